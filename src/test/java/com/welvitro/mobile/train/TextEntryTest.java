/*
 * Drives the text entry items through the emulator canvas: multi-tap typing, the split whole and
 * cents parts of VersionField, the part-by-part entry of the date field and its picker, TextArea
 * wrapping, and both the on-screen keyboard and the device's own text editor. Each test builds an
 * item and shows it on a fresh page with show. It then sends key codes or pointer events to
 * App.canvas and checks the item's text or which screen is current. Before any test runs, the
 * emulator and theme come from ToolkitTest.startEmulator, and a few more ImageLoader entries are
 * added.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextEntryTest {
   @BeforeClass
   public static void startEmulator() {
      ToolkitTest.startEmulator();
      // These entries go on top of ToolkitTest's values; the loop below puts 0 under keys 10500001
      // through 10500003 inclusive.
      ImageLoader.instance.put(100, "black");
      ImageLoader.instance.put(10400002, new Integer(16));
      ImageLoader.instance.put(1100, new Integer(0xFEFEFE));
      for (int key = 10500001; key <= 10500003; key++) {
         ImageLoader.instance.put(key, new Integer(0));
      }
   }

   /**
    * Paints once after showing, and the tests rely on this for the item positions they tap at.
    */
   static ScreenCanvas show(UiElement item) {
      ScreenCanvas page = new ScreenCanvas();
      page.addItem(item);
      ScreenManager.showNew(page);
      paint();
      return page;
   }

   static void paint() {
      // Draws the current screen into an offscreen image the size of the canvas; the image is not
      // kept.
      Image image = Image.createImage(App.canvas.getWidth(), App.canvas.getHeight());
      App.canvas.paint(image.getGraphics());
   }

   /**
    * Sends the same key code the given number of times, as multi-tap needs. Negative codes are the
    * arrow keys the tests use, such as -4 for the right key.
    */
   static void press(int key, int times) {
      for (int i = 0; i < times; i++) {
         App.canvas.keyPressed(key);
      }
   }

   @Test
   public void multiTapKeysTypeAWord() {
      EditField field = new EditField("Name", 10);
      field.selectable = true;
      show(field);
      // The number of presses on a key picks the letter, and the first letter comes out upper
      // case, giving "Hey".
      press('4', 2);
      press('3', 5);
      press('9', 7);
      assertEquals("Hey", field.getText());
      // The last letter stays open until its cycle ends; then the next press of its key types anew.
      press(-4, 1);
      press('9', 1);
      assertEquals("HeyW", field.getText());
      // '*' removes the last character, taking "HeyW" back to "Hey".
      press('*', 1);
      assertEquals("Hey", field.getText());
      assertEquals("Hey", field.getProperty("current_value"));
   }

   @Test
   public void aVersionFieldSplitsAndJoinsItsParts() {
      VersionField amount = new VersionField();
      show(amount);
      // setText splits at the dot, so "12.05" gives major 12 and minor "05", and the minor stays a
      // string that keeps its leading zero.
      amount.setText("12.05");
      assertEquals(12, amount.getMajor());
      assertEquals("05", amount.getMinor());
      assertEquals("$ 12.05", new String(amount.getDisplayChars(true)));
      // Typed digits go to the whole part, the right key moves on to the cents.
      press('3', 1);
      // After '3' the whole part reads 123; after this key, '7' typed into the cents "05" turns
      // them to "75".
      press(-4, 1);
      press('7', 1);
      assertEquals("123.75", amount.getText());
      LabeledValue value = (LabeledValue) amount.getProperty("current_value");
      assertEquals("$", value.label);
      // Compared as strings, so the check does not depend on how PackedLong defines equality.
      assertEquals(PackedLong.parse("123.75").toString(), value.value.toString());
      // A negative amount keeps its sign.
      amount.setText("-12.05");
      assertEquals(-12, amount.getMajor());
      assertEquals("-12.05", amount.getText());
   }

   @Test
   public void aDateFieldTakesItsPartsInTurn() {
      DateField field = new DateField();
      show(field);
      // Digits fill the year first: 2, 0, 2, 4 give 2024.
      press('2', 1);
      press('0', 1);
      press('2', 1);
      press('4', 1);
      // 13 is no month: the caret stays in the month until it is mended.
      press('1', 1);
      press('3', 1);
      press('3', 1);
      assertEquals(null, field.getDate());
      // After the two '*' presses, the digits 0 1 3 1 give month 01 and day 31, so the display
      // reads 20240131.
      press('*', 2);
      press('0', 1);
      press('1', 1);
      press('3', 1);
      press('1', 1);
      assertEquals("20240131", new String(field.getDisplayChars(true)));
      assertEquals(date(2024, Calendar.JANUARY, 31), field.getDate());
   }

   /**
    * Each field not set here keeps its value at the epoch in the default time zone, so the
    * equality checks below hold only if the field under test builds its dates the same way.
    */
   static Date date(int year, int month, int day) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(new Date(0));
      calendar.set(Calendar.YEAR, year);
      calendar.set(Calendar.MONTH, month);
      calendar.set(Calendar.DATE, day);
      return calendar.getTime();
   }

   /**
    * Taps the centre of a named item; y adds the page's contentTop to the item's layoutY, which is
    * taken as relative to the page content.
    */
   static void tapCell(Container page, String name) {
      UiElement item = page.findItemByName(name);
      int x = item.layoutX + item.layoutWidth / 2, y = page.contentTop + item.layoutY + item.layoutHeight / 2;
      App.canvas.pointerPressed(x, y);
      App.canvas.pointerReleased(x, y);
   }

   @Test
   public void theDatePickerMovesAMonthAndPicksADay() {
      DateField field = new DateField();
      field.setDate(date(2024, Calendar.JANUARY, 31));
      ScreenCanvas page = show(field);
      // A tap near the field's top-left corner opens the picker, which becomes the current screen.
      App.canvas.pointerPressed(5, field.contentTop + 5);
      App.canvas.pointerReleased(5, field.contentTop + 5);
      DatePicker picker = (DatePicker) App.currentScreen;
      assertSame(field, picker.dateTarget);
      paint();
      TextLabel title = (TextLabel) picker.findItemByName("date");
      assertEquals("31 January 2024", title.getText());
      // A swipe to the left shows the next month; a shorter month keeps the day inside it.
      int y = App.canvas.getHeight() / 2;
      // Pressing at x 150 and dragging to 40 is a 110-pixel swipe to the left.
      App.canvas.pointerPressed(150, y);
      App.canvas.pointerDragged(40, y);
      App.canvas.pointerReleased(40, y);
      assertEquals("29 February 2024", title.getText());
      // So do the month buttons.
      picker.setValue(date(2024, Calendar.MARCH, 31));
      // Starting from 31 March, the day becomes 29 in February and stays 29 when the next tap goes
      // back to January.
      tapCell(picker, "month_previous");
      assertEquals("29 February 2024", title.getText());
      tapCell(picker, "month_previous");
      assertEquals("29 January 2024", title.getText());
      // 1 January 2024 is a Monday: the first row holds the last week of December 2023.
      Button first = (Button) picker.findItemByName("day-0-0");
      // This is the first cell of the grid, showing the 25th of the previous month.
      assertEquals("25", first.getText());
      // Choosing a day writes it to dateTarget and closes the picker.
      tapCell(picker, "day-0-0");
      assertSame(page, App.currentScreen);
      assertEquals(date(2023, Calendar.DECEMBER, 25), field.getDate());
   }

   @Test
   public void aTextAreaWrapsItsTextAndKeepsTheCaretLineShown() {
      TextArea area = new TextArea("Notes", 2, 255);
      show(area);
      area.setText("one two three four five six seven eight nine ten eleven twelve");
      LineEditor editor = area.editor;
      assertTrue(editor.lines.size() > 2);
      for (int i = 0; i < editor.lines.size(); i++) {
         LineSpan line = (LineSpan) editor.lines.elementAt(i);
         // Each wrapped line has to fit within the area's width minus 4 pixels.
         assertTrue(area.getFont().substringWidth(area.getText(), line.start, line.end - line.start) <= area.getWidth() - 4);
      }
      // The caret is at the end, so the last two lines are the ones shown.
      assertEquals(editor.lines.size() - 2, editor.topLine);
      // The caret starts on the last line; the second move up reaches the line above the shown
      // pair, which moves topLine up by one, from size minus 2 to size minus 3.
      assertTrue(editor.moveUp());
      assertTrue(editor.moveUp());
      assertEquals(editor.lines.size() - 3, editor.topLine);
   }

   @Test
   public void theKeyboardScreenEditsAFieldsTextAndSubmitsIt() {
      EditField field = new EditField("Name", 10);
      field.setText("Ann");
      // With an on-screen keyboard set, the tap below opens a KeyboardScreen that holds a copy of
      // the field's text.
      field.onScreenKeyboard = new Item(10, 10, new Panel[] { new Panel() }, null);
      ScreenCanvas page = show(field);
      App.canvas.pointerPressed(5, field.contentTop + 5);
      App.canvas.pointerReleased(5, field.contentTop + 5);
      KeyboardScreen keyboard = (KeyboardScreen) App.currentScreen;
      assertEquals("keyboard", keyboard.getName());
      assertEquals("Ann", keyboard.input.getText());
      paint();
      // Three '*' presses delete "Ann", then two '2' presses type "B".
      press('*', 3);
      press('2', 2);
      assertEquals("B", keyboard.input.getText());
      ListContainer toolbar = keyboard.toolbar;
      int y = toolbar.contentTop + toolbar.getHeight() / 2;
      // A tap at three quarters of the toolbar's width, halfway down it, submits the text and
      // returns to the page.
      App.canvas.pointerPressed(toolbar.getWidth() * 3 / 4, y);
      App.canvas.pointerReleased(toolbar.getWidth() * 3 / 4, y);
      assertSame(page, App.currentScreen);
      assertEquals("B", field.getText());
   }

   @Test
   public void theDevicesEditorWritesItsTextBackOnOk() {
      // Dialog mode sends editing to the device's own text editor, which the key press below
      // opens.
      EditField field = new EditField("Name", 10).setDialogMode(true);
      field.setText("Ann");
      ScreenCanvas page = show(field);
      // Done after the page is shown and before the key press that opens the dialog.
      ScreenManager.init(new Emulator());
      press('2', 1);
      assertSame(EditField.dialog, ScreenManager.current());
      assertEquals("Ann", EditField.dialog.getString());
      EditField.dialog.setString("Zoe");
      // Firing OK as the device would copies the dialog's string into the field and brings the
      // page back.
      EditField.dialog.commandAction(new javax.microedition.lcdui.Command("OK", javax.microedition.lcdui.Command.OK, 1),
            EditField.dialog);
      assertSame(page, ScreenManager.current());
      assertEquals("Zoe", field.getText());
   }
}

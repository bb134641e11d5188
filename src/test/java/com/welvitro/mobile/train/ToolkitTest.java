/*
 * Exercises the item toolkit on a running emulator: page layout and painting, taps and keys passed
 * from App.canvas to items, screen changes through ScreenManager, soft-key commands, and styled
 * buttons and labels. startEmulator fills ImageLoader with theme values once for the class. Before
 * each test, showPage builds and shows a fresh page with a label, a button and a two-row list.
 * Painting into an offscreen image lays the items out and lets pixel checks count what each item
 * drew. Taps aim at an item's centre through its contentTop.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ToolkitTest {
   private ScreenCanvas page;
   private TextLabel label;
   private Button button;
   private ListContainer list;
   /**
    * Incremented by the button's listener; JUnit creates a new instance for each test, so it
    * starts at 0.
    */
   private int clicks;

   @BeforeClass
   public static void startEmulator() {
      // TextEntryTest also starts its emulator through this method.
      Emulator.start();
      // The theme values the items read, as the program's controller puts them.
      int[] colors = { 1003, 0xAAAAAA, 1011, 0x000000, 1012, 0xFFFFFF, 1013, 0x1820FF, 1014, 0xFFFFFF,
            1015, 0x000000, 1016, 0xFFFFFF, 1017, 0x1820FF, 1018, 0xFFFFFF, 1019, 0x1820CC,
            1050, 0xFFFFFF, 1051, 0, 1101, 0x3C4047, 1102, 0x550000, 100001, 8, 100002, 4, 100003, 8 };
      // The array holds key and value pairs, so i steps by 2 and colors[i + 1] is the value for
      // key colors[i].
      for (int i = 0; i < colors.length; i += 2) {
         ImageLoader.instance.put(colors[i], new Integer(colors[i + 1]));
      }
      // These three keys share the plain medium system font.
      ImageLoader.instance.put(10001, FontPresets.SYSTEM_PLAIN_MEDIUM);
      ImageLoader.instance.put(10004, FontPresets.SYSTEM_PLAIN_MEDIUM);
      ImageLoader.instance.put(10005, FontPresets.SYSTEM_PLAIN_MEDIUM);
      ImageLoader.instance.put(10400001, new Integer(40));
   }

   @Before
   public void showPage() {
      page = new ScreenCanvas();
      label = new TextLabel("greeting", "Hello", 0);
      button = new Button("ok", "OK", null);
      button.setClickListener(new ClickListener() {
         public void onClick(Button source) {
            clicks++;
         }
      });
      list = new ListContainer();
      list.addChild(new TextLabel("one", "One", 0));
      list.addChild(new TextLabel("two", "Two", 0));
      page.addItem(label);
      page.addItem(button);
      page.addItem(list);
      // Makes this page the current screen at the start of every test.
      ScreenManager.showNew(page);
   }

   private static Image paint() {
      Image image = Image.createImage(App.canvas.getWidth(), App.canvas.getHeight());
      App.canvas.paint(image.getGraphics());
      return image;
   }

   private static int pixel(Image image, int x, int y) {
      int[] argb = new int[1];
      image.getRGB(argb, 0, 1, x, y, 1, 1);
      // Drops the alpha byte so results compare with plain 0xRRGGBB colors.
      return argb[0] & 0xFFFFFF;
   }

   /**
    * How many pixels of the item's slot on the canvas are not white.
    */
   private static int painted(Image image, UiElement item) {
      int count = 0;
      // Rows run from contentTop for the item's height, and x always starts at 0, so this counts
      // from the left edge of the canvas.
      for (int y = item.contentTop; y < item.contentTop + item.getHeight(); y++) {
         for (int x = 0; x < item.getWidth(); x++) {
            if (pixel(image, x, y) != 0xFFFFFF) {
               count++;
            }
         }
      }
      return count;
   }

   private static void tap(UiElement item) {
      // The item's centre; x starts from 0, as in painted.
      int x = item.getWidth() / 2, y = item.contentTop + item.getHeight() / 2;
      App.canvas.pointerPressed(x, y);
      App.canvas.pointerReleased(x, y);
   }

   @Test
   public void showsAndPaintsThePageItems() {
      assertSame(page, App.currentScreen);
      assertSame(page, ScreenManager.current());
      Image image = paint();
      // The label starts at the top and the button one pixel below the label's bottom.
      assertEquals(0, label.contentTop);
      assertEquals(label.getHeight() + 1, button.contentTop);
      assertTrue(painted(image, label) > 0);
      assertTrue(painted(image, button) > 0);
      assertTrue(painted(image, list) > 0);
   }

   @Test
   public void aTapOnTheButtonFiresItsListener() {
      paint();
      // After the first paint the label has focus.
      assertTrue(label.isFocused());
      tap(button);
      assertEquals(1, clicks);
      assertSame(button, page.getFocusedItem());
      // A tap on the label leaves the count at 1.
      tap(label);
      assertEquals(1, clicks);
   }

   @Test
   public void keysMoveTheFocusBetweenItems() {
      paint();
      // -2 moves focus down one item and -1 moves it up one.
      App.canvas.keyPressed(-2);
      assertSame(button, page.getFocusedItem());
      assertFalse(label.isFocused());
      App.canvas.keyPressed(-2);
      assertSame(list, page.getFocusedItem());
      App.canvas.keyPressed(-1);
      assertSame(button, page.getFocusedItem());
   }

   @Test
   public void onATitledPageATapHitsTheItemPaintedThere() {
      TextLabel title = new TextLabel("Title");
      ScreenCanvas titled = new ScreenCanvas(title);
      titled.addItem(new TextLabel("first", "First", 0));
      titled.addItem(button);
      ScreenManager.showNew(titled);
      Image image = paint();
      // With a title, the first item starts one pixel below the title instead of at 0.
      assertEquals(title.getHeight() + 1, titled.findItemByName("first").contentTop);
      assertTrue(painted(image, button) > 0);
      // The tap has to land on the button where it was painted, below the title.
      tap(button);
      assertEquals(1, clicks);
   }

   @Test
   public void aTitledPageShowsItsBottomBarAndNoDebugOutlines() {
      ScreenCanvas titled = new ScreenCanvas(new TextLabel("Title"));
      titled.addItem(button);
      ScreenManager.showNew(titled);
      Image image = paint();
      // The pixel 3 rows above the bottom edge, at mid-width, must be black from the bottom bar,
      // and no pixel on the top row may be pure red.
      assertEquals(0x000000, pixel(image, App.canvas.getWidth() / 2, App.canvas.getHeight() - 3));
      for (int x = 0; x < App.canvas.getWidth(); x++) {
         assertTrue(pixel(image, x, 0) != 0xFF0000);
      }
   }

   @Test
   public void anEmptyListLeavesTheItemsBelowItPainted() {
      ScreenCanvas listed = new ScreenCanvas();
      listed.addItem(new ListContainer());
      listed.addItem(button);
      ScreenManager.showNew(listed);
      // An empty list placed before the button must not stop the button from painting.
      assertTrue(painted(paint(), button) > 0);
   }

   @Test
   public void arrowKeysOnAPageWithoutFocusableItemsLeaveItUnfocused() {
      ScreenCanvas empty = new ScreenCanvas();
      ScreenManager.showNew(empty);
      paint();
      App.canvas.keyPressed(-2);
      App.canvas.keyPressed(-1);
      // Even focusFirst leaves the focus null when nothing can take it.
      empty.focusFirst();
      assertEquals(null, empty.getFocusedItem());
   }

   @Test
   public void onAPageWithAnOriginTapsReachTheItemAtItsOwnPosition() {
      final int[] at = { -1, -1 };
      // Records the y each pointer handler receives, so the test can check that coordinates arrive
      // relative to the item.
      Button target = new Button("target", "Target", null) {
         protected boolean onPointerPressed(int x, int y) {
            at[0] = y;
            return false;
         }

         protected boolean onPointerReleased(int x, int y) {
            at[1] = y;
            return false;
         }
      };
      ScreenCanvas framed = new ScreenCanvas();
      framed.layoutConstraints = new LayoutConstraints();
      // Gives the page a top offset of 20 pixels.
      framed.layoutConstraints.top = 20;
      framed.addItem(new TextLabel("first", "First", 0));
      framed.addItem(target);
      ScreenManager.showNew(framed);
      paint();
      tap(target);
      assertSame(target, framed.getFocusedItem());
      // A tap 3 pixels below the item's contentTop has to reach the item as y 3, whatever the
      // page's offset.
      App.canvas.pointerPressed(5, target.contentTop + 3);
      App.canvas.pointerReleased(5, target.contentTop + 3);
      assertEquals(3, at[0]);
      assertEquals(3, at[1]);
   }

   @Test
   public void anInfoScreenShowsItsTextAndEndsOnATap() {
      final boolean[] ended = new boolean[1];
      // The anonymous notice supplies the text and records the call to end.
      InfoScreen info = new InfoScreen(new NoticeScreen() {
         public String getText() {
            return "Read me";
         }

         public void end() {
            ended[0] = true;
         }
      }, "", "question.png");
      ScreenManager.showNew(info);
      Image image = paint();
      assertEquals("Read me", info.text.getText());
      assertTrue(painted(image, info.text) > 0);
      // Tapping the text ends the notice and shows again the page that was current before it.
      tap(info.text);
      assertTrue(ended[0]);
      assertSame(page, App.currentScreen);
   }

   @Test
   public void aTapOnTheLeftSoftKeyFiresItsCommand() {
      final Object[] fired = new Object[2];
      Command back = new Command("Back", Command.BACK, 1);
      page.addCommand(back);
      page.setCommandListener(new CommandListener() {
         public void commandAction(Command command, Displayable source) {
            fired[0] = command;
            fired[1] = source;
         }
      });
      paint();
      // Two pixels in from the bottom-left corner, where the left soft key is.
      int y = App.canvas.getHeight() - 2;
      App.canvas.pointerPressed(2, y);
      App.canvas.pointerReleased(2, y);
      assertSame(back, fired[0]);
      // The listener receives App.canvas as the source, not the page.
      assertSame(App.canvas, fired[1]);
   }

   @Test
   public void replacingAPageHidesTheOldOneAndShowsTheNew() {
      final StringBuffer events = new StringBuffer();
      ScreenCanvas next = new ScreenCanvas() {
         public void onShow() {
            events.append("show ");
         }
      };
      ScreenCanvas old = new ScreenCanvas() {
         public void onHide() {
            events.append("hide ");
         }
      };
      ScreenManager.showNew(old);
      // replace hides the current page before showing the next one, as the recorded order shows.
      ScreenManager.replace(next);
      assertEquals("hide show ", events.toString());
      assertSame(next, ScreenManager.current());
      assertSame(next, App.currentScreen);
      // The screen change sets lastScreenChange to a positive value.
      assertTrue(App.canvas.lastScreenChange > 0);
   }

   /**
    * Paints a styled button, and tells each label line drawn and the icon, with their x.
    */
   private static String paintStyled(Button styled) {
      final StringBuffer drawn = new StringBuffer();
      Image image = Image.createImage(styled.getWidth(), styled.getHeight());
      // Overrides only text and image drawing to record each call with its x; all other drawing
      // goes to the image.
      styled.paintElement(new Graphics2(image.getGraphics()) {
         public void drawString(String text, int x, int y, int anchor) {
            drawn.append(text).append('@').append(x).append(' ');
         }

         public void drawImage(Image icon, int x, int y, int anchor) {
            drawn.append("icon@").append(x).append(' ');
         }
      });
      return drawn.toString();
   }

   @Test
   public void aStyledButtonDrawsItsLabelWithinItsWidth() {
      // Thirty W characters are far wider than 100 pixels, so truncateText has to cut the label
      // and end it with "...".
      Button styled = new Button("go", "WWWWWWWWWWWWWWWWWWWWWWWWWWWWWW", CellStyles.dayStyle);
      styled.setWidth(100);
      styled.height = 30;
      styled.truncateText = true;
      String drawn = paintStyled(styled);
      assertTrue(drawn, drawn.startsWith("WWW") && drawn.indexOf("...@") > 0);

      // Centred, the icon goes left of a label that fits.
      styled.horizontalAlign = 1;
      styled.icon = Image.createImage(10, 10);
      styled.setText("Welcome");
      drawn = paintStyled(styled);
      // Reads the icon's x from the leading "icon@X " and the label's x from after "Welcome@" up
      // to the trailing space; the 10-pixel-wide icon must end at or before the label begins.
      int iconX = Integer.parseInt(drawn.substring(5, drawn.indexOf(' ')));
      int textX = Integer.parseInt(drawn.substring(drawn.indexOf("Welcome@") + 8, drawn.length() - 1));
      assertTrue(drawn, iconX + 10 <= textX);

      // An icon-only button, and one without a font of its own.
      styled.setText(null);
      // With no text, the icon is the first thing drawn.
      assertEquals("icon@", paintStyled(styled).substring(0, 5));
      styled.setText("OK");
      styled.setFont(null);
      styled.height = 30;
      assertTrue(paintStyled(styled).indexOf("OK@") > 0);
   }

   @Test
   public void labelsKeepTheirTextAndStyle() {
      // Narrower than a character, each character takes a line of its own.
      label.setWidth(1);
      label.setText("Hi");
      assertEquals("H i ", label.layout.lines.elementAt(0));

      TextLabel heading = TextLabel.createLabel("Title");
      // createLabel gives a heading its own font color, background and large system font.
      assertEquals(0xFEFEFE, heading.fontColor);
      assertEquals(Colors.rgb(156, 68, 153), heading.normalBackground);
      assertSame(FontPresets.SYSTEM_PLAIN_LARGE, heading.getFont());
   }
}

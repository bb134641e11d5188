/*
 * Tests BaseCanvas pages shown through ScreenManager and painted through App.canvas. It checks the
 * paint order of background, page, items and an active GameState transition. It checks that a
 * pointer press goes to the enabled item under it, or to the transition while one runs. It also
 * checks the life cycle of onLoad, start, running and onUnload as pages are shown, covered,
 * restored and replaced. A shared static trace records each painted part.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class BaseCanvasTest {
   /**
    * Shared by every Page, Item and Celebration; paint() clears it first, so each result holds the
    * order of one frame only.
    */
   private static StringBuffer trace = new StringBuffer();

   static class Page extends BaseCanvas {
      int loads, unloads, starts;

      protected void paintBackground(Graphics2 g) {
         trace.append("background ");
      }

      protected void paint(Graphics2 g) {
         trace.append("page ");
      }

      public void onLoad() {
         loads++;
      }

      public void onUnload() {
         // The base onUnload runs before counting, so BaseCanvas's own unload work is kept.
         super.onUnload();
         unloads++;
      }

      public void start() {
         starts++;
      }
   }

   static class Item extends LayoutItem {
      int presses;

      Item(int x, int y, boolean enabled) {
         super(x, y, "item", 50, 50, 0);
         // Set after the shared constructor, so one constructor builds both the enabled and the
         // disabled item.
         this.enabled = enabled;
      }

      public void paint(Graphics2 g) {
         trace.append("item ");
      }

      public boolean onPointerHold(int x, int y) {
         presses++;
         return true;
      }
   }

   static class Celebration extends GameState {
      /**
       * isActive reads this flag; clearing it lets the next paint end the transition, which the
       * second test checks through ends.
       */
      boolean active = true;
      int ends;

      public void start() {
      }

      public void end() {
         ends++;
      }

      public void paint(Graphics2 g) {
         trace.append("state ");
      }

      public boolean isActive() {
         return active;
      }
   }

   @BeforeClass
   public static void startEmulator() {
      Emulator.startPages();
   }

   private static String paint() {
      trace.setLength(0);
      // Paints one frame into an offscreen image the size of the canvas and returns what that
      // frame traced.
      App.canvas.paint(Image.createImage(App.canvas.getWidth(), App.canvas.getHeight()).getGraphics());
      return trace.toString();
   }

   @Test
   public void paintsBackgroundPageItemsAndHandsAPressToTheEnabledItemUnderIt() {
      Page page = new Page();
      Item first = new Item(0, 0, true);
      Item disabled = new Item(100, 100, false);
      page.buttons.addElement(first);
      page.buttons.addElement(disabled);
      ScreenManager.showNew(page);

      // Both items are painted, the disabled one too; only presses skip disabled items.
      assertEquals("background page item item ", paint());
      App.canvas.pointerPressed(10, 10);
      App.canvas.pointerPressed(110, 110);
      // Each item is 50 by 50: (10,10) hits the first, (110,110) hits the disabled one, which
      // takes no press, and (300,300) lies outside both.
      App.canvas.pointerPressed(300, 300);
      assertEquals(1, first.presses);
      assertEquals(0, disabled.presses);
   }

   @Test
   public void aTransitionPaintsOverThePageAndTakesThePressesUntilItEnds() {
      Page page = new Page();
      Item item = new Item(0, 0, true);
      page.buttons.addElement(item);
      ScreenManager.showNew(page);
      Celebration celebration = new Celebration();
      BaseCanvas.runTransition(celebration);

      assertTrue(celebration.startTime > 0);
      assertEquals("background page item state ", paint());
      // While the transition is active the press does not reach the item.
      App.canvas.pointerPressed(10, 10);
      assertEquals(0, item.presses);

      celebration.active = false;
      // The first paint after active turns false drops the state from the frame and calls end
      // exactly once.
      assertEquals("background page item ", paint());
      assertEquals(1, celebration.ends);
      App.canvas.pointerPressed(10, 10);
      assertEquals(1, item.presses);
   }

   @Test
   public void theThreadRunsWhileThePageShowsAndThePageIsLetGoWhenReplaced() {
      Page page = new Page();
      ScreenManager.showNew(page);
      assertEquals(1, page.loads);
      assertEquals(1, page.starts);
      assertTrue(page.running);

      Page cover = new Page();
      ScreenManager.showNew(cover);
      // Covering a page stops its thread; back then restores it without a second onLoad but calls
      // start again.
      assertFalse(page.running);
      ScreenManager.back();
      assertSame(page, App.currentScreen);
      assertEquals(1, page.loads);
      assertEquals(2, page.starts);
      assertTrue(page.running);

      page.pause();
      assertFalse(page.running);
      // refresh restarts the thread of a paused page.
      page.refresh();
      assertTrue(page.running);

      ScreenManager.replace(new Page());
      assertFalse(page.running);
      assertEquals(1, page.unloads);
      // replace unloads only the page it replaces; cover, already left by back, is never unloaded.
      assertEquals(0, cover.unloads);
   }
}

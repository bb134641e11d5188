/*
 * Plays the track games on the emulator. A round lays out a number of cards that depends on screen
 * size, one drag through all the cards matches them and the next round follows, and the level
 * button cycles through options kept in Settings. startEmulator sets one straight four-point track
 * on an 800 by 800 map before any test runs. Each test shows a fresh MenuScreen subclass, and
 * stopPage stops its animation afterwards. count gives the card number expected for the screen's
 * diagonal.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class TracksTest {
   private MenuScreen page;

   @BeforeClass
   public static void startEmulator() {
      BaseCanvasTest.startEmulator();
      // A straight track across the middle of the 800 x 800 map, as the MIDlet's tables hold them.
      BaseCanvas.mapSize = new Point(800, 800);
      BaseCanvas.trackPaths = new Point[][] { { new Point(100, 400), new Point(300, 400), new Point(500, 400),
            new Point(700, 400) } };
      BaseCanvas.vehicleNames = BaseCanvas.vehicleImageNames = new String[] { "1" };
      BaseCanvas.gamePath = "/game4";
      BaseCanvas.soundPrefix = "sound4";
   }

   @After
   public void stopPage() {
      // Stops the shown screen's animation so it cannot keep changing state while the next test
      // runs.
      page.stopAnimation();
   }

   private static int count() {
      float inches = com.welvitro.mobile.train.customize.TFile.getMetrics().inches;
      // Expected cards by screen diagonal: 9 inches or more gives 7, 5 up to 9 gives 5, smaller
      // gives 3; for example, 6.2 inches gives 5.
      return inches >= 9 ? 7 : inches >= 5 ? 5 : 3;
   }

   private static void paint() {
      App.canvas.paint(Image.createImage(App.canvas.getWidth(), App.canvas.getHeight()).getGraphics());
   }

   @Test
   public void aRoundPlacesTheConfiguredCountOfEvenNumbersInOrder() {
      // At level 3 of the number game, the assertions expect even numbers up to 40 in rising
      // order.
      Settings.instance.put("VAR_TRACKS_LEVEL_1", new Integer(3));
      page = new NumberTracksScreen();
      ScreenManager.showNew(page);

      Vector cards = page.cards.positions();
      assertEquals(count(), cards.size());
      int last = 0;
      for (int i = 0; i < cards.size(); i++) {
         int n = Integer.parseInt(((NamedPosition) cards.elementAt(i)).name);
         // Each card has to be even, larger than the one before it, and at most 40; with last
         // starting at 0, the first card is at least 2.
         assertTrue(n % 2 == 0 && n > last && n <= 40);
         last = n;
      }
   }

   @Test
   public void aStrokeThroughTheCardsMatchesEachAndTheNextRoundFollows() throws Exception {
      Settings.instance.put("VAR_TRACKS_LEVEL_2", new Integer(1));
      page = new AbcTracksScreen();
      ScreenManager.showNew(page);
      CardSet round = page.cards;
      Vector cards = round.positions();
      assertTrue(((NamedPosition) cards.elementAt(0)).name.matches("[a-z]"));

      NamedPosition first = (NamedPosition) cards.elementAt(0);
      // One stroke: press on the first card, drag through the rest in order, then release at the
      // right edge at the first card's height.
      App.canvas.pointerPressed(first.x, first.y);
      for (int i = 1; i < cards.size(); i++) {
         NamedPosition p = (NamedPosition) cards.elementAt(i);
         App.canvas.pointerDragged(p.x, p.y);
      }
      App.canvas.pointerReleased(page.getWidth() - 1, first.y);
      // The stroke leaves exactly one entry in spawners.
      assertEquals(1, page.spawners.size());

      // Polls every 100 ms, at most 150 times (about 15 seconds), for the animation to match all
      // the cards.
      for (int wait = 0; wait < 150 && !round.allMatched(); wait++) {
         Thread.sleep(100);
      }
      assertTrue(round.allMatched());
      for (int i = 0; i < cards.size(); i++) {
         assertTrue(!((NamedPosition) cards.elementAt(i)).selected);
      }
      // Then waits the same way for a new CardSet to replace the round.
      for (int wait = 0; wait < 150 && page.cards == round; wait++) {
         Thread.sleep(100);
      }
      assertNotSame(round, page.cards);
      assertEquals(count(), page.cards.positions().size());
      assertEquals(0, page.spawners.size());
   }

   @Test
   public void theLevelButtonCyclesTheOptionsAndTheChoiceIsKept() {
      // Clearing the saved level makes the screen start at its default option, labelled "10".
      Settings.instance.put("VAR_TRACKS_LEVEL_1", null);
      page = new NumberTracksScreen();
      ScreenManager.showNew(page);
      paint();
      assertEquals("10", page.levelLabel);

      // The second button is the level button; a press one pixel inside its corner moves to the
      // next option, labelled "50" and stored as level 1.
      LayoutItem level = (LayoutItem) page.buttons.elementAt(1);
      App.canvas.pointerPressed(level.x + 1, level.y + 1);
      assertEquals("50", page.levelLabel);
      assertEquals(new Integer(1), Settings.instance.get("VAR_TRACKS_LEVEL_1"));
      for (int i = 0; i < page.cards.positions().size(); i++) {
         assertTrue(Integer.parseInt(((NamedPosition) page.cards.positions().elementAt(i)).name) <= 50);
      }

      page.stopAnimation();
      // A new screen reads the stored level back from Settings.
      page = new NumberTracksScreen();
      ScreenManager.showNew(page);
      assertEquals("50", page.levelLabel);
   }
}

/*
 * Runs the bricks pages in the emulator with a GameEngine controller, set up once. Each test opens
 * a page with a goto_ command and reads its bodies while the page's loop runs. Then it waits on
 * the loop by polling. The last two tests use BrickState alone to parse, match and serialize level
 * strings without a screen.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class BricksGameTest {
   private static final String BRIDGE = "B[0.0,0.0,0.0,1]B[3.0,0.0,0.0,1]B[1.5,2.5,0.0,2]";

   /**
    * Shared by every test through command(), and set up once for the class.
    */
   private static AppController controller;

   /**
    * The controller and the game list, as the MIDlet Init sets them up.
    */
   @BeforeClass
   public static void startEmulator() {
      Emulator.start();
      App.display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
      controller = new GameEngine(null);
      controller.configureDisplay();
      AppBase.controller = controller;
      new GameSetup().initGameData();
      controller.handleCommand(new ScreenCanvas(), 0, new Button("menu", "menu", null));
   }

   private BricksGame page;

   /**
    * Sends a command to the controller, as a tile of the game menu or the page's toolbar does.
    */
   private static void command(String name) {
      controller.handleCommand(App.currentScreen, 0, new Button(name, name, null));
   }

   /**
    * Opens a new page of the game, as its tile of the game menu does.
    */
   private BricksGame show(Class pageClass, String name) {
      ObjectFactory.INSTANCE.unregister(pageClass);
      command("goto_" + name);
      // The page the command opened is read back from App.currentScreen.
      page = (BricksGame) App.currentScreen;
      assertEquals(pageClass, page.getClass());
      return page;
   }

   @After
   public void stopTheLoop() {
      if (page != null) {
         page.stopAnimation();
      }
   }

   /**
    * Waits up to 10 s for the page's loop to bring the bricks to rest.
    */
   private static void settle(BricksGame page) throws InterruptedException {
      // Polls every 100 ms for up to 100 tries and returns once there is at least one brick and
      // none is awake; a timeout returns quietly and leaves the caller's asserts to fail.
      for (int i = 0; i < 100; i++) {
         Thread.sleep(100);
         // False with no bricks, so an empty world never counts as resting.
         boolean resting = page.brickBodies.size() > 0;
         for (int j = 0; j < page.brickBodies.size(); j++) {
            resting &= !((Contact) page.brickBodies.elementAt(j)).isAwake();
         }
         if (resting) {
            return;
         }
      }
   }

   @Test
   public void aBrickDraggedFromThePaletteLandsOnTheGroundAndClearEmptiesTheWorld() throws Exception {
      BricksGame page = show(BricksGame.class, "bricks");
      BrickButton box = (BrickButton) page.buttons.elementAt(0);
      int x = App.canvas.getWidth() / 2;
      // Presses the centre of the palette's first button, drags below it to mid screen, holds 200
      // ms and releases.
      App.canvas.pointerPressed(box.x + box.width / 2, box.y + box.height / 2);
      App.canvas.pointerDragged(x, box.y + box.height * 2);
      App.canvas.pointerDragged(x, App.canvas.getHeight() / 2);
      Thread.sleep(200);
      App.canvas.pointerReleased(x, App.canvas.getHeight() / 2);
      settle(page);

      assertEquals(1, page.brickBodies.size());
      Contact brick = (Contact) page.brickBodies.elementAt(0);
      assertFalse(brick.isAwake());
      // the 2 by 2 box rests on the ground, at the middle of the screen
      assertEquals(1f, brick.getPosition().y, 0.05f);
      assertEquals(0f, brick.getPosition().x, 1f);

      command("clear");
      assertEquals(0, page.brickBodies.size());
   }

   @Test
   public void theTimedBrickGoesOffAfterFiveSecondsAndPushesItsNeighbour() throws Exception {
      BricksGame page = show(BricksGame.class, "bricks");
      page.loadLevel("B[0.0,1.0,0.0,0]B[2.5,1.0,0.0,8]");
      // At 4 s the timed brick, the second, has not gone off; 2.5 s more passes five seconds,
      // leaving only the first brick, pushed over one unit left.
      Thread.sleep(4000);
      assertEquals(2, page.brickBodies.size());
      Contact box = (Contact) page.brickBodies.elementAt(0);
      float x = box.getPosition().x;
      Thread.sleep(2500);
      assertEquals(1, page.brickBodies.size());
      assertTrue(box.getPosition().x < x - 1f);
   }

   @Test
   public void aNewScreenSizeRebuildsTheWorldForItsOrientation() throws Exception {
      BricksGame page = show(BricksGame.class, "bricks");
      // the emulator's screen is square, which the page lays out as landscape
      assertEquals(35f, page.worldScale, 0f);
      // The loop applies the portrait 120 by 200 size, so the test polls for up to 1 s for the
      // scale of 15.
      page.onSizeChanged(120, 200);
      for (int i = 0; i < 50 && page.worldScale != 15f; i++) {
         Thread.sleep(20);
      }
      assertEquals(15f, page.worldScale, 0f);
   }

   @Test
   public void aSolvedChallengeIsStoredAndTheNextLevelComes() throws Exception {
      // Resets the block index and the stored result of level 0, so the run starts at the first
      // challenge whatever earlier runs stored.
      Settings.instance.put(Settings.KEY_BLOCK_INDEX, new Integer(0));
      Settings.instance.put("VAR_BRICKS2_V1_0", null);
      BricksGame page = show(BricksChallenge.class, "bricks2");
      assertEquals("bricks2", page.getName());
      // the first level: two boxes, one on the other, here built on the right
      page.loadLevel("B[3.0,1.0,0.0,0]B[3.0,3.0,0.0,0]");
      // Waits up to 10 s for the page to store its result for the level.
      for (int i = 0; i < 100 && Settings.instance.get("VAR_BRICKS2_V1_0") == null; i++) {
         Thread.sleep(100);
      }
      String result = (String) Settings.instance.get("VAR_BRICKS2_V1_0");
      assertNotNull(result);
      assertTrue(result.startsWith("ok,"));
      assertEquals(new Integer(1), Settings.instance.get(Settings.KEY_BLOCK_INDEX));
   }

   private static BrickState[] moved(String level, float dx, float dy) {
      BrickState[] bricks = new BrickState().parse(level);
      for (int i = 0; i < bricks.length; i++) {
         // The same offset for every brick keeps their relative layout unchanged.
         bricks[i].x += dx;
         bricks[i].y += dy;
      }
      return bricks;
   }

   @Test
   public void aLayoutMatchesItsLevelWhereverItStandsAndWithinTolerance() {
      BrickState rules = new BrickState();
      BrickState[] target = rules.parse(BRIDGE);
      BrickState[] built = moved(BRIDGE, -4f, 2f);
      // Shifted by (-4, 2) it still matches, as it does after a 0.4 nudge but not after 0.8; a
      // changed type or an extra brick fails.
      assertTrue(rules.matches(built, target));
      built[2].x += 0.4f;
      assertTrue(rules.matches(built, target));
      built[2].x += 0.4f;
      assertFalse(rules.matches(built, target));
      built = moved(BRIDGE, 1f, 0f);
      built[2].type = 0;
      assertFalse(rules.matches(built, target));
      assertFalse(rules.matches(rules.parse(BRIDGE + "B[5.0,0.0,0.0,0]"), target));
   }

   @Test
   public void aSerializedLayoutIsMovedToZeroAndParsesBack() {
      BrickState rules = new BrickState();
      String level = rules.serialize(moved(BRIDGE, 2f, 2f));
      // serialize moves the layout back to zero, giving BRIDGE again, whose first brick is at 0,0.
      assertEquals(BRIDGE, level);
   }
}

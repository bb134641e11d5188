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

   @BeforeClass
   public static void startEmulator() {
      Emulator.start();
      App.display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
      // the theme values and bar sizes the program's controller puts
      int[] values = { 1003, 0xAAAAAA, 1011, 0, 1012, 0xFFFFFF, 1013, 0x1820FF, 1014, 0xFFFFFF, 1015, 0,
            1016, 0xFFFFFF, 1017, 0x1820FF, 1018, 0xFFFFFF, 1019, 0x1820CC, 1050, 0xFFFFFF, 1051, 0,
            1101, 0x3C4047, 1102, 0x550000, 100001, 8, 100002, 4, 100003, 8, 10400001, 40, 10400002, 40 };
      for (int i = 0; i < values.length; i += 2) {
         ImageLoader.instance.put(values[i], new Integer(values[i + 1]));
      }
      ImageLoader.instance.put(10001, FontPresets.SYSTEM_PLAIN_MEDIUM);
   }

   private BricksGame page;

   private BricksGame show(Class pageClass) throws Exception {
      page = (BricksGame) pageClass.newInstance();
      ScreenManager.showNew(page);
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
      for (int i = 0; i < 100; i++) {
         Thread.sleep(100);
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
      BricksGame page = show(BricksGame.class);
      BrickButton box = (BrickButton) page.buttons.elementAt(0);
      int x = App.canvas.getWidth() / 2;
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

      page.onCommand("clear");
      assertEquals(0, page.brickBodies.size());
   }

   @Test
   public void theTimedBrickGoesOffAfterFiveSecondsAndPushesItsNeighbour() throws Exception {
      BricksGame page = show(BricksGame.class);
      page.loadLevel("B[0.0,1.0,0.0,0]B[2.5,1.0,0.0,8]");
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
      BricksGame page = show(BricksGame.class);
      // the emulator's screen is square, which the page lays out as landscape
      assertEquals(35f, page.worldScale, 0f);
      page.onSizeChanged(120, 200);
      for (int i = 0; i < 50 && page.worldScale != 15f; i++) {
         Thread.sleep(20);
      }
      assertEquals(15f, page.worldScale, 0f);
   }

   @Test
   public void aSolvedChallengeIsStoredAndTheNextLevelComes() throws Exception {
      Settings.instance.put(Settings.KEY_BLOCK_INDEX, new Integer(0));
      Settings.instance.put("VAR_BRICKS2_V1_0", null);
      BricksGame page = show(BricksChallenge.class);
      assertEquals("bricks2", page.getName());
      // the first level: two boxes, one on the other, here built on the right
      page.loadLevel("B[3.0,1.0,0.0,0]B[3.0,3.0,0.0,0]");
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
      assertEquals(BRIDGE, level);
   }
}

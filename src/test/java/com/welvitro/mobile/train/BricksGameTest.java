package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BricksGameTest {
   private static final String BRIDGE = "B[0.0,0.0,0.0,1]B[3.0,0.0,0.0,1]B[1.5,2.5,0.0,2]";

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

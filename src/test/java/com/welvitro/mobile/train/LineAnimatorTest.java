/*
 * Checks that LineAnimator places each line's label in its rectangle and, once its time is up,
 * deactivates and empties the list.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;

public class LineAnimatorTest {

   @BeforeClass
   public static void startEmulator() {
      // The emulator and the theme values a TextLabel reads.
      ToolkitTest.startEmulator();
   }

   @Test
   public void aLineMovesIntoItsRectAndTheListIsClearedAtTheEnd() throws InterruptedException {
      LineAnimator animator = new LineAnimator();
      NamedItemList lines = animator.buildLines(new String[] {"one"}, new BoundsRect[] {new BoundsRect(10, 60, 100, 30)});
      TextLabel line = (TextLabel) lines.findByName("animateLines_0");

      // Two runs 2.7 seconds apart: the second finds the time passed, so the label sits at 10,60.
      animator.run();
      Thread.sleep(2700);
      animator.run();
      assertEquals(10, line.layoutX);
      assertEquals(60, line.layoutY);
      assertFalse(lines.active);
      assertEquals(0, lines.items.size());
   }
}

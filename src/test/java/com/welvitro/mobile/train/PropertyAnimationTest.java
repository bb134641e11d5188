/*
 * Checks that property animations move one float of a target from a start value to an end value
 * over their duration. The Target class lets the animation read and write `values[type]` through
 * `sample` and `assign`. A sequence built with `push` and registered with `start` is advanced by
 * `driver.update`. The second test checks that a sequence runs its tweens, a nested sequence and a
 * listener in turn, and that clearing it returns its animations to the pool that `create` draws
 * from.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class PropertyAnimationTest {

   /** A target with one value per property type, read and written by the animation. */
   static class Target implements SampleAccessor {
      /**
       * Indexed by the type argument, so only types 0 to 2 are valid; any other type throws
       * ArrayIndexOutOfBoundsException.
       */
      final float[] values = new float[3];

      /**
       * Writes the current value into out[0] and returns 1, the single value it wrote.
       */
      public int sample(Object target, int type, float[] out) {
         out[0] = values[type];
         return 1;
      }

      /**
       * Only in[0] is used; the value is stored under the same type that sample reads.
       */
      public void assign(Object target, int type, float[] in) {
         values[type] = in[0];
      }
   }

   @Test
   public void movesAValueFromStartToEndOverItsDurationWithEachEasing() {
      // Each easing gets a fresh target and driver in the loop, so no time or value carries over
      // from the previous easing.
      Easing[] easings = {new QuadEaseIn(), new QuadEaseOut(), new QuadEaseInOut()};
      for (int e = 0; e < easings.length; e++) {
         Target target = new Target();
         // Starting at 2 and ending at 10 gives a span of 8, the factor in the expected values
         // below.
         target.values[1] = 2f;
         AnimationDriver driver = new AnimationDriver();
         // The duration is 2, so each update of 0.5 is a quarter of it. For step 2 the expected
         // value is 2 + 8 * ease(0.5).
         AnimationSequence.create().push(PropertyAnimation.create(target, 1, 2f).to(10f).setEasing(easings[e])).start(driver);

         for (int step = 1; step <= 3; step++) {
            driver.update(0.5f);
            // The easing's toString is the failure message, so a failure names the easing that
            // broke.
            assertEquals(easings[e].toString(), 2f + 8f * easings[e].ease(step / 4f), target.values[1], 1e-4f);
         }
         // The fourth update reaches the full duration, and the end value must then be exactly 10,
         // with zero tolerance.
         driver.update(0.5f);
         assertEquals(10f, target.values[1], 0f);
         // An update after the end must leave the value at 10.
         driver.update(0.5f);
         assertEquals(10f, target.values[1], 0f);
      }
   }

   @Test
   public void aSequenceRunsItsTweensInTurnThenItsListenerAndFreesThemWhenCleared() {
      final Target target = new Target();
      // A one-element array lets the anonymous listener change the count.
      final int[] events = new int[1];
      // Kept so the pool check at the end can compare identities.
      PropertyAnimation last = PropertyAnimation.create(target, 1, 1f).to(8f).setEasing(new QuadEaseIn());
      AnimationSequence seq = AnimationSequence.create()
            .push(PropertyAnimation.create(target, 0, 1f).to(4f).setEasing(new QuadEaseIn()))
            .push(AnimationSequence.create().push(last))
            .push(new UiEventListener() {
               public void onEvent(int type, UiEvent event) {
                  // Adds the event type, so the assertions can see whether the listener has run
                  // and with what type.
                  events[0] += type;
               }
            });
      AnimationDriver driver = new AnimationDriver();
      seq.start(driver);

      // The time past the end of the first tween goes on to the second one.
      driver.update(1.5f);
      // 1.5 covers the whole 1-second first tween and 0.5 of the second, where the test expects 8
      // * 0.25.
      assertEquals(4f, target.values[0], 0f);
      assertEquals(8f * 0.25f, target.values[1], 1e-4f);
      // The listener has not run, because the nested sequence before it is still going.
      assertEquals(0, events[0]);
      driver.update(0.5f);
      assertEquals(8f, target.values[1], 0f);
      assertEquals(8, events[0]);

      // The pool hands out the animation given back last.
      seq.onClear();
      // Clearing the outer sequence also frees the tween inside the nested one.
      assertSame(last, PropertyAnimation.create(target, 2, 1f));
   }
}

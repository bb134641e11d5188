package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * Advances the sequences started on it and drops each one once it has finished.
 */
public class AnimationDriver {
   private final Vector running = new Vector();

   void add(Animation animation) {
      running.addElement(animation);
   }

   /**
    * dt is the time passed since the last update, in seconds.
    */
   public void update(float dt) {
      for (int i = 0; i < running.size();) {
         Animation animation = (Animation) running.elementAt(i);
         animation.update(dt);
         if (animation.isFinished()) running.removeElementAt(i);
         else i++;
      }
   }
}

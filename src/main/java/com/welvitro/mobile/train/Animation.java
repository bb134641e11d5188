package com.welvitro.mobile.train;

/**
 * Base of the tweens and of the sequences that run them: keeps the time of one run through
 * duration seconds and hands each step to apply.
 */
public abstract class Animation implements UiEvent {
   protected float duration;
   private float currentTime;
   // -1 before the first update, 0 while running, 1 once done
   private int step = -1;

   /**
    * Nothing plays an animation backwards, so no step is reversed.
    */
   boolean isReversed(int step) {
      return false;
   }

   float getCurrentTime() {
      return currentTime;
   }

   boolean isFinished() {
      return step > 0;
   }

   void stop() {
      step = 1;
   }

   /**
    * Advances the animation by dt seconds and returns the part of dt left over past its end. The
    * first update stores the start values.
    */
   float update(float dt) {
      if (step > 0) return dt;
      if (step < 0) {
         step = 0;
         storeStartValues();
      }
      currentTime += dt;
      if (currentTime < duration) {
         apply(0, 0, true, dt);
         return 0;
      }
      float rest = currentTime - duration;
      currentTime = duration;
      step = 1;
      // leaving the run forwards: the values snap to their ends
      apply(1, 0, false, dt);
      return rest;
   }

   protected void reset() {
      duration = 0;
      currentTime = 0;
      step = -1;
   }

   /**
    * Applies step start, coming from step end; iteration is true while inside the run.
    */
   protected abstract void apply(int start, int end, boolean iteration, float delta);

   public abstract Animation prepare();

   public abstract void release();

   /**
    * Called once, at the first update. A sequence has none of its own: each child stores its own
    * when it starts.
    */
   protected void storeStartValues() {
   }

   // Overridden by PropertyAnimation; nothing here jumps an animation to its start or end.
   protected void applyStartValues() {
   }

   protected void applyEndValues() {
   }
}

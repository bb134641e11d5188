package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * Runs the animations pushed into it one after another; a UiEventListener pushed into it is told
 * event type 8 when the sequence reaches it. As the listener of a NamedItemList it gives its
 * animations back to their pool when the list is cleared.
 */
public final class AnimationSequence extends Animation implements ListListener {
   // Animations and UiEventListeners, in the order they run
   private final Vector items = new Vector();
   private int current;

   private AnimationSequence() {
   }

   public static AnimationSequence create() {
      return new AnimationSequence();
   }

   public AnimationSequence push(Animation animation) {
      items.addElement(animation);
      duration += animation.duration;
      return this;
   }

   public AnimationSequence push(UiEventListener listener) {
      items.addElement(listener);
      return this;
   }

   /**
    * Prepares every animation in the sequence and has the driver run it.
    */
   public void start(AnimationDriver driver) {
      prepare();
      driver.add(this);
   }

   @Override
   public Animation prepare() {
      for (int i = 0; i < items.size(); i++) {
         if (items.elementAt(i) instanceof Animation) ((Animation) items.elementAt(i)).prepare();
      }
      return this;
   }

   /**
    * Hands the time on to the current animation, and what it leaves over to the next. Leaving the
    * run (iteration false) finishes every animation still to come.
    */
   @Override
   protected void apply(int start, int end, boolean iteration, float delta) {
      float left = iteration ? delta : Float.MAX_VALUE;
      while (current < items.size()) {
         Object item = items.elementAt(current);
         if (item instanceof Animation) {
            left = ((Animation) item).update(left);
            if (!((Animation) item).isFinished()) return;
         } else {
            ((UiEventListener) item).onEvent(8, this);
         }
         current++;
      }
   }

   /**
    * Gives every animation back to its pool and stops the sequence.
    */
   @Override
   public void release() {
      for (int i = 0; i < items.size(); i++) {
         if (items.elementAt(i) instanceof Animation) ((Animation) items.elementAt(i)).release();
      }
      items.removeAllElements();
      stop();
   }

   @Override
   public void onClear() {
      release();
   }
}

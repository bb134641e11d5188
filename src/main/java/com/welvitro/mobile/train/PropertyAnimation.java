package com.welvitro.mobile.train;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Animates numeric properties of a target object through a {@link SampleAccessor}.
 */
public final class PropertyAnimation extends Animation {
   /**
    * The number of slots for Combined Animations.
   **/
   private static int combinedAttributesLimit = 3;
   /**
    * The maximum number of steps in a path.
    */
   private static int maxPathPoints = 10;

   // Clears each animation given back to the pool.
   private static final PoolCallback poolCallback
    = new AnimationPoolCallback();

   /**
    * Instances are recycled: create() takes from this pool and release() returns to it.
    */
   private static final AnimationPool pool
       = new AnimationPool(20, poolCallback);

   // accessors registered by target class
   private static final Hashtable accessors = new Hashtable();

   private int propertyType;
   private Object target;
   private Class targetClass;
   private SampleAccessor accessor;

   private Easing easing;
   private Interpolator interpolator;

   private boolean flipped;
   private boolean relative;
   /**
    * Waypoints are stored interleaved: waypoint k of value j sits at k * valueCount + j.
    */
   private int waypointCount;
   private final float[] startValues = new float[combinedAttributesLimit];
   private final float[] endValues = new float[combinedAttributesLimit];
   private final float[] waypointValues = new float[maxPathPoints * combinedAttributesLimit];
   private float[] currentValues = new float[combinedAttributesLimit];
   // start, waypoints and end of one value, as the interpolator reads them
   private float[] pathValues = new float[(maxPathPoints + 2) * combinedAttributesLimit];

   private int valueCount;

   PropertyAnimation() {
      // Starts from the same cleared state that reset() gives a pooled instance.
      reset();
   }

   /**
    * Obtains an animation from the pool for the given target, property type and duration.
    */
   public static PropertyAnimation create(Object target, int tweenType, float sec) {

      // A pooled instance. initialize overwrites target, type and duration, then easing and
      // interpolator get their defaults.
      PropertyAnimation e = (PropertyAnimation) pool.get();
      e.initialize(target, tweenType, sec);
      e.setEasing(Easings.defaultEase);
      e.setInterpolator(SharedStore.CATMULL_ROM);

      return e;
   }

   private void initialize(Object target, int tweenType, float duration) {
      // Zero is allowed. apply handles it as an immediate jump to one end.
      if (duration < 0) throw new RuntimeException("Duration can't be negative");

      this.target = target;
      // Matches the exact runtime class, else a registered class the target is an instance of,
      // else a target that is itself a SampleAccessor.
      targetClass = (target != null ? findTargetClass() : null);
      propertyType = tweenType;
      this.duration = duration;
   }

   private Class findTargetClass() {
      if (accessors.containsKey(target.getClass())) return target.getClass();
      for (Enumeration e = accessors.keys(); e.hasMoreElements();) {
         Class c = (Class) e.nextElement();
         if (c.isInstance(target)) return c;
      }
      if (target instanceof SampleAccessor) return target.getClass();
      return null;
   }

   private void throwLimitExceeded() {
      String msg = "You cannot combine more than " + combinedAttributesLimit + " "
          + "attributes in a tween. You can raise this limit with "
          + "Tween.setCombinedAttributesLimit(), which should be called once "
          + "in application initialization code.";
      throw new RuntimeException(msg);
   }


   /**
    * Defines the interpolation algorithm for waypoints.
    */
   public PropertyAnimation setInterpolator(Interpolator i) {
      interpolator = i;
      return this;
   }

   public PropertyAnimation setEasing(Easing re) {
      easing = re;
      return this;
   }

   /**
    * Applies calculated values
    * (between startValues[i] and endValues[i], through the waypoints if any).
    */
   @Override
   protected void apply(int start, int end, boolean iteration, float delta) {
      // Without a target or an easing, nothing is written.
      if (target == null || easing == null) return;

      // Outside an iteration the target snaps to one end, chosen by the order of start and end and
      // by isReversed.
      if (!iteration && start > end) {
         accessor.assign(target, propertyType, isReversed(end) ? startValues : endValues);
      }
      else if (!iteration && start < end) {
         accessor.assign(target, propertyType, isReversed(end) ? endValues : startValues);
      }
      else if (duration < 1e-11f && delta > -1e-11f) {
         accessor.assign(target, propertyType, isReversed(start) ? endValues : startValues);
      }
      else if (duration < 1e-11f && delta < 1e-11f) {
         accessor.assign(target, propertyType, isReversed(start) ? startValues : endValues);
      }
      else {
         // Reversed iterations run the clock backwards: duration 2 at time 0.5 gives 1.5.
         float time = (isReversed(start)) ? (duration - getCurrentTime()) : getCurrentTime();
         float x = easing.ease(time / duration);

         if (waypointCount == 0 || interpolator == null) {
            for (int i = 0; i < valueCount; ++i) {
               // Linear blend: start 10, end 20 and eased x 0.25 give 12.5.
               currentValues[i] = startValues[i] + x * (endValues[i] - startValues[i]);
            }
         }
         else {
            for (int i = 0; i < valueCount; ++i) {
               // Each value's path is start, then the waypoints, then end: waypointCount + 2
               // points. pathValues is scratch space refilled for each value.
               pathValues[0] = startValues[i];
               pathValues[waypointCount + 1] = endValues[i];
               for (int ii = 0; ii < waypointCount; ++ii) {
                  pathValues[ii + 1] = waypointValues[ii * valueCount + i];
               }
               currentValues[i] = interpolator.interpolate(x, pathValues, waypointCount + 2);
            }
         }

         accessor.assign(target, propertyType, currentValues);
      }
   }

   /**
    * Sets the target end values.
    */
   public PropertyAnimation to(float targetValueVar1, float targetValueVar2) {
      endValues[0] = targetValueVar1;
      endValues[1] = targetValueVar2;

      return this;
   }

   public PropertyAnimation to(float targetValueVar1) {
      endValues[0] = targetValueVar1;

      return this;
   }

   /**
    * Initializes the values of the animation just before it actually starts.
    */
   @Override
   public Animation prepare() {
      if (target != null) {
         // An accessor registered for the class wins over a target that is its own accessor.
         accessor = (SampleAccessor) accessors.get(targetClass);
         if (accessor == null && target instanceof SampleAccessor) accessor = (SampleAccessor) target;
         if (accessor == null) throw new RuntimeException("No TweenAccessor was found for the target");

         // Sampling into currentValues here only learns how many values the property has.
         valueCount = accessor.sample(target, propertyType, currentValues);

         // Every value array holds only combinedAttributesLimit entries per value, so larger
         // counts are rejected.
         if (valueCount > combinedAttributesLimit) throwLimitExceeded();
      }

      return this;
   }

   /**
    * Frees the animation and puts it back in the pool of available
    * animations for reuse.
    * Do not use it afterwards!
    */
   @Override
   public void release() {
      // create() may hand this instance out again, so drop all references after calling this.
      pool.free(this);
   }

   /**
    * Applies the initial values immediately to the target.
    */
   @Override
   protected void applyStartValues() {
      if (target != null) accessor.assign(target, propertyType, startValues);
   }

   /**
    * Applies the end values immediately to the target.
    */
   @Override
   protected void applyEndValues() {
      if (target != null) accessor.assign(target, propertyType, endValues);
   }

   @Override
   protected void reset() {
      super.reset();
      target = null;
      targetClass = null;
      accessor = null;
      propertyType = -1;
      easing = null;
      interpolator = null;
      relative = false;
      flipped = false;
      waypointCount = 0;
      valueCount = 0;
      // Arrays are reallocated only when their size no longer matches the limits.
      if (currentValues.length != combinedAttributesLimit) currentValues = new float[combinedAttributesLimit];
      if (pathValues.length != (maxPathPoints + 2) * combinedAttributesLimit) pathValues = new float[(maxPathPoints + 2) * combinedAttributesLimit];
   }

   @Override
   protected void storeStartValues() {
      if (target != null) {
         // Start values are read from the target when it starts, not at creation.
         accessor.sample(target, propertyType, startValues);

         for (int j = 0; j < valueCount; ++j) {
            // Relative mode turns end and waypoint values into offsets from the start: start 5
            // with to(3) ends at 8.
            endValues[j] += relative ? startValues[j] : 0;
            for (int k = 0; k < waypointCount; ++k) {
               waypointValues[k * valueCount + j] += relative ? startValues[j] : 0;
            }

            // The swap runs after the relative offset, so a flipped animation goes from the target
            // value back to the current one.
            if (flipped) {
               float swap = startValues[j];
               startValues[j] = endValues[j];
               endValues[j] = swap;
            }
         }
      }

   }

}// end class PropertyAnimation

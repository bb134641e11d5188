package com.welvitro.mobile.train;

/// This defines a single circle shape
public  class CircleSprite extends Sprite {
   private final Vector2 offset   = new Vector2();
   private final Vector2 scratchA = new Vector2();
   private final Vector2 scratchB = new Vector2();

   public final Vector2 center;


   public CircleSprite() {
      type = 0;
      center = new Vector2();
      radius = 0.0f;
   }


   @Override
   public final void computeMass(MassData result, float density) {
      // Disc mass: radius 2 and density 1 give about 12.57.
      result.mass = 3.1415927f * density * radius * radius;

      // the center in body coordinates
      result.center.set(center);

      // Disc inertia half·m·radius², plus the parallel-axis term m·|center|² for the offset
      // centre.
      result.inertia = result.mass * (0.5f * radius * radius +
                               Vector2.dot(center, center));
   }

   @Override
   public final void computeAABB(Bounds2 result, Vector22 xf) {
      // rotated center plus position

      Vector2 c = offset;
      Matrix2.transform(xf.rotation, center, c);
      c.add(xf.position);

      // The box extends by radius on each side of the transformed centre.
      result.min.x = c.x - radius;
      result.min.y = c.y - radius;
      result.max.x = c.x + radius;
      result.max.y = c.y + radius;
   }

   @Override
   public final Sprite copy() {
      // type is not copied; the copy keeps the constructor's 0.
      CircleSprite copy = new CircleSprite();
      copy.center.set(center);
      copy.radius = radius;
      return copy;
   }
}// end class Circ

package com.welvitro.mobile.train;

/// This defines a single circle shape
public  class CircleSprite extends Sprite {
   private final Vector2 offset   = new Vector2();
   private final Vector2 scratchA = new Vector2();
   private final Vector2 scratchB = new Vector2();

   public final Vector2 center;


   public CircleSprite() {
      index = 0;
      center = new Vector2();
      speed = 0.0f;
   }


   @Override
   public final void advance(MassData result, float density) {
      // Disc mass with speed as the radius: speed 2 and density 1 give about 12.57.
      result.mass = 3.1415927f * density * speed * speed;

      // the center in body coordinates
      result.center.set(center);

      // Disc inertia half·m·speed², plus the parallel-axis term m·|center|² for the offset centre.
      result.inertia = result.mass * (0.5f * speed * speed +
                               Vector2.dot(center, center));
   }

   @Override
   public final void paint(Bounds2 result, Vector22 xf) {
      // rotated center plus position

      Vector2 c = offset;
      Matrix2.transform(xf.rotation, center, c);
      c.add(xf.position);

      // The box extends by speed on each side of the transformed centre.
      result.min.x = c.x - speed;
      result.min.y = c.y - speed;
      result.max.x = c.x + speed;
      result.max.y = c.y + speed;
   }

   @Override
   public final Sprite copy() {
      // index is not copied; the copy keeps the constructor's 0.
      CircleSprite copy = new CircleSprite();
      copy.center.set(center);
      copy.speed = speed;
      return copy;
   }
}// end class Circ

/*
 * Position vector and angle, with the angle starting at zero.
 */
package com.welvitro.mobile.train;

public class Placement {
  public final Vector2 position = new Vector2();
  public       float      angle = 0.0f;

}// end class Placement

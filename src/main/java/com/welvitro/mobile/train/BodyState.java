/*
 * Holds one body's pose, motion, mass properties and flags as public fields with defaults; it has
 * no behaviour, so callers read and write the fields directly.
 */
package com.welvitro.mobile.train;

public class BodyState {
	
	public Object userData = null;
	
    public Vector2 position = new Vector2();
    public float rotation = 0f;
    public Vector2 velocity = new Vector2();
    public float angularVelocity = 0f;
        
    public float mass = 0f;
    public float inertia = 0f;
    public boolean enabled = true;
    public boolean awake = true;
    public boolean isStatic = false;
    public boolean isSensor = false;

    public int index = 0;
    
    public boolean active = true;

    
    public float density = 1f;

    /** 2 makes a dynamic body; any other value a static one. */
    public int type = 0;
}

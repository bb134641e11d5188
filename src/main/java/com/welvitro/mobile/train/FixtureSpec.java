package com.welvitro.mobile.train;

/**
 * What a new fixture is made of; RenderNode.init copies it, shape included.
 */
public class FixtureSpec {
	public Sprite shape = null;
	public Object userData = null;
	public float friction = 0.2f;
	public float restitution = 0.0f;
	public float density = 0.0f;
	/** A sensor only detects overlap: it has no contact points and no response. */
	public boolean isSensor = false;
	public final FilterData filterData = new FilterData();
}

package com.welvitro.mobile.train;

/**
 * A joint between the bodies bodyA and bodyB, linked into their joint lists by edgeA and edgeB.
 */
public abstract class SceneNode
{
	public SceneNode prev;
	public SceneNode next;

	public boolean active;

	public boolean visible;

	public NodeLink edgeA;
	public NodeLink edgeB;

	public Contact bodyA;
	public Contact bodyB;

	public abstract void render( CellState context );

	public abstract boolean advance( float milliseconds );

	public abstract void layout( CellState context );


	public void onEnter()
	{

	}

	/**
	 * update only calls onEnter, which does nothing unless a subclass overrides it.
	 */
	public static void update(SceneNode node )
	{
		node.onEnter();
	}
}

package com.welvitro.mobile.train;

public abstract class SceneNode
{
	public SceneNode prev;
	public SceneNode next;

	public boolean active;

	public boolean visible;

	public NodeLink startPos;
	public NodeLink endPos;

	public Contact startRect;
	public Contact endRect;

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

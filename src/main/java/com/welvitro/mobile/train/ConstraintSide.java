package com.welvitro.mobile.train;

/**
 * Links one end of a Solver into a doubly linked list; Solver.initialize clears all four fields.
 */
public class ConstraintSide {
    public Contact contact = null;

	public Solver constraint = null;
	public ConstraintSide next = null;
	public ConstraintSide previous = null;

    public ConstraintSide() {

    }
}

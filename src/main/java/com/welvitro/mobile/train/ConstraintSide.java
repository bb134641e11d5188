package com.welvitro.mobile.train;

/**
 * Links one end of a Solver into a doubly linked list; Solver.initialize clears all four fields.
 */
public class ConstraintSide {
    /** The body at the other end of the contact. */
    public Contact other = null;

	public Solver constraint = null;
	public ConstraintSide next = null;
	public ConstraintSide previous = null;

    public ConstraintSide() {

    }
}

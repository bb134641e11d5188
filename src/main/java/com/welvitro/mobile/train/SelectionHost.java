package com.welvitro.mobile.train;

public abstract interface SelectionHost {

    public abstract ObjectStack getFirstStack();

    public abstract ObjectStack getSecondStack();

    public abstract ObjectStack getThirdStack();

    public abstract Vector2 getVector();

    public abstract PhysicsHelper getPhysicsHelper();

    public abstract ContactSolver getContactSolver();

    public abstract ShapeHelper getShapeHelper();    
    
    /**
     * Every member is abstract; implementors decide what a release of count means.
     */
    public abstract void release(int count);
}

/*
 * Supplies shared physics objects: three contact object stacks, a Vector2, physics, shape and
 * contact-solver helpers, and a release method that takes a count.
 */
package com.welvitro.mobile.train;

public abstract interface SelectionHost {

    public abstract ObjectStack getCircleContactStack();

    public abstract ObjectStack getPolygonCircleContactStack();

    public abstract ObjectStack getPolygonContactStack();

    public abstract Vector2 getVector();

    public abstract PhysicsHelper getPhysicsHelper();

    public abstract ContactSolver getContactSolver();

    public abstract ShapeHelper getShapeHelper();    
    
    public abstract void release(int count);
}

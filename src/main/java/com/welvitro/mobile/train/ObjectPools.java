/*
 * Holds the reusable objects of a physics step and hands them out through SelectionHost: three
 * contact pools, a vector pool and shared shape, physics and contact-solver helpers. Every pool
 * and helper is created once in the constructor, and the getters return those same instances on
 * each call. getVector pops a vector from its pool and release(count) drops the last count of
 * them, so callers pair the two in stack order.
 */
package com.welvitro.mobile.train;

import java.util.Hashtable;

public class ObjectPools implements SelectionHost {
    private final Hashtable lookupTable;
    private final Hashtable indexTable;
    private final Hashtable cacheTable;

    private final Class[] contactParamTypes;
    private final Object[] ctorArgs;
    private final ObjectPool circleContactPool;
    private final ObjectPool polygonCircleContactPool;
    private final ObjectPool polygonContactPool;
    private final ObjectPool2 vectorPool;
    private final ObjectPool2 vector3Pool;
    private final ObjectPool2 matrixPool;
    private final ObjectPool2 boundsPool;
    private final ShapeHelper shapeHelper;
    private final PhysicsHelper physicsHelper;
    private final ContactSolver contactSolver;

    /**
     * Builds every pool up front. The first three hold 10 entries and receive the SelectionHost
     * interface and this as constructor arguments. The other four use poolInitialSize and growBy.
     */
    public ObjectPools(int poolInitialSize, int growBy) {
        lookupTable = new Hashtable();
        indexTable = new Hashtable();
        cacheTable = new Hashtable();
        contactParamTypes = new Class[] { SelectionHost.class };
        // One shared argument array, holding this pool set, is passed to all three contact pools.
        ctorArgs = new Object[] { this };

        circleContactPool = new ObjectPool(CircleContact.class, 10, contactParamTypes, ctorArgs);

        polygonCircleContactPool = new ObjectPool(PolygonCircleContact.class, 10, contactParamTypes,
                ctorArgs);
        
        polygonContactPool = new ObjectPool(PolygonContact.class, 10, contactParamTypes, ctorArgs);
        
        vectorPool = new ObjectPool2(Vector2.class, poolInitialSize, growBy);
        
        vector3Pool = new ObjectPool2(Vector3.class, poolInitialSize, growBy);
        
        matrixPool = new ObjectPool2(Matrix2.class, poolInitialSize, growBy);
        
        boundsPool = new ObjectPool2(Bounds2.class, poolInitialSize, growBy);
        
        shapeHelper = new ShapeHelper();
        // The helpers are built last; PhysicsHelper and ContactSolver receive this after every
        // pool field is already assigned.
        physicsHelper = new PhysicsHelper(this);
        contactSolver = new ContactSolver(this);
    }

    /**
     * Gives back the last count vectors handed out by getVector.
     */
    @Override
    public final void release(int count) {
        // After three getVector calls, release(3) gives all three back.
        vectorPool.drop(count);
    }

    @Override
    public final ObjectStack getCircleContactStack() {
        return circleContactPool;
    }

    @Override
    public final ObjectStack getPolygonCircleContactStack() {
        return polygonCircleContactPool;
    }

    @Override
    public final ObjectStack getPolygonContactStack() {
        return polygonContactPool;
    }

    @Override
    public final Vector2 getVector() {
        return (Vector2) vectorPool.pop();
    }

    @Override
    public final PhysicsHelper getPhysicsHelper() {
        return physicsHelper;
    }

    @Override
    public final ContactSolver getContactSolver() {
        return contactSolver;
    }

    @Override
    public final ShapeHelper getShapeHelper() {
        return shapeHelper;
    }
}

package com.welvitro.mobile.train;

import java.util.Hashtable;

public class ObjectPools implements SelectionHost {
    private final Hashtable lookupTable;
    private final Hashtable indexTable;
    private final Hashtable cacheTable;

    private final Class[] interfaceArray;
    private final Object[] ctorArgs;
    private final ObjectPool dnPool;
    private final ObjectPool bgPool;
    private final ObjectPool jnPool;
    private final ObjectPool2 bfPool;
    private final ObjectPool2 bdPool;
    private final ObjectPool2 diPool;
    private final ObjectPool2 slPool;
    private final ShapeHelper sharedState;
    private final PhysicsHelper eventSink;
    private final ContactSolver tokenHandler;

    /**
     * Builds every pool up front. The first three hold 10 entries and receive the SelectionHost
     * interface and this as constructor arguments. The other four use poolInitialSize and growBy.
     */
    public ObjectPools(int poolInitialSize, int growBy) {
        lookupTable = new Hashtable();
        indexTable = new Hashtable();
        cacheTable = new Hashtable();
        interfaceArray = new Class[] { SelectionHost.class };
        ctorArgs = new Object[] { this };

        dnPool = new ObjectPool(CircleContact.class, 10, interfaceArray, ctorArgs);

        bgPool = new ObjectPool(PolygonCircleContact.class, 10, interfaceArray, ctorArgs);
        
        jnPool = new ObjectPool(PolygonContact.class, 10, interfaceArray, ctorArgs);
        
        bfPool = new ObjectPool2(Vector2.class, poolInitialSize, growBy);
        
        bdPool = new ObjectPool2(Vector3.class, poolInitialSize, growBy);
        
        diPool = new ObjectPool2(Matrix2.class, poolInitialSize, growBy);
        
        slPool = new ObjectPool2(Bounds2.class, poolInitialSize, growBy);
        
        // Created last, so any getter they call on this during construction finds every pool
        // already assigned.
        sharedState = new ShapeHelper();
        eventSink = new PhysicsHelper(this);
        tokenHandler = new ContactSolver(this);
    }

    /**
     * Rethrows as NoClassDefFoundError, an unchecked Error, so callers need not declare
     * ClassNotFoundException.
     */
    @Override
    public final void release(int bfSlotIndex) {
        bfPool.drop(bfSlotIndex);
    }

    @Override
    public final ObjectStack getFirstStack() {
        return dnPool;
    }

    @Override
    public final ObjectStack getSecondStack() {
        return bgPool;
    }

    @Override
    public final ObjectStack getThirdStack() {
        return jnPool;
    }

    @Override
    public final Vector2 getVector() {
        return (Vector2) bfPool.pop();
    }

    @Override
    public final PhysicsHelper getPhysicsHelper() {
        return eventSink;
    }

    @Override
    public final ContactSolver getContactSolver() {
        return tokenHandler;
    }

    @Override
    public final ShapeHelper getShapeHelper() {
        return sharedState;
    }
}

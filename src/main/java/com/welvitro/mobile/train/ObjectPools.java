package com.welvitro.mobile.train;

import java.util.Hashtable;

public class ObjectPools implements SelectionHost {
    static Class krClass;
    static Class bfClass;
    static Class bdClass;
    static Class diClass;
    static Class slClass;
    static Class dnClass;
    static Class bgClass;
    static Class jnClass;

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
        // Each Class is looked up once and cached in a static field shared by all instances.
        Class slot = krClass;
        if (slot == null) {
            slot = loadClass("com.welvitro.mobile.train.SelectionHost");
            krClass = slot;
        }
        interfaceArray = new Class[] { slot };
        ctorArgs = new Object[] { this };

        Class tmp;
        if (dnClass == null) {
            tmp = loadClass("com.welvitro.mobile.train.CircleContact");
            dnClass = tmp;
        } else {
            tmp = dnClass;
        }
        dnPool = new ObjectPool(tmp, 10, interfaceArray, ctorArgs);

        if (bgClass == null) {
            tmp = loadClass("com.welvitro.mobile.train.PolygonCircleContact");
            bgClass = tmp;
        } else {
            tmp = bgClass;
        }
        bgPool = new ObjectPool(tmp, 10, interfaceArray, ctorArgs);
        
        if (jnClass == null) {
            tmp = loadClass("com.welvitro.mobile.train.PolygonContact");
            jnClass = tmp;
        } else {
            tmp = jnClass;
        }
        jnPool = new ObjectPool(tmp, 10, interfaceArray, ctorArgs);
        
        if (bfClass == null) {
            tmp = loadClass("com.welvitro.mobile.train.Vector2");
            bfClass = tmp;
        } else {
            tmp = bfClass;
        }
        bfPool = new ObjectPool2(tmp, poolInitialSize, growBy);
        
        if (bdClass == null) {
            tmp = loadClass("com.welvitro.mobile.train.Vector3");
            bdClass = tmp;
        } else {
            tmp = bdClass;
        }
        bdPool = new ObjectPool2(tmp, poolInitialSize, growBy);
        
        if (diClass == null) {
            tmp = loadClass("com.welvitro.mobile.train.Matrix2");
            diClass = tmp;
        } else {
            tmp = diClass;
        }
        diPool = new ObjectPool2(tmp, poolInitialSize, growBy);
        
        if (slClass == null) {
            tmp = loadClass("com.welvitro.mobile.train.Bounds2");
            slClass = tmp;
        } else {
            tmp = slClass;
        }
        slPool = new ObjectPool2(tmp, poolInitialSize, growBy);
        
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
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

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

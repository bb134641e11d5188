/*
 * Each instance owns one private Hashtable, created empty, and declares no methods.
 */
package com.welvitro.mobile.train;

import java.util.Hashtable;

public class ObjectRegistry {
    private final Hashtable entries = new Hashtable();

    public ObjectRegistry() {

    }
}

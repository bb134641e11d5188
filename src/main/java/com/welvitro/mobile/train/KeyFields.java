/*
 * Holds a schema's key field names and returns the same array it was given.
 */
package com.welvitro.mobile.train;

public class KeyFields {
    private String[] keyNames = null;

    public void setKeyNames(String[] property) {
        keyNames = property;
    }

    public String[] getKeyNames() {
        return keyNames;
    }
}

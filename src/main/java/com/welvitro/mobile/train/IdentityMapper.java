/*
 * Provides a shared IntTransform, INSTANCE, that returns every value unchanged.
 */
package com.welvitro.mobile.train;

public class IdentityMapper implements IntTransform {
    public static final IntTransform INSTANCE = new IdentityMapper();

    protected IdentityMapper() {
    }

    @Override
    public int apply(int value) {
        return value;
    }
}

package com.welvitro.mobile.train;

/**
 * Stand-in for the product's registration (licence) state: there is no registration service, so
 * it always answers unregistered (0; 1 means registered).
 */
public class Registration {

    public static int getState() {
        return 0;
    }
}

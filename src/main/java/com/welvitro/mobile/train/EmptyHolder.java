/*
 * A class with no fields or methods beyond its package-private constructor.
 */
package com.welvitro.mobile.train;

class EmptyHolder {
    EmptyHolder() {
    }
}

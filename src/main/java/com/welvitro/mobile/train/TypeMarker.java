/*
 * An empty abstract class with no members that cannot be created directly.
 */
package com.welvitro.mobile.train;

public abstract class TypeMarker {
}

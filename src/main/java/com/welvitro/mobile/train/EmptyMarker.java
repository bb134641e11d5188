/*
 * Declares a package-private class that has no fields or methods.
 */
package com.welvitro.mobile.train;

class EmptyMarker {
}

/*
 * Empty abstract base type with no fields or methods to inherit.
 */
package com.welvitro.mobile.train;

public abstract class AbstractElement {

}

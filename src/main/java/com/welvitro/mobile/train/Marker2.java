/*
 * Declares a type with no fields or methods.
 */
package com.welvitro.mobile.train;

public class Marker2 {
}

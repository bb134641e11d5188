/*
 * Declares no methods; a class implements it only to carry the type.
 */
package com.welvitro.mobile.train;

public interface Marker {
    
}

/*
 * Marker that carries an inner marker and an IV byte array.
 */
package com.welvitro.mobile.train;

public class SealedMarker implements Marker {
   private Marker marker;
   private byte[] iv;

   public Marker getMarker() {
      return marker;
   }

   public byte[] getIV() {
      return iv;
   }
}

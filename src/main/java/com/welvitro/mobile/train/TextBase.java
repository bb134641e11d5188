/*
 * An AppException subclass built with or without a message.
 */
package com.welvitro.mobile.train;

public class TextBase extends AppException {
   public TextBase() {
   }

   public TextBase(String message) {
      super(message);
   }
}

package com.welvitro.mobile.train;

/**
 * A page that ObjectFactory builds and may keep for reuse: configure gets the constructor
 * arguments once, init runs when it is first made, reset and setArguments on every request.
 */
public class ct extends ScreenCanvas {
   /**
    * True when one instance is kept and handed out again.
    */
   public boolean reusable;

   public void configure(Object[] arguments) {
   }

   public void init() {
   }

   public void reset() {
   }

   public void setArguments(Object arguments) {
   }

   /**
    * A command the controller hands the page shown.
    */
   public void onCommand(String command) {
   }
}

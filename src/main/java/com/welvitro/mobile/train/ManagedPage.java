package com.welvitro.mobile.train;

/**
 * A page that ObjectFactory builds and may keep for reuse: configure gets the constructor
 * arguments once, init runs when it is first made, reset and setArguments on every request.
 * The action threads run an item's action off the UI thread: first the page's own handleAction,
 * then the controller (AppBase.controller), and for items also handleItem; onActionDone follows.
 * While running, RepaintThread4 has the display run the page (run) and repaints it.
 */
public class ManagedPage extends ScreenCanvas implements Runnable {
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
    * A command the controller hands to the page shown (AppController.handleCommand).
    */
   public void onCommand(String name) {
   }

   /**
    * One step of the page on the UI thread, each pass of RepaintThread4.
    */
   public void run() {
   }

   /**
    * The page's own answer to an item's action; true when it took it, so the controller does not
    * get it.
    */
   protected boolean handleAction(UiElement item) {
      return false;
   }

   static boolean tryHandle(ManagedPage page, UiElement item) {
      return page.handleAction(item);
   }

   /**
    * An item's action that neither the page's handleAction nor the controller took.
    */
   public void handleItem(UiElement item) {
   }

   /**
    * Called when an action thread has run its item's action.
    */
   public void onActionDone() {
   }
}

/*
 * Event callback that fetches the data record at the event's row from the event's target.
 */
package com.welvitro.mobile.train;

class ItemEventCallback implements Callback {
   private final Container container;

   ItemEventCallback(Container container) {
      this.container = container;
   }

   @Override
   public void onEvent(EventData ed) {
      DataRecord evItem = (DataRecord) ed.eventTarget.getItem(ed.eventRow);
   }
}

/*
 * Callback that selects, in its container, the entry named after the paged table it receives.
 */
package com.welvitro.mobile.train;

class PageTitleCallback implements Callback2 {
   private final Container container;

   PageTitleCallback(Container container) {
      this.container  = container;
   }

   @Override
   public void accept(PagedTable table) {
      container.select(table.getName());
   }

}

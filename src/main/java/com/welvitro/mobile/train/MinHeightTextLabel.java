/*
 * Text label that keeps its normal computed height but never less than half of densityDpi from
 * TFile's metrics.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class MinHeightTextLabel extends TextLabel {
   private final Container container;

   MinHeightTextLabel(Container container, String name, String text, int maxLines) {
      super(name, text, maxLines);
      this.container = container;
   }

   @Override
   public void computeHeight() {
      super.computeHeight();

      // At 320 dpi the floor is 160.
      int lHeight = (TFile.getMetrics().densityDpi / 2);

      if (height < lHeight) height = lHeight;
   }// end  computeHeight()

}

/*
 * Label listener that selects the entry named by its token's text in the container, whichever
 * label fired.
 */
package com.welvitro.mobile.train;

class TokenClickListener implements LabelListener {
   private final Container container;
   private final StyledToken token;

   TokenClickListener(Container container, StyledToken token) {
      this.container = container;
      this.token  = token;
   }

   @Override
   public void labelFired(TextLabel source) {
      container.select(token.text);
   }
}

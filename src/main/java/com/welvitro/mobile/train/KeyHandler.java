package com.welvitro.mobile.train;

/**
 * The text buffer behind a multi-tap field (MultiTapInput.getHandler): it takes typed keys, and
 * refresh ends the character that a key cycle left pending.
 */
public abstract class KeyHandler {
   public abstract boolean handleKey(int keyCode);

   public abstract void refresh();
}

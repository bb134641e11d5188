package com.welvitro.mobile.train;

/**
 * Pushed into an AnimationSequence; told event type 8 when the sequence reaches it, that is when
 * everything pushed before it has finished.
 */
public interface UiEventListener {
   public void onEvent(int type, UiEvent event);
}

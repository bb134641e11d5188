package com.welvitro.mobile.train;

/**
 * What a UiEventListener is told about: the animation whose event it is.
 */
public interface UiEvent {
}

/*
 * Clears the given list when an event of type 8 arrives and ignores every other event type.
 */
package com.welvitro.mobile.train;

class ClearKeyListener implements UiEventListener {
    private final LineAnimator animator;
    private final NamedItemList list;

    ClearKeyListener(LineAnimator animator, NamedItemList list) {
        this.animator = animator;
        this.list = list;
    }

    @Override
    public void onEvent(int type, UiEvent event) {
        if (type == 8) {
            list.clear();
        }
    }
}

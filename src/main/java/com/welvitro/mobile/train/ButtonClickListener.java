/*
 * Click handler that logs the clicked button's text, or "<null>" without a button, then reports a
 * cancel press to its dialog screen.
 */
package com.welvitro.mobile.train;

class ButtonClickListener implements ClickListener {
    private final DialogScreen screen;

    ButtonClickListener(DialogScreen s) {
        screen = s;
    }

    @Override
    public void onClick(Button button) {
        Logger.instance.log(
                "BTN_CLK::" + (button != null ? button.getText() : "<null>")
        );
        screen.onCancelPressed();
    }

}

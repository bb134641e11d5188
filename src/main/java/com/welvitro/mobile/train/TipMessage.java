/*
 * A notice screen that shows one fixed tip text and whose end step does nothing; it keeps the
 * StartButton it was built with.
 */
package com.welvitro.mobile.train;

class TipMessage extends NoticeScreen {
    private final StartButton startButton;

    TipMessage(StartButton startButton) {
        this.startButton = startButton;
    }

    @Override
    public void end() {
    }

    @Override
    public String getText() {
        return "Tip: Inside many mini games you can use the top left orange button to change the game mode.";
    }

}

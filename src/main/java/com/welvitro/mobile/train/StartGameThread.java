/*
 * Makes one computer move off the calling thread: it asks the game for a move, applies it, and on
 * success switches state 2 to 5 and any other state to 6. The finally block always clears the busy
 * flag, even when choosing or applying the move throws.
 */
package com.welvitro.mobile.train;

class StartGameThread extends Thread {
    private final ConnectFourCanvas canvas;

    StartGameThread(ConnectFourCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        try {
            int move = canvas.game.chooseMove();
            if (canvas.game.pickCell(move)) {
                canvas.setState((canvas.getState() == 2) ? 5 : 6);
            }
            canvas.needsRepaint = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ConnectFourCanvas.setBusy(canvas, false);
        }
    }
}

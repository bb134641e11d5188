package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * A round colour button of a page, one of a group of which one is selected: the page paints its
 * balls and a press selects the ball under it.
 */
public class ColorBall extends LayoutItem {
    public boolean animated = true;
    /**
     * 1 while the ball is the selected one of its group, else 0.
     */
    public int state = 0;
    private Vector group;
    private int index;

    public ColorBall(int x, int y, String text, int width, int height, int color) {
        super(x, y, text, width, height, color);
    }

    public ColorBall inGroup(Vector group) {
        this.group = group;
        return this;
    }

    public ColorBall withIndex(int index) {
        this.index = index;
        return this;
    }

    public void select() {
        for (int i = 0; i < group.size(); i++) {
            ((ColorBall) group.elementAt(i)).state = 0;
        }
        state = 1;
    }

    /**
     * The index of the selected ball of the group, 0 when none is.
     */
    public static int selectedIndex(Vector group) {
        for (int i = 0; i < group.size(); i++) {
            ColorBall ball = (ColorBall) group.elementAt(i);
            if (ball.state == 1) {
                return ball.index;
            }
        }
        return 0;
    }

    public void paint(Graphics2 g) {
        int inset = width / 8;
        if (state == 1) {
            g.setColor(0xFFFFFF);
            g.fillRoundRect(x, y, width, height, width, height);
        }
        g.setColor(color);
        g.fillRoundRect(x + inset, y + inset, width - 2 * inset, height - 2 * inset, width, height);
    }

    public boolean onPointerHold(int x, int y) {
        select();
        return true;
    }
}

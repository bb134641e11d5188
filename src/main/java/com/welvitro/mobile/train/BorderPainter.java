/*
 * Widget content painter that fills its rectangle with dark gray and then draws a one-pixel edge
 * in two colors: one along the top and left, another along the bottom and right.
 */
package com.welvitro.mobile.train;

class BorderPainter
extends TextWidget {
    private final Item item;

    BorderPainter(Item item) {
        this.item = item;
    }

    @Override
    public void drawContent(Graphics2 graphics2, int x, int y, int width, int height, boolean selected, boolean focused) {
        graphics2.setClip(x, y, width, height);
        graphics2.setColor(Colors.DARK_GRAY);
        graphics2.fillRect(x, y, width, height);
        // The top and left edges share one color and the bottom and right edges another, so the
        // box shows a raised or sunken edge.
        graphics2.setColor(8947848);
        graphics2.drawLine(x, y, x + width, y);
        graphics2.drawLine(x, y, x, y + height);
        graphics2.setColor(1118481);
        graphics2.drawLine(x, y + height - 1, x + width, y + height - 1);
        graphics2.drawLine(x + width, y + 1, x + width, y + height - 1);
    }
}

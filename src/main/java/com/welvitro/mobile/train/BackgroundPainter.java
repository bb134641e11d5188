/*
 * Widget content painter that clips drawing to the given rectangle and fills it with solid blue;
 * the selected and focused flags do not change the result.
 */
package com.welvitro.mobile.train;

class BackgroundPainter
extends TextWidget {
    private final Item item;

    BackgroundPainter(Item item) {
        this.item = item;
    }

    @Override
    public void drawContent(Graphics2 graphics2, int x, int y, int width, int height, boolean selected, boolean focused) {
        graphics2.setClip(x, y, width, height);
        graphics2.setColor(Colors.BLUE);
        graphics2.fillRect(x, y, width, height);
    }
}

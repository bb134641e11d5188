package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * Text with "@name key='value'@" directives, laid out in lines on a Canvas2. The directive
 * "@rotation value='90'@" turns the text by that many degrees, clockwise in quarter turns, about
 * its left-top corner; other directives are dropped from the text.
 */
public class RichText {
    /** Size of the laid-out text as drawn, rotation included. */
    public int width;
    public int height;

    private String text = "";
    private int rotation = 0;
    private boolean wrap;
    private Vector lines = new Vector();
    private int lineWidth;
    private int lineHeight;

    /**
     * The value and the third argument come with every caller's call; the text is what is
     * shown. With wrap set, layout breaks lines at spaces to fit its wrap width.
     */
    public RichText(String text, String value, boolean unused, boolean wrap) {
        this.wrap = wrap;
        int start;
        while ((start = text.indexOf('@')) >= 0) {
            int end = text.indexOf('@', start + 1);
            if (end < 0)
                break;
            String directive = text.substring(start + 1, end);
            if (directive.startsWith("rotation")) {
                int v = directive.indexOf("value='") + 7;
                rotation = Integer.parseInt(directive.substring(v, directive.indexOf('\'', v)));
            }
            text = text.substring(0, start) + text.substring(end + 1);
        }
        this.text = text;
    }

    public void layout(Canvas2 c, EventSource style) {
        layout(c, 0);
    }

    /** Measures the lines in the canvas's current font; a wrap width of 0 or less keeps them whole. */
    public void layout(Canvas2 c, int wrapWidth) {
        lines.removeAllElements();
        lineWidth = 0;
        String line = "";
        String rest = text;
        while (rest.length() > 0) {
            int space = rest.indexOf(' ', 1);
            String word = space < 0 ? rest : rest.substring(0, space);
            rest = space < 0 ? "" : rest.substring(space);
            if (wrap && wrapWidth > 0 && line.length() > 0
                    && c.getStringWidth(null, line + word) > wrapWidth) {
                addLine(c, line);
                word = word.trim();
                line = "";
            }
            line += word;
        }
        addLine(c, line);
        lineHeight = c.getFontHeight(null);
        width = lineWidth;
        height = lineHeight * lines.size();
        if (rotation % 180 != 0) {
            width = height;
            height = lineWidth;
        }
    }

    private void addLine(Canvas2 c, String line) {
        lines.addElement(line);
        lineWidth = Math.max(lineWidth, c.getStringWidth(null, line));
    }

    /** Draws the laid-out text from (x, y), its top-left corner, centred in w x h when that is larger. */
    public void draw(Canvas2 c, int x, int y, int w, int h) {
        x += Math.max(0, (w - width) / 2);
        y += Math.max(0, (h - height) / 2);
        if (rotation % 360 == 0) {
            drawLines(c, x, y);
            return;
        }
        ImageHolder turned = new ImageHolder(lineWidth, lineHeight * lines.size());
        Canvas2 g = turned.getGraphics();
        g.setColor(c.getCurrentColor());
        g.setFont(c.getCurrentFont());
        drawLines(g, 0, 0);
        c.drawRotatedImage(turned, rotation, x, y, 0);
    }

    private void drawLines(Canvas2 c, int x, int y) {
        for (int i = 0; i < lines.size(); i++)
            c.drawString((String) lines.elementAt(i), x, y + lineHeight * (i + 1));
    }
}

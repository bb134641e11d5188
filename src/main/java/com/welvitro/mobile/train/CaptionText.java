/*
 * Draws a caption in its own font and colour. Text containing "@" is laid out and drawn by
 * RichText at wrapWidth. Other text is split on the two-character sequence backslash-n into at
 * most three lines. Each line is centred horizontally within the item's width, and the lines are
 * stacked one font height apart, starting below a vertically centred position.
 */
package com.welvitro.mobile.train;

public class CaptionText extends DrawItem {
    public TokenKinds captionFont = FontFactory.createFont("Arial",
            TokenKinds.PLAIN, 14);

    public Color2 captionColor = FontFactory
            .colorOf(Color2.DEFAULT);

    public String text;

    public CaptionText(String text) {
        this.text = text;
    }

    public void paintText(Canvas2 c) {
        c.setColor(this.captionColor);
        c.setFont(this.captionFont);
        if (text.indexOf("@") >= 0) {
            RichText rt = new RichText(this.text, "", false, true);
            rt.layout(c, wrapWidth);
            rt.draw(c, x, y, width, height);
        } else {
            // Only three slots exist: anything after a third separator stays inside lines[2],
            // separators included.
            String[] lines = new String[3];
            lines[0] = text;
            // The Java literal "\\n" is a backslash followed by n, two characters, hence the + 2
            // when skipping past it.
            if (lines[0].indexOf("\\n") > -1) {
                lines[1] = lines[0].substring(lines[0].indexOf("\\n") + 2,
                        lines[0].length());
                lines[0] = lines[0].substring(0, lines[0].indexOf("\\n"));
                if (lines[1].indexOf("\\n") > -1) {
                    lines[2] = lines[1].substring(
                            lines[1].indexOf("\\n") + 2, lines[1].length());
                    lines[1] = lines[1].substring(0, lines[1].indexOf("\\n"));
                }
            }
            for (int l = 0; l < lines.length; l++) {
                if (lines[l] != null) {
                    // A line wider than the item gets offset 0 and starts at the left edge, not at
                    // a negative position.
                    int offsetX = (width - c.getStringWidth(null,
                            lines[l])) / 2;
                    if (offsetX < 0)
                        offsetX = 0;

                    // offsetY is the same for every line, and each line is pushed down by (l + 1)
                    // font heights: height 30 and font height 12 give offset 9 and y offsets 21,
                    // 33 and 45.
                    int offsetY = (height - c.getFontHeight(null)) / 2;
                    if (offsetY < 0)
                        offsetY = 0;

                    c.drawString(
                            lines[l],
                            offsetX + x, offsetY + y + c.getFontHeight(null)
                                    * (l + 1));
                }
            }
        }
    }

}

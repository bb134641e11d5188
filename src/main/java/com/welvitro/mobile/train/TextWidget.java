package com.welvitro.mobile.train;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Base for button label renderers: subclasses implement drawContent, and paintLabel draws the
 * button background, the content, an optional icon and the label lines, in that order.
 */
public abstract class TextWidget {

    // Horizontal padding added on each side of the content by measureWidth().
    public int padding = 4;
    /**
     * Label color when the button is effectively enabled; disabledColor is used otherwise.
     */
    public int enabledColor = 0;
    public int disabledColor = Colors.DARK_GRAY;

    // When true, each label line is first drawn one pixel higher in accentColor,
    // then drawn again at its normal position in the current text color.
    public boolean shadowEnabled = false;

    // Color of the offset pass drawn when shadowEnabled is set.
    public int accentColor = 0xfefefe;

    public int gap = 0;
    public int indent = 0;

    /**
     * Splits <code>s</code> into lines on every occurrence of <code>delim</code>,
     * then wraps each logical line so no row exceeds <code>pixelWidth</code>
     * when measured with the given <code>font</code>. Pass <code>font=null</code> to
     * skip wrapping and just split on the delimiter (used by {@link #splitLines}).
     *
     * @param s          string to break into lines
     * @param delim      separator string (e.g. "\n")
     * @param pixelWidth maximum rendered width per line, in pixels
     * @param font       font used to measure widths; null disables wrapping
     * @return a Vector of String lines, never null
     */
    public static Vector wrapText(String s, String delim, int pixelWidth, Font font) {
        // A null string gives an empty Vector rather than null.
        if (s == null) { return new Vector(); }
        Vector lines = new Vector();
        int start = 0;
        int idx = s.indexOf(delim, start);  // find first delimiter
        // Wrap the substring before each delimiter, then advance past it
        while (idx > -1) {
            wrapInto(lines, s.substring(start, idx), pixelWidth, font);
            // Only one character is skipped, so delim is expected to be a single character such as
            // "\n".
            start = idx + 1;                // skip past the delimiter char
            idx = s.indexOf(delim, start);  // find next delimiter
        }
        // Wrap whatever remains after the last delimiter (or the whole string if there is none)
        wrapInto(lines, s.substring(start), pixelWidth, font);
        return lines;
    }

    /**
     * Wraps a single logical line (no embedded delimiters).
     * If the line is wider than <code>pixelWidth</code>, characters are accumulated until
     * the rendered width exceeds the limit; the part that fits is committed as a line and
     * the remainder is wrapped recursively. Lines may be broken inside a word.
     */
    private static void wrapInto(Vector lines, String s, int pixelWidth, Font font) {
        // Empty segments add nothing, so "a\n\nb" and "a\n" yield two lines and one line, with no
        // blank rows.
        if (s.length() == 0) { return; }
        if (font == null) {
            // No font — cannot measure, add the line as-is
            lines.addElement(s);
            return;
        }
        if (font.stringWidth(s) <= pixelWidth || s.length() == 1) {
            // Fits as it is, or is a single character that cannot be broken further
            lines.addElement(s);
            return;
        }
        // wrapAt is the full length; recursion happens only when the loop below split off a
        // prefix, leaving a shorter remainder.
        int wrapAt = s.length();
        String candidate = "";
        int pos = 0;
        for (int i = 0; i < s.length(); i++) {
            // Accumulate one character into the candidate string
            candidate += s.charAt(i);
            // pos counts the characters in candidate; after the decrement below it counts only
            // those that fit. For example, if "abc" overflows, the line is "ab" and s continues
            // from "c".
            ++pos;
            if (font.stringWidth(candidate) > pixelWidth && pos > 1) {
                // Adding this character exceeded the width — split here; the first character
                // always stays on the line, even where it alone is wider than pixelWidth
                pos--;
                lines.addElement(candidate.substring(0, candidate.length()-1));
                s = s.substring(pos);
                break;
            }
        }
        // Recursively wrap any remainder that didn't fit on the first line
        if (pos<wrapAt) { wrapInto(lines, s, pixelWidth, font); }
    }

    /**
     * Splits <code>s</code> into lines on every occurrence of <code>delim</code>,
     * without any pixel-width wrapping (font=null).
     */
    public static Vector splitLines(String s, String delim) {
        // pixelWidth is never read here because a null font skips all measuring.
        return wrapText(s, delim, -1, null);
    }

    /**
     * This default ignores button and only forwards the content rectangle to drawContent.
     */
    public void render(Button button, Graphics2 g, int contentX, int contentY, int contentWidth, int contentHeight, boolean pressed, boolean focused) {
        drawContent(g, contentX, contentY, contentWidth, contentHeight, pressed, focused);
    }
    public abstract void drawContent(Graphics2 g, int contentX, int contentY, int contentWidth, int contentHeight, boolean pressed, boolean focused);

    /**
     * The caller's clip is restored at the end. The label itself is positioned from the button's
     * own origin, while the clip set below limits it to the inset rectangle.
     */
    public void paintLabel(Graphics2 g, Button btn) {
        // TextPainter draws the label strings onto g
        TextPainter p = new TextPainter();
        p.attach(g);
        // Save the clip region; it is restored at the end of paintLabel
        int oldclipHeight = g.getClipHeight();
        int oldclipWidth = g.getClipWidth();
        int oldclipY = g.getClipY();
        int oldclipX = g.getClipX();

        int w = btn.getWidth();
        int h = btn.getHeight();

        // Ask the parent container for this button's inset constraints (padding rect)
        LayoutConstraints constraints = (btn.parent == null) ? null : btn.parent.getConstraints(btn);

        // Draw any background/border the parent wants behind the text
        if (btn.parent != null) {
            btn.parent.paintBackground(btn, g, 0, 0, w, h);
        }

        // Calculate the inner content rectangle after applying padding
        int ix = ((constraints != null) ? constraints.left : 0);
        int iy = ((constraints != null) ? constraints.top : 0);
        // Example: w=100 with left=5 and right=5 gives ix=5 and iwidth=90.
        int iwidth = w - ((constraints != null) ? (constraints.right + constraints.left) : 0);
        int iheight = h - ((constraints != null) ? (constraints.top + constraints.bottom) : 0);

        // Clip drawing to the inner content rect before painting text/icon
        g.setClip(ix, iy, iwidth, iheight);

        render(btn, g, ix, iy, iwidth, iheight, btn.pressed, btn.focused);


        // If the button has a per-instance font set, apply it to the TextPainter
        if (btn.getFont() != null) {
            p.setFont(btn.font);
        }
        String str = btn.text;
        // Null text (an icon-only button) paints as empty, as in measureWidth.
        if (str == null) { str = ""; }
        Font f = null;
        if (btn.pressed) {
            f = (Font) ImageLoader.instance.get(10005);
        } else {
            f = (Font) ImageLoader.instance.get(10004);
        }
        // fontWidth covers the whole text, including all "\n" parts, and this same value is used
        // in the break test for every line.
        int fontWidth = f.stringWidth(str);

        // Vertically center the text; without a font of its own, in the font the lines are drawn in
        int initialY = (btn.getHeight() - (btn.getFont() != null ? btn.font : FontPresets.SYSTEM_PLAIN_LARGE).getHeight()) / 2;

        // Reserve horizontal space for the icon (4 px margin + icon width + 4 px margin)
        int spacer = (btn.icon != null) ? (4 + btn.icon.getWidth() + 4) : 0;

        Vector lines = splitLines(str, "\n");
        // Auto-break over-long text.
        // If: text busts the button width, there are fewer lines than the button's
        // configured line count (still room to break), and there is an internal space.
        for (int ii = 0; ii < lines.size(); ii++) {
            String s2 = (String) lines.elementAt(ii);
            // lines.size() is read again on each pass, so every break uses up one of getMaxLines()
            // lines and breaking stops once the limit is reached.
            if (fontWidth + spacer > btn.getWidth() && btn.getMaxLines() > lines.size() && s2.indexOf(" ")>-1) {
                // Break at the space whose position is nearest the midpoint of the string
                int middleIndex = s2.length() / 2;
                String firstHalf = s2.substring(0, middleIndex);
                int l1 = firstHalf.lastIndexOf(' ');
                int l2 = s2.indexOf(" ", middleIndex);
                int pos = -1;
                // Example: "ab cdef gh" has midpoint 5, l1=2 and l2=7. The distances are 2 and 2,
                // and a tie goes to the earlier space, l1.
                if (l2 != -1 && (l1 == -1 || middleIndex - l1 - 1 > l2 - middleIndex)) {
                    // Space after the midpoint is closer to center — break there
                    pos = l2;
                    lines.setElementAt(s2.substring(0, pos), ii);      // first half
                    pos++;
                    lines.insertElementAt(s2.substring(pos), ii + 1);  // second half
                    // Skips the second half just inserted so it is not broken again in this pass.
                    ii++;           // skip the inserted line
                } else {
                    // Space before the midpoint is closer — break there
                    pos = l1;
                    lines.setElementAt(s2.substring(0, pos), ii);      // first half
                    lines.insertElementAt(s2.substring(pos + 1), ii + 1); // second half
                    ii++;           // skip the inserted line
                }
            }
        }

        // Measure each line; lines that are still too wide are measured after optional truncation
        int[] lineWidths = new int[lines.size()];
        int biggestString = 0;
        for (int i = 0; i < lines.size(); i++) {
            String s2 = (String) lines.elementAt(i);
            // Lines that are still too wide are shortened when truncateText is set.
            lineWidths[i] = f.stringWidth(s2);
            if (lineWidths[i] + spacer > btn.getWidth()) {   // line too wide even after breaking
                int newLength = btn.getWidth() - spacer;
                if (btn.truncateText) {
                    // Truncate the line to the available width
                    s2 = TextUtil.fitToWidth(s2, f, newLength, true);
                    lines.setElementAt(s2, i);
                }

                lineWidths[i] = f.stringWidth(s2);
            }
            biggestString = Math.max(biggestString, lineWidths[i]);
        }
        // Draw the icon (if present), vertically centered
        if (btn.icon != null) {
            // horizontalAlign: 0 is left, 1 is centered and 2 is right. No icon is drawn
            // for 2, and neither icon nor text is drawn for any other value.
            int iconY = (btn.getHeight() - btn.icon.getHeight()) / 2;
            if (btn.horizontalAlign == 0) {
                // LEFT-aligned mode: icon sits 2 px from the widget's left edge
                g.drawImage(btn.icon, 2, iconY, Graphics.LEFT|Graphics.TOP);
            } else if (btn.horizontalAlign != 2) {
                // CENTER-aligned mode: icon is placed left of the centered text
                if (btn.horizontalAlign == 1) {
                    // Example: width 120, biggestString 60 and spacer 24 place the icon at
                    // x=60-30-24=6.
                    g.drawImage(btn.icon, btn.getWidth()/2 - biggestString / 2 - spacer, iconY, Graphics.LEFT|Graphics.TOP);
                }
            }
        }
        // Use enabledColor when the button is enabled, disabledColor otherwise
        g.setColor(btn.isEffectivelyEnabled() ? enabledColor : disabledColor);
        
        // Always render the label with the large system font
        Font lineFont = FontPresets.SYSTEM_PLAIN_LARGE;
        g.setFont(FontPresets.SYSTEM_PLAIN_LARGE);

        int fh = lineFont.getHeight();
        // Shifts the block up so the lines centre around initialY. Example: 3 lines with fh=20
        // give -20, so rows start at initialY-20, initialY and initialY+20. Division happens
        // first, so fh=15 gives -7*2=-14.
        int initialLineStart = -fh / 2 * (lines.size() - 1);

        for (int i = 0; i < lines.size(); i++) {
            String s2 = (String) lines.elementAt(i);
            int y = initialY + initialLineStart + i*fh;
            if (shadowEnabled) {
                // The accent pass must not change the color used for the main pass below.
                int savedColor = g.getColor();
                g.setColor(accentColor);
                if (btn.horizontalAlign == 0) {
                    p.drawString(s2, spacer + 2, y-1, Graphics.LEFT|Graphics.TOP);
                } else if (btn.horizontalAlign == 2) {
                    p.drawString(s2, btn.getWidth()-2, y-1, Graphics.TOP|Graphics.RIGHT);
                } else if (btn.horizontalAlign == 1) {
                    // Example: width 120, line width 60 and spacer 24 give x=60-30+12=42, which
                    // moves the text right by half the icon reservation.
                    p.drawString(s2, btn.getWidth()/2 - lineWidths[i]/2 + spacer/2, y-1, Graphics.LEFT|Graphics.TOP);
                }
                g.setColor(savedColor);
            }
            if (btn.horizontalAlign == 0) {
                p.drawString(s2, spacer + 2, y, Graphics.LEFT|Graphics.TOP);
            } else if (btn.horizontalAlign == 2) {
                p.drawString(s2, btn.getWidth()-2, y, Graphics.TOP|Graphics.RIGHT);
            } else if (btn.horizontalAlign == 1) {
                p.drawString(s2, btn.getWidth()/2 - lineWidths[i]/2 + spacer/2, y, Graphics.LEFT|Graphics.TOP);
            }
        }

        btn.dirty = true;
        // Restore the clip rect to what it was before we started painting this button
        g.setClip(oldclipX, oldclipY, oldclipWidth, oldclipHeight);
    }

    /**
     * Estimates the preferred width: the widest label line, or the wider half of a two-line split,
     * plus the icon width and padding on both sides.
     */
    public int preferredWidth(Button theButton) {
        return theButton == null ? padding * 2 : measureWidth(theButton);
    }

    public int measureWidth(Button theButton) {

        // Select the label font depending on the pressed flag
        Font f = null;
        if (theButton.pressed) {
            f = (Font) ImageLoader.instance.get(10005);
        } else {
            f = (Font) ImageLoader.instance.get(10004);
        }
        String str = theButton.getText();
        // Null text measures as empty, giving just the icon width plus 2*padding.
        if (str == null) { str = ""; }

        // For multi-line text, measure the line with the most characters
        if (str.indexOf("\n") > -1) {
            String [] sp = StringSplitter.split(str, '\n');
            int lastLength = 0;
            for (int i = 0; i < sp.length; i++) {
                if (sp[i].length() > lastLength) {
                    lastLength = sp[i].length();
                    str = sp[i];
                }
            }
        }
        int fontWidth = f.stringWidth(str);
        // Unlike paintLabel, the icon reservation here is the bare icon width, without the 4 px
        // margins.
        int spacer = (theButton.icon != null) ? theButton.icon.getWidth() : 0;

        int width = 0;
        // This uses the same midpoint-space rule as paintLabel, but estimates at most two lines.
        if (fontWidth + spacer > theButton.getWidth() && theButton.getMaxLines() > 1 && str.indexOf(" ")>-1) {
            // Find a space for two line text
            int middleIndex = str.length() / 2;
            String firstHalf = str.substring(0, middleIndex);
            int l1 = firstHalf.lastIndexOf(' ');
            int l2 = str.indexOf(" ", middleIndex);

            if (l2 != -1 && (l1 == -1 || middleIndex - l1 - 1 > l2 - middleIndex)) {
                // Two lines, split at the space after the midpoint
                width = Math.max(f.stringWidth(str.substring(0, l2)), f.stringWidth(str.substring(l2+1))) + spacer + padding*2;
            } else {
                // Two lines, split at the space before the midpoint
                width = Math.max(f.stringWidth(str.substring(0, l1)), f.stringWidth(str.substring(l1+1))) + spacer + padding*2;
            }
        } else {
            // Example: text 60 px wide, no icon and padding 4 give 68.
            width = spacer + fontWidth + padding * 2;
        }

        return width;
    }
}

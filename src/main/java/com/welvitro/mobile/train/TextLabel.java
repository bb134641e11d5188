/*
 * Draws a focusable label of wrapped text with an optional icon, background image, edge images and
 * shadow. The constructor and applyTheme take colours, padding and font from the theme store.
 * setText, setIcon and loadIcon recompute the height and the word-wrapped layout. paintElement
 * fills the background according to focus, draws the icon and each wrapped line aligned by
 * horizontalAlign, and restores the caller's clip. A click or the FIRE key notifies the registered
 * LabelListeners, but only while the label is effectively enabled.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextLabel extends UiElement {

    /**
     * Built by creating a throwaway label when the class loads, which runs applyTheme, so the
     * theme store must hold the label keys by then; computeHeight uses it to tell plain labels
     * from subclasses.
     */
    public static Class labelClass = new TextLabel("").getClass();
    protected String text;

    protected Image icon = null;

    protected Image background = null;
    /**
     * Three images are expected: index 0 the left cap, 1 the middle piece repeated across, 2 the
     * right cap.
     */
    public Image[] edgeImages = null;

    protected Image focusBackgroundImage = null;

    /**
     * The text colour, and the one used while the label has focus.
     */
    public int fontColor = 0;
    public int focusFontColor = 0xFEFEFE;

    public boolean shadowEnabled = false;
    public int shadowColor = 0;

    /**
     * What a focused label, or one sharing the focused item's key, is filled with.
     */
    protected int focusFillColor = 0xFEFEFE;

    protected int borderColor = 0xFEFEFE;

    protected boolean fontSet = false;

    public boolean wrapText = true;

    public boolean pressed2 = false;
    public boolean focusEnabled = true;
    public boolean fillEnabled = false;

    public BoundsRect clipRegion = null;

    public FrameDrawer painter = null;
    public WrappedText layout = null;

    /**
     * 0xFFFFFFFF is -1 as an int, so by default paintElement fills with Colors.DARK_GRAY instead.
     */
    public int fillColor = 0xFFFFFFFF;
    /**
     * -1 means the preferred width must be measured again; setText and a new icon reset it to -1.
     */
    private int cachedWidth = -1;

    private Vector listeners = new Vector();

    public TextLabel(String text) {
        // The shorter constructors use the default font, no icon and included set to true; this
        // one is also left-aligned with style 0.
        this(text, FontPresets.DEFAULT_FONT, 0, null, true);
    }

    public TextLabel(String text, int style) {
        this(text, FontPresets.DEFAULT_FONT, style, null, true);
    }

    public TextLabel(String name, String text, int style) {
        this(text, FontPresets.DEFAULT_FONT, style, null, true);
        // The name is set after the delegated constructor, so applyTheme and computeHeight there
        // run before the label has it.
        this.name = name;
    }

    public TextLabel(String text, Font aFont, int style) {
        this(text, aFont, style, null, true);
    }

    /**
     * setText runs after applyTheme because computeHeight needs the font and verticalPadding.
     * loadIcon runs after that and recomputes the height with the icon. horizontalAlign takes the
     * alignment style: 0 left, 1 centered, 2 right.
     */
    public TextLabel(String text, Font aFont, int style, String iconPath,
            boolean included) {

        this.font = aFont;
        this.setFont(aFont);
        // A font chosen by the caller is kept when the theme is applied.
        this.fontSet = aFont != FontPresets.DEFAULT_FONT;
        this.applyTheme();
        this.setText(text);
        this.loadIcon(iconPath);
        this.horizontalAlign = style;
        this.included = included;
        this.sticky = false;
    }

    /**
     * Wraps greedily. Each word is measured with a trailing space, and a new line starts when the
     * word would use up the width left, unless the word alone is at least maxW wide; such a word
     * is appended to the current line. Every stored line ends with a space. The height counts at
     * least one line even when there are no words.
     */
    public static WrappedText layoutLines(Font font, String text, int maxW) {
        Vector sl = TextWidget.wrapText(text, " ", maxW, font);
        Vector lines = new Vector();

        int lineCount = 1;
        int widthLeft = maxW;

        for (int i = 0; i < sl.size(); i++) {
            String word = (String) sl.elementAt(i);
            int width = font.stringWidth(word + " ");
            if ((widthLeft - width <= 0) && (width < maxW)) {
                lineCount++;
                widthLeft = maxW;
            }

            if (lines.size() < lineCount)
                lines.addElement("");

            lines.setElementAt(lines.elementAt(lineCount - 1) + word + " ",
                    lineCount - 1);
            widthLeft -= width;
        }

        WrappedText layout = new WrappedText();
        layout.lines = lines;
        // Integer arithmetic left to right: font height 15 gives 15 * 4 / 3 = 20 per line, so two
        // lines give 40.
        layout.size = new Dimension2(maxW, font.getHeight() * 4 / 3 * lineCount);
        return layout;
    }

    public static TextLabel createLabel(String title) {
        TextLabel tl = new TitleLabel(title,
                FontPresets.SYSTEM_BOLD_LARGE, 1);

        // The theme goes first, so the heading's colors and font below stay.
        tl.applyTheme();
        tl.fontColor = 0xFEFEFE;
        tl.font = FontPresets.SYSTEM_PLAIN_LARGE;
        tl.normalBackground = Colors.rgb(156, 68, 153);
        // Measured again because the font was replaced after construction.
        tl.computeHeight();

        // With included false and alignMode 1, paintElement paints normalBackground over the whole
        // label after the background pass.
        tl.included = false;
        tl.alignMode = 1;

        return tl;

    }

    /**
     * A null name does nothing; a failed load is printed and leaves the icon, cached width and
     * height unchanged.
     */
    public void loadIcon(String iconName) {
        if (iconName != null) {
            try {

                this.icon = ImageLoader.instance.loadIcon(iconName);
                this.cachedWidth = -1;
                this.computeHeight();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void computeHeight() {

        // Each text row is as tall as the larger of the font and the icon, plus padding above and
        // below. With font 16, icon 20, padding 3 and two rows the height is 2 * (20 + 6) = 52.
        int iconHeight = this.icon != null ? icon.getHeight() : 0;
        int h = iconHeight;

        h = this.font.getHeight() > h ? this.font.getHeight() : h;

        int rows = TextWidget.splitLines(this.getText(), "\n").size();
        this.height = rows * (h + verticalPadding * 2);

        // Only subclasses are raised to the theme's minimum height, and only when that key is
        // present.
        if (!getClass().equals(labelClass)) {

            Integer fh = (Integer) ImageLoader.instance
                    .get(10400001);
            if (fh != null)
                this.height = Math.max(this.height, fh.intValue());
        }

        // take into account, the icon will take part of the label
        this.layout = layoutLines(this.getFont(), this.text == null ? ""
                : this.text, this.getWidth() - (this.icon != null ? icon.getWidth() : 0));
        // The label is never shorter than its wrapped layout, which wraps in the width left beside
        // the icon.
        this.height = Math.max(layout.size.height, this.height);
    }

    public void addListener(LabelListener l) {
        // A listener already in the list, by equals, is not added again, so it is notified once
        // per fire.
        if (!listeners.contains(l))
            listeners.addElement(l);

    }

    public void setFontColor(int c) {
        this.fontColor = c;
    }

    public void setFocusFontColor(int c) {
        this.focusFontColor = c;
    }

    @Override
    public void paintElement(Graphics2 g) {

        TextPainter textPainter = new TextPainter();
        textPainter.attach(g);

        // The caller's clip is saved here and restored at the end, since the clip is changed
        // several times in between.
        int oldh = g.getClipHeight();
        int oldw = g.getClipWidth();
        int oldy = g.getClipY();
        int oldx = g.getClipX();
        String tt = this.text == null ? "" : this.text;

        TextWidget.splitLines(tt, "\n");
        int x = this.getSlotX();
        int y = this.getSlotY();
        Image img = null;
        g.setClip(x, y, this.getWidth(), this.getHeight());

        // Four background cases. Focused with fillEnabled tiles theme image 3 across the label.
        // Sharing the focused item's key with fillEnabled fills focusFillColor. Neither focused
        // nor sharing fills fillColor, or DARK_GRAY when it is -1. Every other case also fills
        // focusFillColor.
        if (this.isFocused() && this.fillEnabled) {

            Image line = (Image) ImageLoader.instance.get(3);
            if (line != null) {
                for (int i = 0; i <= this.getWidth(); i += line.getWidth()) {
                    g.drawImage(line, i, this.getHeight() / 2, Graphics.LEFT | Graphics.VCENTER);
                }
            }

        } else if (this.sharesKeyWithFocused() && this.fillEnabled) {
            g.setColor(this.focusFillColor);
            g.fillRect(x, y, width, height);
        } else if (!this.sharesKeyWithFocused() && !this.focused) {
            g.setColor(this.fillColor != -1 ? this.fillColor
                    : Colors.DARK_GRAY);
            g.fillRect(x, y, width, height);
        } else {
            g.setColor(this.focusFillColor);
            g.fillRect(x, y, width, height);
        }

        // set the default text color
        if (this.isFocused() && this.focusEnabled)
            textPainter.setColor(focusFillColor);
        else
            textPainter.setColor(this.normalBackground);

        // line background images, used when alignMode is 1
        if (this.alignMode == 1) {

            // The label's own focus or normal image wins; theme images 2 and 1 are fallbacks, and
            // with no image at all the painter, or else paintBackground, draws it.
            if (isFocused() && focusEnabled) {
                img = this.focusBackgroundImage == null ? (Image) ImageLoader.instance
                        .get(2)
                        : focusBackgroundImage;
            } else {
                img = this.background == null ? (Image) ImageLoader.instance
                        .get(1) : background;
            }

            if (img == null) {

                if (painter != null)
                    painter.drawFrame(this, g, x, y, width, height);
                else
                    this.paintBackground(g);
            }
        }

        // The middle piece is tiled under a clip that stops the right cap's width short of the
        // end. Then the full clip returns and the right cap is drawn against the right edge, so
        // the tiles never cover it.
        if (this.edgeImages != null) {
            g.drawImage(edgeImages[0], x, y, Graphics.TOP | Graphics.LEFT);

            g.setClip(x, y, getWidth() - edgeImages[2].getWidth(), getHeight());
            for (int ix = 0; ix < (getWidth() / edgeImages[1].getWidth() + 1); ix++) {
                g.drawImage(edgeImages[1], edgeImages[0].getWidth()
                        + (edgeImages[1].getWidth() * ix), y, Graphics.TOP | Graphics.LEFT);
            }

            g.setClip(x, y, getWidth(), getHeight());
            g.drawImage(edgeImages[2], getWidth(), y, Graphics.TOP | Graphics.RIGHT);

        } else if (img != null) {
            for (int i = 0; i <= this.getWidth(); i += img.getWidth()) {
                g.drawImage(img, i, this.getHeight() / 2 + y, Graphics.LEFT | Graphics.VCENTER);
            }
        } else {

            // Without edge or background images, a focused label gets a dotted border one pixel
            // inside its bounds, and the stroke is set back to solid afterwards.
            if (this.isFocused() && this.focusEnabled) {
                g.setColor(this.borderColor);
                // draw the border
                g.setStrokeStyle(Graphics.DOTTED);
                g.drawRect(x, y, this.getWidth() - 1,
                        this.getHeight() - 1);
                g.setStrokeStyle(Graphics.SOLID);

            }

            if (this.isFocused() && this.focusEnabled)
                textPainter.setColor(focusFillColor);
            else
                textPainter.setColor(this.normalBackground);

        }

        // fill the text background
        if (!this.included && this.alignMode == 1) {
            g.setColor(this.normalBackground);
            g.fillRect(x, y, width, height);
        }

        Font textFont = getFont();
        if (this.getFont() != null) {
            textPainter.setFont(textFont);
        }

        // checks for minimum width requirements
        int minWidth = textFont.stringWidth(tt);
        // The icon's width counts with 4 extra pixels of gap before the text.
        int iconWidth = this.icon != null ? icon.getWidth() + 4 : 0;

        // shorten the text when it does not fit
        if (minWidth + iconWidth > this.getWidth() && this.wrapText) {
            tt = TextUtil.fitToWidth(tt, textFont, this.getWidth()
                    - iconWidth, true);
            // Measured again so centring below uses the shortened text's width.
            minWidth = textFont.stringWidth(tt);
        }

        // finally draw the icon
        if (this.icon != null) {

            int iconY = (this.getHeight() - icon.getHeight()) / 2;

            if (horizontalAlign == 0) {
                // default
                g.drawImage(this.icon, x + 2, iconY + y, Graphics.TOP | Graphics.LEFT);
            } else if (horizontalAlign == 2) {
                // right-aligned labels draw no icon
            } else if (horizontalAlign == 1) {

                // The icon and text are centred as a pair. Width 100, text 40 and iconWidth 20 put
                // the icon at x + 20 and the text at x + 40, spanning 20 to 80 around the middle
                // 50.
                g.drawImage(this.icon, this.getWidth() / 2 + x
                        - (minWidth / 2) - (iconWidth) / 2, iconY + y,
                        Graphics.TOP | Graphics.LEFT);
            }

        }

        // These calls set the colour the text is actually drawn in, replacing the earlier
        // textPainter colours.
        if (this.isFocused() && this.focusEnabled)
            textPainter.setColor(focusFontColor);
        else
            textPainter.setColor(this.fontColor);

        // A disabled label is always drawn in grey, focused or not.
        if (!this.isEffectivelyEnabled())
            textPainter.setColor(0x888888);

        // restrict the clip to the clip region
        if (clipRegion != null)
            g.setClip(clipRegion.x, clipRegion.y, clipRegion.width,
                    clipRegion.height);

        // compute layout
        if (this.layout == null) {
            this.layout = layoutLines(this.getFont(), this.text == null ? ""
                    : this.text, this.getWidth() - (this.icon != null ? icon.getWidth() : 0));
        }

        int lineY = this.getSlotY();
        // The height is split evenly among the lines, 1 band when there are none, and each line is
        // centred in its band. Height 40, two lines and font height 14 give bands of 20, offset 3,
        // tops at y + 3 and y + 23.
        int lineStep = this.height
                / (this.layout.lines.size() == 0 ? 1
                        : this.layout.lines.size());

        for (int i = 0; i < this.layout.lines.size(); i++) {
            String l = (String) this.layout.lines.elementAt(i);
            int centerDy = lineStep / 2 - textFont.getHeight() / 2;

            // The shadow goes first, one pixel higher than the text, with the graphics colour
            // swapped to shadowColor and then put back.
            if (this.shadowEnabled) {
                int color = g.getColor();
                g.setColor(this.shadowColor);

                if (horizontalAlign == 0) {
                    // default
                    textPainter.drawString(l, x + iconWidth + 2, lineY
                            + centerDy - 1, Graphics.TOP | Graphics.LEFT);
                } else if (horizontalAlign == 2) {
                    textPainter.drawString(l, this.getWidth() + x - 2,
                            lineY + centerDy - 1, Graphics.TOP | Graphics.RIGHT);
                } else if (horizontalAlign == 1) {
                    // center : taking into account icon width
                    textPainter.drawString(l, this.getWidth() / 2 + x
                            - (minWidth / 2) + (iconWidth / 2), lineY
                            + centerDy - 1, Graphics.TOP | Graphics.LEFT);
                }

                g.setColor(color);
            }

            if (horizontalAlign == 0) {
                // default
                textPainter.drawString(l, x + iconWidth + 2,
                        centerDy + lineY, Graphics.TOP | Graphics.LEFT);
            } else if (horizontalAlign == 2) {
                textPainter.drawString(l, this.getWidth() + x - 2, centerDy
                        + lineY, Graphics.TOP | Graphics.RIGHT);
            } else if (horizontalAlign == 1) {
                // center : taking into account icon width
                textPainter.drawString(l, this.getWidth() / 2 + x
                        - (minWidth / 2) + (iconWidth / 2), centerDy
                        + lineY, Graphics.TOP | Graphics.LEFT);
            }
            lineY += lineStep;
        }

        this.dirty = true;

        g.setClip(oldx, oldy, oldw, oldh);
    }

    /**
     * A click fires the listeners if the label is enabled. The return value reports
     * whether the event was handled.
     */
    @Override
    protected boolean onClicked(int x, int y) {
        // The click position is ignored; the result is whatever fire returns.
        return fire();
    }

    /**
     * Each theme key must be present with the expected type. A missing Integer makes intValue
     * throw a NullPointerException. verticalPadding and the font are left alone once fontSet is true.
     */
    @Override
    public void applyTheme() {
        // initializes the label colors
        this.setFontColor(((Integer) ImageLoader.instance
                .get(1012)).intValue());
        this.setFocusFontColor(((Integer) ImageLoader.instance
                .get(1014)).intValue());

        if (!fontSet) {
            this.verticalPadding = ((Integer) ImageLoader.instance
                    .get(100001)).intValue();

            this.setFont(((Font) ImageLoader.instance
                    .get(10001)));
        }
        // Unlike the font and padding, these colours are read from the theme on every call, even
        // when fontSet is true.
        this.normalBackground = ((Integer) ImageLoader.instance
                .get(1011)).intValue();
        this.focusFillColor = ((Integer) ImageLoader.instance
                .get(1013)).intValue();
        this.borderColor = ((Integer) ImageLoader.instance
                .get(1003)).intValue();
    }

    protected boolean fire() {

        // Listeners are notified only while the label is effectively enabled; the result says
        // whether they were.
        if (this.isEffectivelyEnabled()) {
            this.notifyListeners();
            return true;
        }
        return false;
    }

    protected void notifyListeners() {
        for (int i = 0; i < this.listeners.size(); i++) {
            LabelListener m = (LabelListener) this.listeners
                    .elementAt(i);

            // Listeners are called in the order they were added, and null entries are skipped.
            if (m != null)
                m.labelFired(this);
        }
    }

    @Override
    public int getPreferredWidth() {

        // Measured once and cached until setText or a new icon clears the cache.
        if (this.cachedWidth == -1) {
            String tt = this.getText();
            // The width is one line of text plus the icon and its 4 pixel gap; wrapping is not
            // considered.
            int minWidth = this.font.stringWidth(tt);
            int iconWidth = this.icon != null ? icon.getWidth() + 4 : 0;
            this.cachedWidth = minWidth + iconWidth;
        }
        return this.cachedWidth;
    }

    public void setIcon(Image m) {
        // A null image removes the icon, and the width cache and height are reset just as for a
        // new icon.
        this.icon = m;
        this.cachedWidth = -1;
        this.computeHeight();
    }

    public void setBackgroundImage(Image m) {
        this.background = m;
    }

    @Override
    protected boolean onKeyPressed(int keyCode) {

        int act = App.canvas.getGameAction(keyCode);

        // The FIRE action is consumed even when the label is disabled and fire does nothing.
        if (act == Canvas.FIRE) {
            this.fire();
            return true;
        }
        return super.onKeyPressed(keyCode);
    }

    public String getText() {

        return this.text;
    }

    public void setText(String text) {
        this.text = text;
        this.cachedWidth = -1;
        // The height and layout are recomputed right away, so the font and width must already be
        // set.
        this.computeHeight();
    }

}

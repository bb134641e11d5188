/*
 * Creates the device fonts once, at class load, for every mix of the three faces, plain and bold
 * styles, and three sizes. Callers share these objects instead of calling Font.getFont each time.
 * The last four constants name fonts by role, such as default or bold, for the rest of the code to
 * use.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;

public class FontPresets {
    public static final Font PROPORTIONAL_PLAIN_SMALL = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font PROPORTIONAL_PLAIN_MEDIUM = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final Font PROPORTIONAL_PLAIN_LARGE = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    public static final Font PROPORTIONAL_BOLD_SMALL = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static final Font PROPORTIONAL_BOLD_MEDIUM = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static final Font PROPORTIONAL_BOLD_LARGE = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    public static final Font SYSTEM_PLAIN_SMALL = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font SYSTEM_PLAIN_MEDIUM = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final Font SYSTEM_PLAIN_LARGE = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    public static final Font SYSTEM_BOLD_SMALL = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static final Font SYSTEM_BOLD_MEDIUM = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static final Font SYSTEM_BOLD_LARGE = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    public static final Font MONOSPACE_PLAIN_SMALL = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font MONOSPACE_PLAIN_MEDIUM = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final Font MONOSPACE_PLAIN_LARGE = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    public static final Font MONOSPACE_BOLD_SMALL = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static final Font MONOSPACE_BOLD_MEDIUM = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static final Font MONOSPACE_BOLD_LARGE = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);

    /**
     * Role aliases point at the same Font objects as the presets, so DEFAULT_FONT ==
     * PROPORTIONAL_PLAIN_SMALL holds.
     */
    public static final Font DEFAULT_FONT = PROPORTIONAL_PLAIN_SMALL;
    public static final Font BOLD_FONT = PROPORTIONAL_BOLD_SMALL;
    /**
     * Same Font object as BOLD_FONT, but a separate constant, so each role could point at a
     * different preset without touching the other.
     */
    public static final Font EMPHASIS_FONT = PROPORTIONAL_BOLD_SMALL;
    /**
     * Takes DEFAULT_FONT's value, so it is also the small plain proportional font.
     */
    public static final Font FALLBACK_FONT = DEFAULT_FONT;

    /**
     * Private, so the class is never instantiated and only holds constants.
     */
    private FontPresets() {

    }
}

/*
 * Names colours by string constants and maps chart roles onto those names, and defines the
 * abstract colour type. Its subclasses supply the red, green and blue channels and the darker and
 * brighter variants, and toColorString packs those channels into one hex string.
 */
package com.welvitro.mobile.train;

/**
 * A colour. The upper-case String constants name the colours that RgbColor2 parses; the role
 * constants name the colour FontFactory.colorOf gives for each role in the charts.
 */
public abstract class Color2 {
    /**
     * Each constant's value is its own name spelled the same way, so a name read from text can be
     * matched against a constant with equals.
     */
    public static final String RED = "RED";
    public static final String BLACK = "BLACK";
    public static final String BLUE = "BLUE";
    public static final String CYAN = "CYAN";
    public static final String DEEP_GREEN = "DEEP_GREEN";
    public static final String SILVER = "SILVER";
    public static final String GREEN = "GREEN";
    public static final String LIGHT_GRAY = "LIGHT_GRAY";
    public static final String MAGENTA = "MAGENTA";
    public static final String ORANGE = "ORANGE";
    public static final String PINK = "PINK";
    public static final String WHITE = "WHITE";
    public static final String YELLOW = "YELLOW";
    public static final String LIME = "LIME";
    public static final String OLIVE = "OLIVE";
    public static final String MAROON = "MAROON";
    public static final String NAVY = "NAVY";
    public static final String PURPLE = "PURPLE";
    public static final String TEAL = "TEAL";
    public static final String FUCHSIA = "FUCHSIA";
    public static final String AQUA = "AQUA";
    public static final String ALICE_BLUE = "ALICE_BLUE";
    public static final String ANTIQUE_WHITE = "ANTIQUE_WHITE";
    public static final String AQUAMARINE = "AQUAMARINE";
    public static final String AZURE = "AZURE";
    public static final String BEIGE = "BEIGE";
    public static final String BLUE_VIOLET = "BLUE_VIOLET";
    public static final String BROWN = "BROWN";
    public static final String BURLYWOOD = "BURLYWOOD";
    public static final String CORAL = "CORAL";
    public static final String DARK_GOLDENROD = "DARK_GOLDENROD";
    public static final String DARK_GREEN = "DARK_GREEN";
    public static final String DARK_OLIVE_GREEN = "DARK_OLIVE_GREEN";
    public static final String DARK_ORANGE = "DARK_ORANGE";
    public static final String DARK_ORCHID = "DARK_ORCHID";
    public static final String DARK_SALMON = "DARK_SALMON";
    public static final String DARK_TURQUOISE = "DARK_TURQUOISE";
    public static final String DARK_VIOLET = "DARK_VIOLET";
    public static final String DEEP_PINK = "DEEP_PINK";
    public static final String DEEP_SKY_BLUE = "DEEP_SKY_BLUE";
    public static final String FOREST_GREEN = "FOREST_GREEN";
    public static final String GOLD = "GOLD";
    public static final String GOLDENROD = "GOLDENROD";
    public static final String GREEN_YELLOW = "GREEN_YELLOW";
    public static final String HOT_PINK = "HOT_PINK";
    public static final String INDIAN_RED = "INDIAN_RED";
    public static final String IVORY = "IVORY";
    public static final String KHAKI = "KHAKI";
    public static final String LAVENDER = "LAVENDER";
    public static final String LAWN_GREEN = "LAWN_GREEN";
    public static final String LIGHT_BLUE = "LIGHT_BLUE";
    public static final String LIGHT_CORAL = "LIGHT_CORAL";
    public static final String LIGHT_CYAN = "LIGHT_CYAN";
    public static final String LIGHT_PINK = "LIGHT_PINK";
    public static final String LIGHT_SALMON = "LIGHT_SALMON";
    public static final String LIGHT_SKY_BLUE = "LIGHT_SKY_BLUE";
    public static final String LIGHT_YELLOW = "LIGHT_YELLOW";
    public static final String LIME_GREEN = "LIME_GREEN";
    public static final String MEDIUM_BLUE = "MEDIUM_BLUE";
    public static final String MEDIUM_PURPLE = "MEDIUM_PURPLE";
    public static final String MIDNIGHT_BLUE = "MIDNIGHT_BLUE";
    public static final String ORANGE_RED = "ORANGE_RED";
    public static final String ORCHID = "ORCHID";
    public static final String PALE_GREEN = "PALE_GREEN";
    public static final String PALE_TURQUOISE = "PALE_TURQUOISE";
    public static final String PALE_VIOLET_RED = "PALE_VIOLET_RED";
    public static final String PLUM = "PLUM";
    public static final String SALMON = "SALMON";
    public static final String SEA_GREEN = "SEA_GREEN";
    public static final String SIENNA = "SIENNA";
    public static final String SKY_BLUE = "SKY_BLUE";
    public static final String SPRING_GREEN = "SPRING_GREEN";
    public static final String TURQUOISE = "TURQUOISE";
    public static final String VIOLET = "VIOLET";
    public static final String YELLOW_GREEN = "YELLOW_GREEN";

    /**
     * The role constants alias the name constants rather than holding colours, so DEFAULT,
     * DEFAULT_BORDER and OUTLINE are all the string BLACK and would follow any change to it; as
     * compile-time constants they are the same interned String.
     */
    public static final String DEFAULT = BLACK;
    /**
     * DEFAULT_PAINT is the only role set to BLUE; the gradient roles pair WHITE as the start with
     * LIGHT_GRAY as the base.
     */
    public static final String DEFAULT_PAINT = BLUE;
    public static final String DEFAULT_GRADIENT_START = WHITE;
    public static final String GRADIENT_BASE = LIGHT_GRAY;
    public static final String DEFAULT_BORDER = BLACK;
    public static final String OUTLINE = BLACK;
    public static final String ALERT = RED;
    public static final String GOOD = GREEN;
    public static final String BACKGROUND = WHITE;

    /**
     * Subclasses supply darker and brighter; nothing here fixes how far either one shifts the
     * channels.
     */
    public abstract Color2 darker();

    public abstract Color2 brighter();

    /**
     * toColorString reads these three getters, and each must stay within 0..255 so that the
     * shifted channels do not overlap.
     */
    public abstract int getRed();

    public abstract int getGreen();

    public abstract int getBlue();

    /** "0x" and the hex RRGGBB value, a form that RgbColor2 parses back. */
    public String toColorString() {
        // Red goes to bits 16-23, green to 8-15 and blue to 0-7: red 255, green 0, blue 16 gives
        // 0xFF0010, written "0xff0010". toHexString drops leading zeros and uses lower case, so
        // pure blue (0, 0, 255) comes out as "0xff", not "0x0000ff".
        return "0x" + Integer.toHexString((getRed() << 16) | (getGreen() << 8) | getBlue());
    }
}

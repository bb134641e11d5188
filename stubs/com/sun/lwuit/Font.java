package com.sun.lwuit;

/**
 * Stand-in for LWUIT's Font, which no package registry serves: a small replacement holding an
 * lcdui Font, with only the members the portable graphics layer calls.
 */
public class Font {
    private final javax.microedition.lcdui.Font font;

    public Font(javax.microedition.lcdui.Font font) {
        this.font = font;
    }

    javax.microedition.lcdui.Font getNative() {
        return font;
    }

    public int stringWidth(String s) {
        return font.stringWidth(s);
    }

    public int getHeight() {
        return font.getHeight();
    }
}

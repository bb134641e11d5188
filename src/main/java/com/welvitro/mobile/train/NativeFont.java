package com.welvitro.mobile.train;

import com.sun.lwuit.Font;

/**
 * A font of the portable graphics layer: the com.sun.lwuit twin of StyledFont.
 */
public class NativeFont extends TokenKinds {
    private Font font;

    public NativeFont(Font font) {
        this.font = font;
    }

    public Font getFont() {
        return font;
    }
}

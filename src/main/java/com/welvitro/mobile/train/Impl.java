package com.welvitro.mobile.train;

import com.sun.lwuit.Font;

/**
 * Creates the portable graphics layer's fonts.
 */
public class Impl {

    /** Face, style and size are read as StyledFont reads them. */
    public static TokenKinds createFont(String face, int style, int size) {
        return new NativeFont(new Font(new StyledFont(face, style, size).getFont()));
    }
}

/*
 * Wraps one device Font, either given directly or chosen from a face name, a style code and a
 * numeric size.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;

public class StyledFont extends TokenKinds {
    private Font font;

    /**
     * The argument must be a Font; anything else fails the cast.
     */
    public StyledFont(Object font) {
        this.font = (Font) font;
    }

    public StyledFont(String face, int fontType, int fontSize) {
        // Face names match case-insensitively. "curier" picks monospace, "system" picks system,
        // and "proportional" or any other name picks proportional. face must not be null.
        int faceValue = face.equalsIgnoreCase("curier") ? Font.FACE_MONOSPACE : Font.FACE_PROPORTIONAL;
        faceValue = face.equalsIgnoreCase("proportional") ? Font.FACE_PROPORTIONAL : faceValue;
        faceValue = face.equalsIgnoreCase("system") ? Font.FACE_SYSTEM : faceValue;

        // Any style other than BOLD, ITALIC and BOLD_ITALIC is plain.
        int styleValue = fontType == TokenKinds.BOLD ? Font.STYLE_BOLD : Font.STYLE_PLAIN;
        styleValue = fontType == TokenKinds.ITALIC ? Font.STYLE_ITALIC : styleValue;
        styleValue = fontType == TokenKinds.BOLD_ITALIC ? Font.STYLE_BOLD | Font.STYLE_ITALIC : styleValue;

        // Sizes up to 8 are small, 9 to 11 are medium, and 12 and up are large, so 10 gives
        // medium.
        int sizeValue = fontSize <= 8 ? Font.SIZE_SMALL : Font.SIZE_MEDIUM;
        sizeValue = fontSize >= 12 ? Font.SIZE_LARGE : sizeValue;

        font = Font.getFont(faceValue, styleValue, sizeValue);
    }

    public Font getFont() {
        return font;
    }
}

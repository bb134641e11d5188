/*
 * Checks text parsing of fill and stroke styles. A fill is a solid colour, a colour with `|alpha`,
 * a two-colour gradient with an optional direction, or a .png texture. A stroke is width, colour,
 * dash style and an optional scale; any other shape gives null.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

public class StyleParseTest {

    @BeforeClass
    public static void emulator() {
        Emulator.start();
    }

    private static int rgb(Color2 c) {
        // The cast holds for colours parsed from names and hex.
        return ((RgbColor2) c).getRgb();
    }

    @Test
    public void fillStyleReadsSolidAlphaGradientAndTextureForms() {
        FillStyle solid = FillStyle.parse("red");
        assertEquals(FillStyle.MODE_SOLID, solid.mode);
        assertEquals(0xFF0000, rgb(solid.paint));
        // toString writes lowercase hex without leading zeros, as 0x00ff00 becomes "0xff00" below.
        assertEquals("0xff0000", solid.toString());

        FillStyle translucent = FillStyle.parse("0x00ff00|0.5");
        assertEquals(0x00FF00, rgb(translucent.paint));
        assertEquals(0.5f, translucent.alpha, 0);
        assertEquals("0xff00|0.5", translucent.toString());

        // Semicolons separate start, end and direction; the colon form below has no direction and
        // gives vertical.
        FillStyle horizontal = FillStyle.parse("WHITE;NAVY;horizontal");
        assertEquals(FillStyle.MODE_GRADIENT_HORIZONTAL, horizontal.mode);
        assertEquals(0xFFFFFF, rgb(horizontal.gradientStart));
        assertEquals(0x000080, rgb(horizontal.gradientEnd));
        assertEquals(FillStyle.MODE_GRADIENT_VERTICAL, FillStyle.parse("RED:BLUE").mode);

        // A name ending in .png gives a texture; an empty string gives null.
        assertNotNull(FillStyle.parse("bars.png").texture);
        assertNull(FillStyle.parse(""));
    }

    @Test
    public void strokeStyleReadsWidthColourDashAndScale() {
        StrokeStyle dashed = StrokeStyle.parse("2 RED DASHED");
        assertEquals(2f, dashed.getWidth(), 0);
        assertEquals(0xFF0000, rgb(dashed.color));
        // The dash names map to 1 for SOLID, 2 for DASHED and 3 for DOTS.
        assertEquals(2, dashed.getDashStyle());

        StrokeStyle dots = StrokeStyle.parse("wide 0x0000ff DOTS 1.5");
        assertEquals(0.2f, dots.getWidth(), 0);
        assertEquals(3, dots.getDashStyle());
        assertEquals(1.5f, dots.scale, 0);

        assertEquals(1, StrokeStyle.parse("1 BLACK SOLID").getDashStyle());
        // A stroke without a dash style is rejected, as is a scale that is not a number.
        assertNull(StrokeStyle.parse("1 BLACK"));
        assertNull(StrokeStyle.parse("1 BLACK DOTS big"));
    }
}

/*
 * Checks the portable Canvas2 drawing layer on a 100 × 100 emulator image. Before each test, a
 * fresh mutable image, which MIDP creates white, gets a canvas with black as the current colour.
 * The test draws, then ink() reports whether a pixel is anything but white. The tests cover font
 * measuring against the platform's large system font, reading back a set colour, dashed lines, a
 * concave polygon fill, a texture fill from a PNG stream, caption lines centred one by one, and
 * rotated text.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PortableGraphicsTest {
    private Image img;
    private Canvas2 canvas;

    @BeforeClass
    public static void emulator() {
        Emulator.start();
    }

    @Before
    public void canvas() {
        img = Image.createImage(100, 100);
        canvas = FontFactory.createCanvas(img.getGraphics());
        canvas.setColor(FontFactory.colorOf(Color2.BLACK));
    }

    private boolean ink(int x, int y) {
        int[] rgb = new int[1];
        img.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Any non-white pixel counts as ink; alpha is ignored.
        return (rgb[0] & 0xFFFFFF) != 0xFFFFFF;
    }

    @Test
    public void measuresTheFontItIsGivenAndReportsTheColourSet() {
        Font large = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        TokenKinds font = FontFactory.createFont("system", TokenKinds.PLAIN, 14);
        // A 14-point system font is expected to measure exactly like the platform's large system
        // font.
        assertEquals(large.stringWidth("Chart 42"), canvas.getStringWidth(font, "Chart 42"));
        assertEquals(large.getHeight(), canvas.getFontHeight(font));
        // A null font is measured with some other font, so the width must differ.
        assertNotEquals(large.stringWidth("Chart 42"), canvas.getStringWidth(null, "Chart 42"));

        canvas.setColor(new RgbColor2(0x12, 0x34, 0x56));
        Color2 current = canvas.getCurrentColor();
        assertEquals(0x12, current.getRed());
        assertEquals(0x34, current.getGreen());
        assertEquals(0x56, current.getBlue());
    }

    @Test
    public void dashesAStrokeStyleLine() {
        // The probes at x 5 and 25 fall on dashes, and those at 15 and 35 fall in gaps.
        StrokeStyle.parse("1 BLACK DASHED").drawLineSegment(canvas, 0, 50, 45, 50);
        assertTrue(ink(5, 50));
        assertTrue(!ink(15, 50));
        assertTrue(ink(25, 50));
        assertTrue(!ink(35, 50));
    }

    @Test
    public void fillsAConcavePolygon() {
        // a U: two posts joined at the bottom, open between them at the top
        int[] xs = {10, 30, 30, 70, 70, 90, 90, 10};
        int[] ys = {10, 10, 60, 60, 10, 10, 90, 90};
        // (50, 30) lies in the open notch between the posts and must stay white, even though it is
        // inside the polygon's bounding box.
        canvas.fillPolygon(xs, ys, xs.length);
        assertTrue(ink(20, 20));
        assertTrue(ink(80, 20));
        assertTrue(ink(50, 80));
        assertTrue(!ink(50, 30));
        assertTrue(!ink(5, 50));
    }

    @Test
    public void fillsAnAreaWithATextureReadFromAStream() throws Exception {
        // a 10 x 10 PNG, black in its top-left 5 x 5 corner
        java.awt.image.BufferedImage tile = new java.awt.image.BufferedImage(10, 10,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 10; y++)
            for (int x = 0; x < 10; x++)
                tile.setRGB(x, y, x < 5 && y < 5 ? 0 : 0xFFFFFF);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(tile, "png", png);
        Painter texture = new ImageHolder(new java.io.ByteArrayInputStream(png.toByteArray()));
        // The stream is decoded into the 10 px tile.
        assertEquals(10, texture.getWidth());

        // The tile repeats from the area's corner at (20, 20). (42, 42) is 22 px in on both axes,
        // tile pixel (2, 2), which is black; (47, 42) maps to (7, 2), which is white; and (18, 22)
        // lies left of the area.
        new FillStyle(texture).clipTo(canvas, 20, 20, 45, 45);
        assertTrue(ink(22, 22));
        assertTrue(!ink(27, 27));
        assertTrue(ink(32, 42));
        assertTrue(ink(42, 42));
        assertTrue(!ink(47, 42));
        assertTrue(!ink(18, 22));
    }

    @Test
    public void captionCentresEachOfItsLines() {
        // The backslash and n in the text split it into two lines, "W" and "WWWW".
        CaptionText caption = new CaptionText("W\\nWWWW");
        caption.width = 100;
        caption.height = 100;
        caption.paintText(canvas);
        // Line height is taken from the default font, the same font the caption paints with here.
        int lineHeight = canvas.getFontHeight(null);
        int[] firstInkX = new int[2];
        int[] lastInkX = new int[2];
        for (int line = 0; line < 2; line++) {
            firstInkX[line] = 100;
            for (int y = line * lineHeight; y < (line + 1) * lineHeight; y++)
                for (int x = 0; x < 100; x++)
                    if (ink(x, y + (100 - lineHeight) / 2)) {
                        firstInkX[line] = Math.min(firstInkX[line], x);
                        lastInkX[line] = Math.max(lastInkX[line], x);
                    }
        }
        // The wider second line must start further left and end further right than the first.
        assertTrue(firstInkX[1] < firstInkX[0] && lastInkX[1] > lastInkX[0]);
        // For a line centred in 100 px, its first and last inked x add up to about 100; for
        // example, 40 + 60.
        assertEquals(100, firstInkX[0] + lastInkX[0], 3);
        assertEquals(100, firstInkX[1] + lastInkX[1], 3);
    }

    @Test
    public void drawsRotatedTextUpright() {
        TokenKinds font = FontFactory.createFont("system", TokenKinds.PLAIN, 14);
        ((PortableGraphics) canvas).drawRotatedText(null, font, FontFactory.colorOf(Color2.BLACK), "Chart", 90, 10, 10, false);
        int minX = 100, maxX = -1, minY = 100, maxY = -1;
        for (int y = 0; y < 100; y++)
            for (int x = 0; x < 100; x++)
                if (ink(x, y)) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
        // The inked area is more than twice as tall as it is wide, so the text runs down the
        // image.
        assertTrue(maxY - minY > 2 * (maxX - minX));
        assertTrue(minX >= 10 && minY >= 10);
    }
}

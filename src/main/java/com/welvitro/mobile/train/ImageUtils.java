package com.welvitro.mobile.train;

import javax.microedition.lcdui.Image;

/**
 * Image helpers.
 */
public class ImageUtils {

    /** The image at twice its width and height, each pixel doubled. */
    public static Image enlarge(Image img) {
        int w = img.getWidth();
        int h = img.getHeight();
        int[] src = new int[w * h];
        img.getRGB(src, 0, w, 0, 0, w, h);
        int[] dst = new int[4 * w * h];
        for (int y = 0; y < 2 * h; y++)
            for (int x = 0; x < 2 * w; x++)
                dst[y * 2 * w + x] = src[(y / 2) * w + x / 2];
        return Image.createRGBImage(dst, 2 * w, 2 * h, true);
    }
}

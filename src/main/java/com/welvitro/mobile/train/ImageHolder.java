/*
 * Wraps an LWUIT Image as a Painter. The image is created blank at a given size or taken from a
 * resource path, stream or existing Image, and drawing goes through getGraphics wrapped in
 * PortableGraphics.
 */
package com.welvitro.mobile.train;

import com.sun.lwuit.Image;

import java.io.InputStream;

public class ImageHolder extends Painter {

	private Image image = null;

	public ImageHolder(int w, int h) {
		image = Image.createImage(w, h);
	}

	public ImageHolder(int w, int h, Color2 color) {
		image = Image.createImage(w, h);
	}

	public ImageHolder(Object source) {
		if (source instanceof String) {
			image = ImageLoader.loadResource((String) source);
		} else if (source instanceof InputStream) {
			image = ImageLoader.loadStream((InputStream) source);
		} else if (source instanceof Image) {
			image = (Image) source;
		}
	}

	@Override
	public Canvas2 getGraphics() {
		return image == null ? null : new PortableGraphics(image.getGraphics());
	}

	public Image getImage() {
		return image;
	}

	@Override
	public int getHeight() {
		// With no image, e.g. from a source of another type, width and height report 1 rather than
		// 0, and getGraphics returns null.
		return image == null ? 1 : image.getHeight();
	}

	@Override
	public int getWidth() {
		return image == null ? 1 : image.getWidth();
	}

}

/*
 * Singleton that holds an int-keyed Hashtable of settings and loads images from a theme resource
 * folder named by the value under key 100. Each image is first read as bytes and decoded; if that
 * throws, the platform's path-based loader is tried, and null comes back when both fail. With
 * partial scaling, images short relative to the height under key 10400001 are enlarged. put and
 * get map null through a sentinel. It also keeps the device's pointer support, two int regions and
 * a lock flag.
 */
package com.welvitro.mobile.train;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class ImageLoader
{
	public static final ImageLoader instance;
	public static Object NULL_VALUE;
	private Hashtable values = null;
	private boolean pointerEvents = false;
	private boolean locked = false;
	private int[] regionA = null;
	private int[] regionB = null;

	static {
		instance = new ImageLoader();
		NULL_VALUE = new Object();
	}

	private ImageLoader() {
		this.values = new Hashtable();
		// Pointer support is probed once, at construction, from a new canvas.
		this.pointerEvents = new BlankCanvas().hasPointerEvents();
	}

	public Image loadImage(final String name, final boolean partialScaling) {
		Image img = null;
		try {
			// The folder is /lf_ followed by the value under key 100; with no value the path text
			// contains null.
			final byte[] b = ResourceReader.readBytes("/lf_" + get(100) + "/" + name);
			img = Image.createImage(b, 0, b.length);
			Integer themeHeight = (Integer) instance.get(10400001);
			// Both tests must pass: with theme height 64 they are 32 > h and 2h < 48, so images up
			// to 23 pixels tall are enlarged and a 30-pixel one is not.
			if (partialScaling && themeHeight != null && themeHeight / 2 > img.getHeight() && img.getHeight() * 2 < themeHeight * 3 / 4) {
				img = ImageUtils.enlarge(img);
			}
		} catch (Exception e2) {
			try {
				img = Image.createImage("/lf_" + get(100) + "/" + name);
				Integer themeHeight = (Integer) instance.get(10400001);
				if (partialScaling  && themeHeight != null && themeHeight / 2 > img.getHeight() && img.getHeight() * 2 < themeHeight * 3 / 4) {
					img = ImageUtils.enlarge(img);
				}
			}
			catch (Exception e) {
				img = null;
			}
		}
		return img;
	}

	public void put(final int key, final Object value) {
		// Hashtable rejects null values, so null is stored as NULL_VALUE and get turns it back
		// into null; an absent key also yields null, so the two cases look alike.
		final Object val = (value == null) ? ImageLoader.NULL_VALUE : value;
		this.values.put(new Integer(key), val);
	}

	public Object get(final int key) {
		final Object value = this.values.get(new Integer(key));
		return (value == ImageLoader.NULL_VALUE) ? null : value;
	}

	public Image loadIcon(final String name) {
		return loadIconScaled(name, false);
	}

	public Image loadIconScaled(final String name, final boolean partialScaling) {
		Image img = null;
		try {
			// Same two-step load and scaling rule as loadImage, but under the icon subfolder, and
			// the byte count of each read is logged.
			final String path = "/lf_" + get(100) + "/icon/" + name;
			final byte[] b = ResourceReader.readBytes(path);
			Logs.out.println(path + ", " + b.length);
			img = Image.createImage(b, 0, b.length);
			Integer themeHeight = (Integer) instance.get(10400001);
			if (partialScaling && themeHeight != null && themeHeight / 2 > img.getHeight() && img.getHeight() * 2 < themeHeight * 3 / 4) {
				img = ImageUtils.enlarge(img);
			}
		} catch (Exception e2) {
			try {
				img = Image.createImage("/lf_" + get(100) + "/icon/" + name);
				Integer themeHeight = (Integer) instance.get(10400001);
				if (partialScaling && themeHeight != null && themeHeight / 2 > img.getHeight() && img.getHeight() * 2 < themeHeight * 3 / 4) {
					img = ImageUtils.enlarge(img);
				}
			} catch (Exception e) {
				img = null;
			}
		}
		return img;
	}

	/** An image of the portable graphics layer from a resource path; null if none loads. */
	public static com.sun.lwuit.Image loadResource(final String path) {
		try {
			return new com.sun.lwuit.Image(Image.createImage(path));
		} catch (Exception e) {
			return null;
		}
	}

	/** An image of the portable graphics layer read from a stream; null if it does not decode. */
	public static com.sun.lwuit.Image loadStream(final java.io.InputStream in) {
		try {
			return new com.sun.lwuit.Image(Image.createImage(in));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Delegates to loadImage without scaling, so the path is resolved inside the theme folder.
	 */
	public Image createImage(final String path) {
		return loadImage(path, false);
	}

	public void setRegionA(final int[] r) {
		// The caller's array itself is kept, so later changes to it show in getRegionA; setRegionB
		// works the same way.
		this.regionA = r;
	}

	public void setRegionB(final int[] r) {
		this.regionB = r;
	}

	public boolean hasPointerEvents()
	{
		return this.pointerEvents;
	}

	public int[] getRegionA()
	{
		return this.regionA;
	}

	public int[] getRegionB()
	{
		return this.regionB;
	}

	public boolean isLocked()
	{
		return this.locked;
	}

	public void setLocked(final boolean flag)
	{
		this.locked = flag;
	}
}

/*
 * Pairs a resource path with a public image field that stays null until assigned.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Image;

public class ImageRef
{
	public Image image;
	public String path;

	public ImageRef(final String path)
	{
		this.path = path;
	}
}

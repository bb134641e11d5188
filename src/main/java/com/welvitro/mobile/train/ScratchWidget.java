package com.welvitro.mobile.train;

/**
 * The custom scratch page ("cust.scratch"): it shows the pictures chosen in Customize, where
 * there are any.
 */
public class ScratchWidget extends Widget
{
	@Override
	public void setCategory(String s)
	{
		setName("cust.scratch");
		customPaint = true;
		super.setCategory(s);
	}
}

package com.welvitro.mobile.train;

/**
 * Renames itself "cust.scratch" and marks dirty before every applied value.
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

package com.welvitro.mobile.train;

/**
 * Renames itself "cust.scratch" and marks dirty before every applied value.
 */
public class ScratchWidget extends Widget
{
	@Override
	public void applyValue(String s)
	{
		setName("cust.scratch");
		dirty = true;
		super.applyValue(s);
	}
}

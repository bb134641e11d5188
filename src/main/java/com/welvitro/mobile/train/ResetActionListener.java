/*
 * Click handler that resets its form screen when the button is clicked.
 */
package com.welvitro.mobile.train;

class ResetActionListener implements ClickListener
{
	private final FormScreen screen;

	ResetActionListener(FormScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public void onClick(Button comp)
	{
		screen.reset();
	}
}

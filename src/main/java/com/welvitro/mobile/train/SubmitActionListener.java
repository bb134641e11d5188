/*
 * Click handler that submits the current text of the screen's input field to that screen.
 */
package com.welvitro.mobile.train;

class SubmitActionListener implements ClickListener
{
	private final FormScreen screen;

	SubmitActionListener(FormScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public void onClick(Button comp)
	{
		screen.submit(screen.input.getText());
	}
}

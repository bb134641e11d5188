package com.welvitro.mobile.train;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * The game "math": a small sum, a + b with an answer of at most 20, over three answers to pick
 * from. The right one celebrates with the answer's picture (the number pictures of the game
 * folder, 1.png to 20.png) and scores; a wrong one is ignored. "more" sets the next sum.
 */
public class MathScreen extends GameScreen
{
	private final Random random = new Random();
	int first, second;
	/**
	 * The three answers shown, left to right; one of them is first + second.
	 */
	int[] answers = new int[3];
	private int buttonSize = 1;

	public MathScreen()
	{
		setName("math");
	}

	public void start()
	{
		if (first == 0)
		{
			newSum();
		}
	}

	public void onCommand(String command)
	{
		if ("more".equals(command))
		{
			newSum();
		}
	}

	public void layoutItems()
	{
		buttonSize = Math.max(1, Math.min(getWidth() / 4, getHeight() / 3));
	}

	private void newSum()
	{
		first = 1 + Math.abs(random.nextInt()) % 19;
		second = 1 + Math.abs(random.nextInt()) % (20 - first);
		int sum = first + second;
		// Three numbers in a row, one of them the sum, inside 1 to 20.
		int lowest = Math.min(Math.max(1, sum - Math.abs(random.nextInt()) % answers.length), 21 - answers.length);
		for (int i = 0; i < answers.length; i++)
		{
			answers[i] = lowest + i;
		}
		BaseCanvas.releaseImage(overlayImage);
		overlayImage = loadPicture(BaseCanvas.gamePath + "/" + sum + ".png");
	}

	int buttonLeft(int i)
	{
		int gap = (getWidth() - answers.length * buttonSize) / (answers.length + 1);
		return gap + i * (buttonSize + gap);
	}

	int buttonTop()
	{
		return getHeight() - buttonSize - getHeight() / 10;
	}

	/**
	 * A tap on the right answer starts the celebration; any other tap is ignored.
	 */
	protected boolean onPointerPressed(int x, int y)
	{
		if (super.onPointerPressed(x, y)) return true;
		for (int i = 0; i < answers.length; i++)
		{
			if (x >= buttonLeft(i) && x < buttonLeft(i) + buttonSize && y >= buttonTop()
					&& y < buttonTop() + buttonSize && answers[i] == first + second)
			{
				startTransition(new LoadingOverlay(this));
			}
		}
		return true;
	}

	protected void paintBackground(Graphics2 g)
	{
		g.setColor(0xf8cc65);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	protected void paint(Graphics2 g)
	{
		g.setColor(0x1e1e1e);
		g.setFont(FontPresets.PROPORTIONAL_BOLD_LARGE);
		g.drawString(first + " + " + second + " = ?", getWidth() / 2, getHeight() / 4, Graphics.HCENTER | Graphics.TOP);
		for (int i = 0; i < answers.length; i++)
		{
			g.setColor(0x5b7be5);
			g.fillRoundRect(buttonLeft(i), buttonTop(), buttonSize, buttonSize, buttonSize / 2, buttonSize / 2);
			g.setColor(0xffffff);
			g.drawString(String.valueOf(answers[i]), buttonLeft(i) + buttonSize / 2,
					buttonTop() + (buttonSize - g.getFont().getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
		}
	}
}

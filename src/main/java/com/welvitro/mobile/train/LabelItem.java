/*
 * Holds a label, its font, an owner and a selected flag; paintItem draws nothing.
 */
package com.welvitro.mobile.train;

public class LabelItem extends Item2
{
	public TokenKinds font = FontFactory.createFont(
			"Arial", TokenKinds.PLAIN, 14);
	public boolean selected = false;
	public Color2 owner;
	public String label;

	public LabelItem(String label, Color2 owner, TokenKinds font)
	{
		this.owner = owner;
		this.label = label;
		this.font = font;
	}

	protected void paintItem(Canvas2 gc)
	{
	}
}

/*
 * Steps forward and backward through a list of letters loaded from the "alphabet.upper" or
 * "alphabet.lower" resource, wrapping at both ends. loadAlphabet must run first, because alphabet
 * starts null and every other method indexes it. index is where the next call to next() reads.
 * When the direction changes, next() and previous() move index by two so that reversing returns
 * the neighbouring letter instead of the one just shown.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

public class AlphabetCycler
{
	boolean uppercase = false;
	String[] alphabet = null;
	int index = 0;
	/**
	 * TRUE after next() or loadAlphabet, FALSE after previous(), and null before either has run.
	 */
	Boolean lastDirection = null;

	public AlphabetCycler()
	{
	}

	public String itemAt(int i)
	{
		// An index at or past the end gives the first item.
		if (i >= alphabet.length)
		{
			i = 0;
		}
		return alphabet[i];
	}

	public boolean hasMore()
	{
		return index < alphabet.length;
	}

	public String previous()
	{
		// Example: next() returns a[1] and leaves index at 2; previous() then moves index back to
		// 0 and returns a[0].
		if (lastDirection != null && lastDirection == Boolean.TRUE)
		{
			index -= 2;
		}

		lastDirection = Boolean.FALSE;
		if (index < 0)
		{
			index = alphabet.length - 1;
		}
		String s = alphabet[index];
		index--;
		return s;
	}

	public String next()
	{
		if (lastDirection != null && lastDirection == Boolean.FALSE)
		{
			index += 2;
		}

		lastDirection = Boolean.TRUE;
		if (index >= alphabet.length)
		{
			index = 0;
		}
		String s = alphabet[index];
		index++;
		return s;
	}

	public void loadAlphabet(boolean upperCase)
	{
		lastDirection = Boolean.TRUE;
		uppercase = upperCase;
		index = 0;
		if (upperCase)
		{
			String alph = Strings.resources.get("alphabet.upper");
			// With a comma, the resource is split into items that may be several characters long.
			// Otherwise each character is one item.
			if (alph.indexOf(",") > -1)
			{
				Vector list = StringSplitter.splitDefault(alph, new String[]
				{ "," });
				alphabet = new String[list.size()];
				for (int i = 0; i < list.size(); i++)
				{
					alphabet[i] = (String) list.elementAt(i);
				}
			}
			else
			{
				alphabet = new String[alph.length()];
				for (int i = 0; i < alph.length(); i++)
				{
					char c = alph.charAt(i);
					alphabet[i] = "" + c;
				}
			}
		}
		else
		{
			String alph = Strings.resources.get("alphabet.lower");
			if (alph.indexOf(",") > -1)
			{
				Vector list = StringSplitter.splitDefault(alph, new String[]
				{ "," });
				alphabet = new String[list.size()];
				for (int i = 0; i < list.size(); i++)
				{
					alphabet[i] = (String) list.elementAt(i);
				}
			}
			else
			{
				alphabet = new String[alph.length()];
				for (int i = 0; i < alph.length(); i++)
				{
					char c = alph.charAt(i);
					alphabet[i] = "" + c;
				}
			}
		}
	}
}

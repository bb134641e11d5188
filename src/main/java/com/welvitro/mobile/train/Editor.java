/*
 * A number-entry buffer that checks its value against minValue and maxValue. getNumber keeps the
 * digits and a leading minus, isValid checks the parsed value against the range, and setNumber and
 * setTextIfFits write text only when it fits getMaxSize.
 */
package com.welvitro.mobile.train;

public class Editor extends EditField2 {
	public long minValue = Long.MIN_VALUE;
	public long maxValue = Long.MAX_VALUE;
	
	public Editor(byte mode, int size) {
		super(mode, size);
	}

	public Editor(byte mode, int size, char padChar) {
		super(mode, size, padChar);
	}

	public Editor(byte mode, int size, char padChar, long min, long max) {
		super(mode, size, padChar);
		minValue = min;
		maxValue = max;
	}
	
	public boolean setTextIfFits(String text) {
		boolean success = true;
		// A null argument becomes the four-character string "null".
		text = String.valueOf(text);
		if (text.length() <= getMaxSize()) {
			setText(text);
		} else {
			success = false;
		}
		return success;
	}
	
	@Override
	public boolean insertChar(char chr, boolean repeat) {
		if (getLength() == getMaxSize()) {
			// When the buffer is already full, repeat is forced to false before the parent
			// inserts.
			repeat = false;
		}
		return super.insertChar(chr, repeat);
	}

	/**
	 * Non-digits are dropped except a leading minus, e.g. "12-34" gives 1234 and "-12" gives -12;
	 * empty or a lone minus gives 0. More than 19 digits makes parseLong throw.
	 */
	public long getNumber() {
		final char[] digits = toChars();
		StringBuffer sb = new StringBuffer(digits.length);
		for (int i=0; i<digits.length; ++i) {
			final char chr = digits[i];
			if (Character.isDigit(chr) || (i == 0 && chr == '-')) {
				sb.append(chr);
			}
		}
		final String result = sb.toString();
		return Long.parseLong(result.length() == 0 || result.equals("-") ? "0" : result);
	}

	public String getDigits() {
		final char[] digits = toChars();
		StringBuffer sb = new StringBuffer(digits.length);
		for (int i=0; i<digits.length; ++i) {
			final char chr = digits[i];
			if (Character.isDigit(chr)) {
				sb.append(chr);
			}
		}
		return sb.toString();
	}

	@Override
	public boolean isValid() {
		boolean valid = false;
		try {
			final long digits = getNumber();
			// A value outside the range, or one that parseLong rejects (such as more than 19
			// digits), gives false.
			valid = (digits >= minValue && digits <= maxValue);
		} catch (Exception ex) {
		}
		return valid;
	}

	public boolean setNumber(long number) {
		boolean success = false;
		// Example: with maxSize 3, the number -12 is written as "-12", but 1000 needs four
		// characters and is refused.
		if (minValue <= number && maxValue >= number) {
			final String text = String.valueOf(number);
			if (text.length() <= getMaxSize()) {
				setText(text);
				success = true;
			}
		}
		return success;
	}

}

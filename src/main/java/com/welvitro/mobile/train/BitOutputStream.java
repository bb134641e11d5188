package com.welvitro.mobile.train;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Collects bits most significant first; flush pads a partly filled last byte with zeros.
 */
public class BitOutputStream extends ByteArrayOutputStream {
	private int bits;
	private int bitCount;

	public void writeBit(byte bit) {
		bits = bits << 1 | bit & 1;
		if (++bitCount == 8) {
			write(bits);
			bits = 0;
			bitCount = 0;
		}
	}

	@Override
	public void flush() throws IOException {
		if (bitCount > 0) {
			write(bits << 8 - bitCount);
			bits = 0;
			bitCount = 0;
		}
	}
}

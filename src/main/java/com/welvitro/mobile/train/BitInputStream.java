package com.welvitro.mobile.train;

/**
 * Reads bits most significant first; past the end every bit is 0.
 */
public class BitInputStream {
	private final byte[] data;
	private int bitIndex;

	public BitInputStream(byte[] data) {
		this.data = data;
	}

	public int readBit() {
		int byteIndex = bitIndex >> 3;
		if (byteIndex >= data.length) {
			return 0;
		}
		return data[byteIndex] >> 7 - (bitIndex++ & 7) & 1;
	}
}

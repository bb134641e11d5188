package com.welvitro.mobile.train;

/**
 * Base of the MD-style digests: bytes are gathered into big-endian 32-bit words for absorbWord,
 * and finish pads the message with 0x80, zeros to a word boundary and the bit length.
 */
public abstract class Digest {
	private final byte[] word = new byte[4];
	private int wordOffset;
	private long byteCount;

	public void update(byte in) {
		word[wordOffset++] = in;
		if (wordOffset == word.length) {
			absorbWord(word, 0);
			wordOffset = 0;
		}
		byteCount++;
	}

	public void update(byte[] in, int offset, int length) {
		for (int i = 0; i < length; i++) {
			update(in[offset + i]);
		}
	}

	/**
	 * Pads the pending data and compresses the last block.
	 */
	protected void finish() {
		long bitLength = byteCount << 3;
		update((byte) 0x80);
		while (wordOffset != 0) {
			update((byte) 0);
		}
		appendLength(bitLength);
		compress();
	}

	public void reset() {
		byteCount = 0;
		wordOffset = 0;
	}

	protected abstract void compress();

	protected abstract void absorbWord(byte[] input, int offset);

	protected abstract void appendLength(long bitLength);

	public abstract int digest(byte[] out, int offset);

	public abstract int getDigestLength();
}

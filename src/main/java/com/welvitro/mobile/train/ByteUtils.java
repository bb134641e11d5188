package com.welvitro.mobile.train;

import java.io.UnsupportedEncodingException;

/**
 * Big-endian writes into byte arrays.
 */
public final class ByteUtils {
	private ByteUtils() {
	}

	public static void putShort(byte[] data, int offset, short value) {
		data[offset] = (byte) (value >> 8);
		data[offset + 1] = (byte) value;
	}

	public static void putInt(byte[] data, int offset, int value) {
		putShort(data, offset, (short) (value >> 16));
		putShort(data, offset + 2, (short) value);
	}

	public static void putLong(byte[] data, int offset, long value) {
		putInt(data, offset, (int) (value >> 32));
		putInt(data, offset + 4, (int) value);
	}

	public static void putBoolean(byte[] data, int offset, boolean value) {
		data[offset] = (byte) (value ? 1 : 0);
	}

	/**
	 * Writes the length of bytes as a short, then the bytes.
	 */
	public static void putBytes(byte[] data, int offset, byte[] bytes) {
		putShort(data, offset, (short) bytes.length);
		System.arraycopy(bytes, 0, data, offset + 2, bytes.length);
	}

	/**
	 * UTF-8, or the platform encoding where UTF-8 is missing.
	 */
	public static byte[] encodeString(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s.getBytes();
		}
	}
}

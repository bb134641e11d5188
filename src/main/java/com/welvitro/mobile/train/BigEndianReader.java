/*
 * Decodes four bytes from offset into a signed int, most significant byte first.
 */
package com.welvitro.mobile.train;

public class BigEndianReader {
	
	public static final int readInt(byte[] buffer, int offset) {
		return (buffer[offset + 0] << 24) + ((buffer[offset + 1] & 255) << 16)
				+ ((buffer[offset + 2] & 255) << 8)
				+ (buffer[offset + 3] & 255);
	}
	
}

package com.welvitro.mobile.train;

import java.io.IOException;
import java.io.OutputStream;

public interface Encoder {
	/**
	 * Encodes length bytes of data from offset to out and returns the count of bytes written.
	 */
	int encode(byte[] data, int offset, int length, OutputStream out) throws IOException;
}

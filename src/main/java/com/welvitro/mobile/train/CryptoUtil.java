package com.welvitro.mobile.train;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class CryptoUtil {
	private CryptoUtil() {
	}

	/**
	 * Base64 text of data, as bytes, to go into a URL.
	 */
	public static byte[] encode(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Base64Encoder().encode(data, 0, data.length, out);
		return out.toByteArray();
	}
}

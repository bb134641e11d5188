package com.welvitro.mobile.train;

import java.io.IOException;

/**
 * Turns the records of a DataBundle into bytes and back.
 */
public interface ObjectCodec {
	byte[] encode(Object object) throws IOException;

	Object decode(byte[] data) throws IOException;
}

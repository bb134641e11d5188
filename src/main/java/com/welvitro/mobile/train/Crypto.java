/*
 * Encrypts or decrypts length bytes of data from offset, returning the result.
 */
package com.welvitro.mobile.train;

public interface Crypto {
	byte[] encrypt(byte[] data, int offset, int length);

	byte[] decrypt(byte[] data, int offset, int length);
}

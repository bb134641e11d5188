package com.welvitro.mobile.train;

/**
 * A stream cipher keyed by a text. The key is the SHA-256 digest of the text, so any text serves,
 * hex or not. Each 32-byte keystream block is the digest of the key, an 8-byte nonce and the block
 * number; encrypt puts a fresh random nonce in front of the data, and decrypt reads it from there.
 */
public class KeyedCipher implements Crypto {
	private static final int NONCE_LENGTH = 8;
	private static final CryptoRandom random = new CryptoRandom();
	private final byte[] key = new byte[32];

	public KeyedCipher(String keyHex) {
		byte[] text = ByteUtils.encodeString(keyHex);
		Sha256Digest digest = new Sha256Digest();
		digest.update(text, 0, text.length);
		digest.digest(key, 0);
	}

	public byte[] encrypt(String text) {
		byte[] data = ByteUtils.encodeString(text);
		return encrypt(data, 0, data.length);
	}

	@Override
	public byte[] encrypt(byte[] data, int offset, int length) {
		byte[] out = new byte[NONCE_LENGTH + length];
		byte[] nonce = new byte[NONCE_LENGTH];
		random.fillBytes(nonce);
		System.arraycopy(nonce, 0, out, 0, NONCE_LENGTH);
		xor(out, 0, data, offset, out, NONCE_LENGTH, length);
		return out;
	}

	@Override
	public byte[] decrypt(byte[] data, int offset, int length) {
		byte[] out = new byte[length - NONCE_LENGTH];
		xor(data, offset, data, offset + NONCE_LENGTH, out, 0, out.length);
		return out;
	}

	private void xor(byte[] nonce, int nonceOffset, byte[] in, int inOffset, byte[] out, int outOffset, int length) {
		Sha256Digest digest = new Sha256Digest();
		byte[] block = new byte[32];
		for (int i = 0; i < length; i++) {
			if (i % 32 == 0) {
				digest.update(key, 0, key.length);
				digest.update(nonce, nonceOffset, NONCE_LENGTH);
				ByteUtils.putInt(block, 0, i / 32);
				digest.update(block, 0, 4);
				digest.digest(block, 0);
			}
			out[outOffset + i] = (byte) (in[inOffset + i] ^ block[i % 32]);
		}
	}
}

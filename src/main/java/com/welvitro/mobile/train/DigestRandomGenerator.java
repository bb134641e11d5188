package com.welvitro.mobile.train;

/**
 * Random bytes from a digest: each seed is mixed into the state as state = H(state, seed), and
 * each output block is H(state, counter) with a counter that never repeats.
 */
public class DigestRandomGenerator implements RandomGenerator {
	private final Digest digest;
	private final byte[] state;
	private long counter;

	public DigestRandomGenerator(Digest digest) {
		this.digest = digest;
		this.state = new byte[digest.getDigestLength()];
	}

	@Override
	public synchronized void addSeed(long seed) {
		digest.update(state, 0, state.length);
		updateLong(seed);
		digest.digest(state, 0);
	}

	@Override
	public synchronized void nextBytes(byte[] bytes) {
		byte[] block = new byte[state.length];
		for (int i = 0; i < bytes.length; i += block.length) {
			digest.update(state, 0, state.length);
			updateLong(counter++);
			digest.digest(block, 0);
			System.arraycopy(block, 0, bytes, i, Math.min(block.length, bytes.length - i));
		}
	}

	private void updateLong(long value) {
		for (int shift = 56; shift >= 0; shift -= 8) {
			digest.update((byte) (value >> shift));
		}
	}
}

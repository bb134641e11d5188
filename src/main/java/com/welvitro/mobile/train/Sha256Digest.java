/*
 * Computes a SHA-256 hash in 32-bit words. absorbWord packs four bytes into the message schedule
 * and calls compress once sixteen words are pending. appendLength places the bit length in the
 * last two words, and digest calls finish, writes the eight state words as 32 bytes, then resets.
 * compress expands the schedule, runs 64 rounds on working copies of the state, adds them back and
 * clears the pending words. All methods share the state fields and wordIndex, which carry over
 * from block to block.
 */
package com.welvitro.mobile.train;

/*
 * Implementation for Sha-256 digest.
 */
public class Sha256Digest extends Digest {
	/**
	 * One constant per round, indexed in compress by the round number t, from 0 to 63.
	 */
	static final int[] ROUND_CONSTANTS = {0x428A2F98, 0x71374491,
			0xB5C0FBCF, 0xE9B5DBA5, 0x3956C25B, 0x59F111F1, 0x923F82A4,
			0xAB1C5ED5, 0xD807AA98, 0x12835B01, 0x243185BE, 0x550C7DC3,
			0x72BE5D74, 0x80DEB1FE, 0x9BDC06A7, 0xC19BF174, 0xE49B69C1,
			0xEFBE4786, 0x0FC19DC6, 0x240CA1CC, 0x2DE92C6F, 0x4A7484AA,
			0x5CB0A9DC, 0x76F988DA, 0x983E5152, 0xA831C66D, 0xB00327C8,
			0xBF597FC7, 0xC6E00BF3, 0xD5A79147, 0x06CA6351, 0x14292967,
			0x27B70A85, 0x2E1B2138, 0x4D2C6DFC, 0x53380D13, 0x650A7354,
			0x766A0ABB, 0x81C2C92E, 0x92722C85, 0xA2BFE8A1, 0xA81A664B,
			0xC24B8B70, 0xC76C51A3, 0xD192E819, 0xD6990624, 0xF40E3585,
			0x106AA070, 0x19A4C116, 0x1E376C08, 0x2748774C, 0x34B0BCB5,
			0x391C0CB3, 0x4ED8AA4A, 0x5B9CCA4F, 0x682E6FF3, 0x748F82EE,
			0x78A5636F, 0x84C87814, 0x8CC70208, 0x90BEFFFA, 0xA4506CEB,
			0xBEF9A3F7, 0xC67178F2 };

	/*
	 * Hash state.
	 */
	private int stateF, stateG, stateH, stateA, stateB, stateC, stateD, stateE;

	/**
	 * Number of words already in the pending block. It reaches 16 only briefly, before compress
	 * sets it back to 0.
	 */
	private int wordIndex;

	/**
	 * Slots 0 to 15 hold the pending block's words; compress fills slots 16 to 63 from them before
	 * the rounds.
	 */
	private int[] messageSchedule = new int[64];

	public Sha256Digest() {
		this.reset();
	}

	/**
	 * Three right rotations, by 2, 13 and 22, XORed; each x >>> n | x << (32 - n) pair is one
	 * rotation.
	 */
	private int bigSigma0(int x) {
		return (x >>> 2 | x << 30) ^ (x >>> 13 | x << 19)
				^ (x >>> 22 | x << 10);
	}

	private int bigSigma1(int x) {
		return (x >>> 6 | x << 26) ^ (x >>> 11 | x << 21) ^ (x >>> 25 | x << 7);
	}

	/**
	 * Unlike the big sigmas, the last term is a plain shift, so the top 3 bits come in as zeros.
	 */
	private int smallSigma0(int x) {
		return (x >>> 7 | x << 25) ^ (x >>> 18 | x << 14) ^ (x >>> 3);
	}

	private int smallSigma1(int x) {
		return (x >>> 17 | x << 15) ^ (x >>> 19 | x << 13) ^ (x >>> 10);
	}

	/**
	 * Each result bit comes from y where x has a 1, and from z where x has a 0.
	 */
	private int choose(int x, int y, int z) {
		return (x & y) ^ (~x & z);
	}

	/**
	 * Each result bit takes the value held by at least two of x, y and z.
	 */
	private int majority(int x, int y, int z) {
		return (x & y) ^ (x & z) ^ (y & z);
	}

	/**
	 * Process to the end of message schedule and compress block.
	 */
	@Override
	protected void compress() {
		// Expanded word schedule.
		for (int i = 16; i <= 63; i++) {
			// Each new word mixes four earlier ones, so word 16 uses words 14, 9, 1 and 0. Int
			// addition wraps modulo 2^32.
			messageSchedule[i] = smallSigma1(messageSchedule[i - 2])
					+ messageSchedule[i - 7] + smallSigma0(messageSchedule[i - 15])
					+ messageSchedule[i - 16];
		}

		/*
		 * Working variables.
		 * Initialized from current hash value.
		 */
		int a = stateA, b = stateB, c = stateC, d = stateD;
		int e = stateE, f = stateF, g = stateG, h = stateH;
		int t8, t7;
		// Counts loop passes, not rounds: each pass runs eight rounds, so eight passes cover all
		// 64 constants.
		int ROUNDS_PER_BLOCK = 8;

		// The eight rounds of a pass rotate which variable plays which role, instead of shifting a
		// to h after every round. t7 and t8 leapfrog, so a pass starting at t = 0 uses indices 0
		// to 7 and leaves t at 8.
		for (int i = 0, t = 0; i < ROUNDS_PER_BLOCK; i++) {
			t7 = t + 1;
            
			h += bigSigma1(e) + choose(e, f, g)
					+ ROUND_CONSTANTS[t] + messageSchedule[t];
			d += h;
			h += bigSigma0(a) + majority(a, b, c);
			t8 = t7 + 1;
			g += bigSigma1(d) + choose(d, e, f) + ROUND_CONSTANTS[t7]
					+ messageSchedule[t7];
			c += g;
			g += bigSigma0(h) + majority(h, a, b);
            t7 = t8 + 1;
			f += bigSigma1(c) + choose(c, d, e) + ROUND_CONSTANTS[t8]
					+ messageSchedule[t8];
			b += f;
			f += bigSigma0(g) + majority(g, h, a);
			t8 = t7 + 1;
			e += bigSigma1(b) + choose(b, c, d) + ROUND_CONSTANTS[t7]
					+ messageSchedule[t7];
			a += e;
			e += bigSigma0(f) + majority(f, g, h);
			t7 = t8 + 1;
			d += bigSigma1(a) + choose(a, b, c) + ROUND_CONSTANTS[t8]
					+ messageSchedule[t8];
			h += d;
			d += bigSigma0(e) + majority(e, f, g);
			t8 = t7 + 1;
			c += bigSigma1(h) + choose(h, a, b) + ROUND_CONSTANTS[t7]
					+ messageSchedule[t7];
			g += c;
			c += bigSigma0(d) + majority(d, e, f);
			t7 = t8 + 1;
			b += bigSigma1(g) + choose(g, h, a) + ROUND_CONSTANTS[t8]
					+ messageSchedule[t8];
			f += b;
			b += bigSigma0(c) + majority(c, d, e);
			t = t7 + 1;
			a += bigSigma1(f) + choose(f, g, h) + ROUND_CONSTANTS[t7]
					+ messageSchedule[t7];
			e += a;
			a += bigSigma0(b) + majority(b, c, d);
		}

		// The block's result is added to the running state, not assigned, so earlier blocks still
		// count.
		stateA += a;
		stateB += b;
		stateC += c;
		stateD += d;
		stateE += e;
		stateF += f;
		stateG += g;
		stateH += h;

		// Reset for the next block.
		wordIndex = 0;
		for (int i = 0; i < 16; i++) {
			messageSchedule[i] = 0;
		}
	}

	/*
	 * Adds one word to pending block.
	 * Will compress if reach end of work schedule..
	 */
	@Override
	protected void absorbWord(byte[] input, int offset) {
		// Big-endian: the first byte is the high byte. It needs no & 0xff, because its
		// sign-extension bits shift out past bit 31. Bytes 0x80 0x00 0x00 0x01 give 0x80000001.
		int word = ((input[offset] << 24) | (input[offset+1] & 0xff) << 16 | (input[offset+2] & 0xff) << 8 | (input[offset+3] & 0xff));
		messageSchedule[wordIndex] = word;

		// If completed the schedule. Compress it.
		if (++wordIndex == 16) {
			// compress sets wordIndex back to 0, so the next word starts a new block.
			compress();
		}
	}

	/*
	 * Complete the hash and write the output.
	 */
	@Override
	public int digest(byte[] digest, int offset) {
		// Padding has to be added.
		this.finish();

		// Obtain digest.
		ByteUtils.putInt(digest, offset, stateA);
		ByteUtils.putInt(digest, offset + 4, stateB);
		ByteUtils.putInt(digest, offset + 8, stateC);
		ByteUtils.putInt(digest, offset + 12, stateD);
		ByteUtils.putInt(digest, offset + 16, stateE);
		ByteUtils.putInt(digest, offset + 20, stateF);
		ByteUtils.putInt(digest, offset + 24, stateG);
		ByteUtils.putInt(digest, offset + 28, stateH);

		// Clears the state so the same object can hash a new message.
		this.reset();

		// Number of bytes written: eight 4-byte words.
		return 32;
	}

	/*
	 * Appends size of message to end of pending block.
	 */
	@Override
	protected void appendLength(long bitLength) {
		// If the current schedule is over 448 bits.
		if (wordIndex > 14) {
			// wordIndex can only be 15 here, since 16 has already compressed. Slot 14 then holds
			// data, so the block is compressed first and the length goes into a fresh, zeroed
			// block.
			compress();
		}
		// The high 32 bits of the length go in word 14 and the low 32 bits in word 15; a length of
		// 2^32 + 8 bits gives 1 and 8.
		messageSchedule[14] = (int) (bitLength >>> 32);
		messageSchedule[15] = (int) (0x00000000FFFFFFFF & bitLength);
	}

	@Override
	public int getDigestLength() {
		return 32;
	}
 
	/**
	 * Reset current message to empty.
	 */
	@Override
	public void reset() {
		super.reset();

        // Starting state for every message; each reset restores these eight values.
        stateA = 0x6a09e667;
     	stateB = 0xbb67ae85;
		stateC = 0x3c6ef372;
		stateD = 0xa54ff53a;
		stateE = 0x510e527f;
		stateF = 0x9b05688c;
		stateG = 0x1f83d9ab;
		stateH = 0x5be0cd19;

		wordIndex = 0;
        
		// Clears all 64 words, including any left by a message abandoned mid-block.
		for (int i = 0; i != messageSchedule.length; i++) {
			messageSchedule[i] = 0;
		}
	}
}

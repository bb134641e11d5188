/*
 * An interface for a source of random bytes that can also be given further seed values.
 */
package com.welvitro.mobile.train;

public interface RandomGenerator {
	void nextBytes(byte[] bytes);

	void addSeed(long seed);
}

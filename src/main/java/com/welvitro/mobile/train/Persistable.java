package com.welvitro.mobile.train;

/**
 * An object that ObjectWriter writes and ObjectReader reads back; readers build it through a
 * public no-argument constructor.
 */
public interface Persistable {
	void readFrom(ObjectReader reader);

	void writeTo(ObjectWriter writer);
}

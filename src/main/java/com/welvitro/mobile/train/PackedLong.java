package com.welvitro.mobile.train;

/**
 * Holds a long value in its packed form.
 */
public class PackedLong {

	/**
	 * Class object of PackedLong.
	 */
	public static Class classRef = PackedLong.class;
	
	public static PackedLong ZERO = new PackedLong(0);
	
	public long value = 0L;
	
	public PackedLong(int n) {
		// The int goes through packInt, so value always holds the packed form.
		this.value = LongPacker.packInt(n);
	}

	public PackedLong(boolean isPacked, long l) {
		// If this comes from a packed store, it's already packed.
		this.value = (isPacked) ? l : LongPacker.pack(l);
	}

	public static PackedLong parse(String s) {
		// The parsed result is treated as already packed.
		return new PackedLong(true, LongPacker.parse(s));
	}
	
	public String toString() {
		return LongPacker.toString(this.value);
	}

}

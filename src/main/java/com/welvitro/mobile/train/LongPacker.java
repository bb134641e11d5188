package com.welvitro.mobile.train;

/**
 * Packs decimal amounts into longs counted in hundredths, the two digits after the point that
 * VersionField shows: "12.05" packs to 1205 and 3 to 300.
 */
final class LongPacker {
	private LongPacker() {
	}

	static long packInt(int n) {
		return pack(n);
	}

	static long pack(long l) {
		return l * 100;
	}

	/**
	 * Reads "major" or "major.minor"; minor digits past the second are dropped.
	 */
	static long parse(String s) {
		boolean negative = s.startsWith("-");
		if (negative) {
			s = s.substring(1);
		}
		int point = s.indexOf('.');
		String minor = point < 0 ? "00" : (s.substring(point + 1) + "00").substring(0, 2);
		long value = pack(Long.parseLong(point < 0 ? s : s.substring(0, point))) + Integer.parseInt(minor);
		return negative ? -value : value;
	}

	static String toString(long packed) {
		long abs = packed < 0 ? -packed : packed;
		long minor = abs % 100;
		return (packed < 0 ? "-" : "") + abs / 100 + (minor < 10 ? ".0" : ".") + minor;
	}
}

package com.welvitro.mobile.train;

/**
 * Color constants and helpers.
 */
public class Colors {

	public static final int GRAY = rgb(0x46, 0x46, 0x46);
	public static final int DARK_GRAY = rgb(0x46, 0x46, 0x46);
	public static final int BLUE = rgb(0x18, 0x49, 0xbd);
	public static final int DARK_BLUE = rgb(0x0c, 0x24, 0x5e);
	public static final int BROWN = rgb(0x80, 0x46, 0x1b);
	public static final int GOLD = rgb(0xf8, 0xa0, 0x31); 
	public static final int ORANGE = rgb(0xe8, 0x7d, 0x08);
	
	/**
	 * Break a packed color into its components.
	 */
	public static int[] toChannels(int cc) {
		// Channels run alpha, red, green, blue from the high byte to the low byte.
		return new int[] {(cc >> 24) & 255, (cc >> 16) & 255, (cc >> 8) & 255, cc & 255};
	}

	/**
	 * Darken a color.
	 */
	public static int darken(int cc) {
		int[] components = Colors.toChannels(cc);
		// Each channel is scaled to 70% with integer division, e.g. 128 becomes 89. Alpha is
		// dropped and the result is opaque.
		int r = Math.max(components[1] * 7 / 10, 0);
		int g = Math.max(components[2] * 7 / 10, 0);
		int b = Math.max(components[3] * 7 / 10, 0);
		return Colors.rgb(r, g, b);
	}
	
	/**
	 * Assemble a color from its components.
	 */
	public static int fromChannels(int[] components) {
		// Inverse of toChannels; each entry is masked to 8 bits.
		return ((components[0] & 0xFF) << 24) | ((components[1] & 0xFF) << 16)
				| ((components[2] & 0xFF) << 8) | (components[3] & 0xFF);
	}

	/**
	 * Assemble a color from its red, green, blue and alpha components.
	 */
	public static int argb(int r, int g, int b, int a) {
		// The parameters run r, g, b, a, but alpha goes in the top byte.
		return ((a & 0xFF) << 24) | ((r & 0xFF) << 16)
				| ((g & 0xFF) << 8) | (b & 0xFF);
	}

	/**
	 * Assemble an opaque color from its components.
	 */
	public static int rgb(int r, int g, int b) {
		return argb(r, g, b, 0xFF);
	}


	/**
	 * Fills the table with colors blended linearly from start to end.
	 */
	public final static void interpolate(int start, int end, int[] table) {
		int length = table.length;
		// An empty table is left untouched. A single entry gets start, since length - 1 would be
		// zero as a divisor.
		if (length == 0) {
			// Nothing to fill.
		} else if (length == 1) {
			table[0] = start;
		} else {
			// Channels are stepped in 8.8 fixed point.
			int ca = start >>> 24;
			int cr = (start >>> 16) & 0xFF;
			int cg = (start >>> 8) & 0xFF;
			int cb = start & 0xFF;
			int
			da = ((end >>> 24) - ca << 8) / (length - 1);
			int dr = ((end >>> 16 & 0xFF) - cr << 8) / (length - 1);
			int dg = ((end >>> 8 & 0xFF) - cg << 8) / (length - 1);
			int db = ((end & 0xFF) - cb << 8) / (length - 1);
			int fa = ca << 8, fr = cr << 8, fg = cg << 8, fb = cb << 8;
			// The first entry is exactly start; later entries can be off by truncation.
			table[0] = start;
			for (int i = 1; i < length; i++) {
				fa += da;
				fr += dr;
				fg += dg;
				fb += db;
				// Each accumulator is shifted back from 8.8 into its byte position.
				table[i] = fa << 16 & 0xFF000000 | fr << 8 & 0xFF0000
						| fg & 0xFF00 | fb >>> 8;
			}
		}
	}
	
}

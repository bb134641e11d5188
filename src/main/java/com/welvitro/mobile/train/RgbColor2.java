/*
 * A colour held as one int packed as 0xRRGGBB. It can be built from three components, from an
 * Integer, or from a string holding a colour name, a 0X hex number or a decimal number. darker and
 * brighter return new objects with each component multiplied or divided by 0.7, and the three
 * getters unpack the components by mask and shift.
 */
package com.welvitro.mobile.train;

public class RgbColor2 extends Color2
{
	/**
	 * Starts at 0, which is also the value left when parsing a string fails in the constructor.
	 */
	int rgb = 0;

	public RgbColor2(int r, int g, int b)
	{
		// Components are added after shifting, so each must be in 0 to 255. For example, (0, 256,
		// 0) gives 0x010000, the same as (1, 0, 0).
		rgb = (r<<16) + (g<<8) + b;
	}

	public RgbColor2(Object c)
	{
		// Any type other than String or Integer fails the cast. A null argument passes the cast
		// and then fails on intValue.
		if (c instanceof String)
		{
			parseColor((String)c);
		}
		else
		{
			rgb = ((Integer)c).intValue();
		}
	}

	public int getRgb()
	{
		return rgb;
	}

	private void setRgb(int value)
	{
		this.rgb = value;
	}

	private void parseColor(String color)
	{
		// The input is upper-cased first and compared against the names in order, so the first
		// constant equal to it decides the value.
		color = color.toUpperCase();

		if (color.compareTo(RED) == 0)
		{
			setRgb(0xFF0000);
		}
		else if (color.compareTo(BLACK) == 0)
		{
			setRgb(0x000000);
		}
		else if (color.compareTo(BLUE) == 0)
		{
			setRgb(0x0000FF);
		}
		else if (color.compareTo(CYAN) == 0)
		{
			setRgb(0x00FFFF);
		}
		else if (color.compareTo(DEEP_GREEN) == 0)
		{
			setRgb(0x007E4F);
		}
		else if (color.compareTo(SILVER) == 0)
		{
			setRgb(0xC0C0C0);
		}
		else if (color.compareTo(GREEN) == 0)
		{
			setRgb(0x00FF00);
		}
		else if (color.compareTo(LIGHT_GRAY) == 0)
		{
			setRgb(0xD3D3D3);
		}
		else if (color.compareTo(MAGENTA) == 0)
		{
			setRgb(0xFF00FF);
		}
		else if (color.compareTo(ORANGE) == 0)
		{
			setRgb(0xFF8000);
		}
		else if (color.compareTo(PINK) == 0)
		{
			setRgb(0xFFC0CB);
		}
		else if (color.compareTo(WHITE) == 0)
		{
			setRgb(0xFFFFFF);
		}
		else if (color.compareTo(YELLOW) == 0)
		{
			setRgb(0xFFFF00);
		}
		else if (color.compareTo(LIME) == 0)
		{
			setRgb(0x00FF00);
		}
		else if (color.compareTo(OLIVE) == 0)
		{
			setRgb(0x808000);
		}
		else if (color.compareTo(MAROON) == 0)
		{
			setRgb(0x800000);
		}
		else if (color.compareTo(NAVY) == 0)
		{
			setRgb(0x000080);
		}
		else if (color.compareTo(PURPLE) == 0)
		{
			setRgb(0x800080);
		}
		else if (color.compareTo(TEAL) == 0)
		{
			setRgb(0x008080);
		}
		else if (color.compareTo(FUCHSIA) == 0)
		{
			setRgb(0xFF00FF);
		}
		else if (color.compareTo(AQUA) == 0)
		{
			setRgb(0x00FFFF);
		}
		else if (color.compareTo(ALICE_BLUE) == 0)
		{
			setRgb(0xF0F8FF);
		}
		else if (color.compareTo(ANTIQUE_WHITE) == 0)
		{
			setRgb(0xFAEBD7);
		}
		else if (color.compareTo(AQUAMARINE) == 0)
		{
			setRgb(0x7FFFD4);
		}
		else if (color.compareTo(AZURE) == 0)
		{
			setRgb(0xF0FFFF);
		}
		else if (color.compareTo(BEIGE) == 0)
		{
			setRgb(0xF5F5DC);
		}
		else if (color.compareTo(BLUE_VIOLET) == 0)
		{
			setRgb(0x8A2BE2);
		}
		else if (color.compareTo(BROWN) == 0)
		{
			setRgb(0xA52A2A);
		}
		else if (color.compareTo(BURLYWOOD) == 0)
		{
			setRgb(0xDEB887);
		}
		else if (color.compareTo(CORAL) == 0)
		{
			setRgb(0xFF7F50);
		}
		else if (color.compareTo(CYAN) == 0)
		{
			setRgb(0x00FFFF);
		}
		else if (color.compareTo(DARK_GOLDENROD) == 0)
		{
			setRgb(0xB8860B);
		}
		else if (color.compareTo(DARK_GREEN) == 0)
		{
			setRgb(0x006400);
		}
		else if (color.compareTo(DARK_OLIVE_GREEN) == 0)
		{
			setRgb(0x556B2F);
		}
		else if (color.compareTo(DARK_ORANGE) == 0)
		{
			setRgb(0xFF8C00);
		}
		else if (color.compareTo(DARK_ORCHID) == 0)
		{
			setRgb(0x9932CC);
		}
		else if (color.compareTo(DARK_SALMON) == 0)
		{
			setRgb(0xE9967A);
		}
		else if (color.compareTo(DARK_TURQUOISE) == 0)
		{
			setRgb(0x00CED1);
		}
		else if (color.compareTo(DARK_VIOLET) == 0)
		{
			setRgb(0x9400D3);
		}
		else if (color.compareTo(DEEP_PINK) == 0)
		{
			setRgb(0xFF1493);
		}
		else if (color.compareTo(DEEP_SKY_BLUE) == 0)
		{
			setRgb(0x00BFFF);
		}
		else if (color.compareTo(FOREST_GREEN) == 0)
		{
			setRgb(0x228B22);
		}
		else if (color.compareTo(GOLD) == 0)
		{
			setRgb(0xFFD700);
		}
		else if (color.compareTo(GOLDENROD) == 0)
		{
			setRgb(0xDAA520);
		}
		else if (color.compareTo(GREEN_YELLOW) == 0)
		{
			setRgb(0xADFF2F);
		}
		else if (color.compareTo(HOT_PINK) == 0)
		{
			setRgb(0xFF69B4);
		}
		else if (color.compareTo(INDIAN_RED) == 0)
		{
			setRgb(0xCD5C5C);
		}
		else if (color.compareTo(IVORY) == 0)
		{
			setRgb(0xFFFFF0);
		}
		else if (color.compareTo(KHAKI) == 0)
		{
			setRgb(0xF0E68C);
		}
		else if (color.compareTo(LAVENDER) == 0)
		{
			setRgb(0xE6E6FA);
		}
		else if (color.compareTo(LAWN_GREEN) == 0)
		{
			setRgb(0x7CFC00);
		}
		else if (color.compareTo(LIGHT_BLUE) == 0)
		{
			setRgb(0xADD8E6);
		}
		else if (color.compareTo(LIGHT_CORAL) == 0)
		{
			setRgb(0xF08080);
		}
		else if (color.compareTo(LIGHT_CYAN) == 0)
		{
			setRgb(0xE0FFFF);
		}
		else if (color.compareTo(LIGHT_GRAY) == 0)
		{
			setRgb(0xD3D3D3);
		}
		else if (color.compareTo(LIGHT_PINK) == 0)
		{
			setRgb(0xFFB6C1);
		}
		else if (color.compareTo(LIGHT_SALMON) == 0)
		{
			setRgb(0xFFA07A);
		}
		else if (color.compareTo(LIGHT_SKY_BLUE) == 0)
		{
			setRgb(0x87CEFA);
		}
		else if (color.compareTo(LIGHT_YELLOW) == 0)
		{
			setRgb(0xFFFFE0);
		}
		else if (color.compareTo(LIME_GREEN) == 0)
		{
			setRgb(0x32CD32);
		}
		else if (color.compareTo(MAGENTA) == 0)
		{
			setRgb(0xFF00FF);
		}
		else if (color.compareTo(MEDIUM_BLUE) == 0)
		{
			setRgb(0x0000CD);
		}
		else if (color.compareTo(MEDIUM_PURPLE) == 0)
		{
			setRgb(0x9370DB);
		}
		else if (color.compareTo(MIDNIGHT_BLUE) == 0)
		{
			setRgb(0x191970);
		}
		else if (color.compareTo(ORANGE) == 0)
		{
			setRgb(0xFFA500);
		}
		else if (color.compareTo(ORANGE_RED) == 0)
		{
			setRgb(0xFF4500);
		}
		else if (color.compareTo(ORCHID) == 0)
		{
			setRgb(0xDA70D6);
		}
		else if (color.compareTo(PALE_GREEN) == 0)
		{
			setRgb(0x98FB98);
		}
		else if (color.compareTo(PALE_TURQUOISE) == 0)
		{
			setRgb(0xAFEEEE);
		}
		else if (color.compareTo(PALE_VIOLET_RED) == 0)
		{
			setRgb(0xDB7093);
		}
		else if (color.compareTo(PINK) == 0)
		{
			setRgb(0xFFC0CB);
		}
		else if (color.compareTo(PLUM) == 0)
		{
			setRgb(0xDDA0DD);
		}
		else if (color.compareTo(PURPLE) == 0)
		{
			setRgb(0xA020F0);
		}
		else if (color.compareTo(SALMON) == 0)
		{
			setRgb(0xFA8072);
		}
		else if (color.compareTo(SEA_GREEN) == 0)
		{
			setRgb(0x2E8B57);
		}
		else if (color.compareTo(SIENNA) == 0)
		{
			setRgb(0xA0522D);
		}
		else if (color.compareTo(SKY_BLUE) == 0)
		{
			setRgb(0x87CEEB);
		}
		else if (color.compareTo(SPRING_GREEN) == 0)
		{
			setRgb(0x00FF7F);
		}
		else if (color.compareTo(TURQUOISE) == 0)
		{
			setRgb(0x40E0D0);
		}
		else if (color.compareTo(VIOLET) == 0)
		{
			setRgb(0xEE82EE);
		}
		else if (color.compareTo(YELLOW_GREEN) == 0)
		{
			setRgb(0x9ACD32);
		}
		else
		{
			try
			{
				// An empty string gives black.
				if (color.length() == 0)
				{
					setRgb(0x000000);
				}
				else if (color.toUpperCase().startsWith("0X"))
				{
					// The prefix test sees upper-cased text, so "0xff8000" becomes "FF8000" and
					// parses to 16744448. A value above 0x7FFFFFFF, such as "0XFFFFFFFF", does not
					// fit Integer.parseInt and throws.
					setRgb(Integer.parseInt(color.substring(2), 16));
				}
				else
				{
					// A decimal string may be negative. "-1" sets every bit, which the getters
					// still read as 255, 255, 255, while getRgb returns -1.
					setRgb(Integer.parseInt(color));
				}
			}
			catch (Exception e)
			{
				// On a parse failure the stack trace is printed and rgb keeps its earlier value,
				// which is 0 for a new object.
				e.printStackTrace();
			}
		}
	}

	@Override
	public Color2 darker()
	{
		// Each component is floored after multiplying by 0.7, so 255 becomes 178 and 1 becomes 0.
		int red = (int)Math.floor(getRed() * 0.7);
		int green = (int)Math.floor(getGreen() * 0.7);
		int blue = (int)Math.floor(getBlue() * 0.7);
		return new RgbColor2(red, green, blue);
	}

	@Override
	public Color2 brighter()
	{
		int red = getRed();
		int green = getGreen();
		int blue = getBlue();

		// Pure black is lifted to (4, 4, 4) first, because dividing zero would leave it black. 4 /
		// 0.7 is 5.71, so black turns into (5, 5, 5).
		if (rgb == 0x00000000)
		{
			red = 4;
			green = 4;
			blue = 4;
		}

		// Each component is divided by 0.7, floored and clamped. 200 becomes 285 and then 255, 178
		// becomes 254, 1 stays 1, and a zero component in a non-black colour stays zero.
		red = (int)Math.floor(red / 0.7);
		red = (red > 0xFF) ? 0xFF : red;

		green = (int)Math.floor(green / 0.7);
		green = (green > 0xFF) ? 0xFF : green;

		blue = (int)Math.floor(blue / 0.7);
		blue = (blue > 0xFF) ? 0xFF : blue;

		return new RgbColor2(red, green, blue);
	}

	@Override
	public int getBlue()
	{
		return rgb & 0xFF;
	}

	@Override
	public int getGreen()
	{
		// Masking before shifting keeps each getter within 0 to 255 even when rgb has bits set
		// above the low 24, as after parsing a negative number.
		return (rgb & 0xFF00) >> 8;
	}

	@Override
	public int getRed()
	{
		return (rgb & 0xFF0000) >> 16;
	}
}

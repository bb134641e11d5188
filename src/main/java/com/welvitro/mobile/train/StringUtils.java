package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * Text helpers for reading chart settings.
 */
public class StringUtils {

    /** Splits at every separator, keeping empty parts. */
    public static String[] split(String s, String separator) {
        Vector parts = StringSplitter.split(s, separator, true);
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    /** Splits at spaces. */
    public static String[] split(String s) {
        return split(s, " ");
    }

    /** Splits a "value|value" list, the form FillStyle.toString writes. */
    public static String[] splitValues(String s) {
        return split(s, "|");
    }

    public static Color2 parseColor(String s) {
        return new RgbColor2(s.trim());
    }

    /** "true" or "false" in any case; anything else gives the default. */
    public static boolean parseBoolean(String s, boolean defaultValue) {
        if (s.trim().equalsIgnoreCase("true"))
            return true;
        if (s.trim().equalsIgnoreCase("false"))
            return false;
        return defaultValue;
    }
}

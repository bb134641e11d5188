/*
 * Holds one tag as a table of named string attributes. The constructors store the tag's type under
 * TYPE and optional content under VALUE.
 */
package com.welvitro.mobile.train;

import java.util.Hashtable;

public class HtmlTag {
    public static String OBJECT = "OBJECT";
    public static String STRING = "STRING";
    public static String BACK = "BACK";
    public static String CR = "CR";
    public static String LF = "LF";
    public static String IMAGE = "IMAGE";
    public static String COLOR = "COLOR";
    public static String FONT = "FONT";
    public static String BACKGROUND = "BACKGROUND";
    public static String BORDER = "BORDER";
    public static String ROTATION = "ROTATION";
    public static String POSITION = "POSITION";
    public static String CLICKINFO = "CLICKINFO";
    public static String ALIGN = "ALIGN";
    public static String NAME = "NAME";
    public static String SIZE = "SIZE";
    public static String ANCHOR = "ANCHOR";
    public static String TIP = "TIP";
    public static String MARGIN = "MARGIN";
    public static String TYPE = "TYPE";
    /**
     * Same string as NAME, so both constants address the same attribute.
     */
    public static String NAME_KEY = "NAME";
    public static String VALUE = "VALUE";

    Hashtable attributes = new Hashtable();

    public HtmlTag(String type) {
        setAttribute(HtmlTag.TYPE, type);
    }

    public HtmlTag(String tagType, String content) {
        setAttribute(HtmlTag.TYPE, tagType);
        setAttribute(HtmlTag.VALUE, content);
    }

    public String getAttribute(String attributeName) {
        // An absent attribute reads as an empty string, never null.
        if (!attributes.containsKey(attributeName)) return "";
        else return (String) attributes.get(attributeName);
    }

    public void setAttribute(String attributeName, String attributeValue) {
        // Null values are dropped, since Hashtable rejects them, so setting null leaves any
        // earlier value in place.
        if (attributeValue != null) attributes.put(attributeName, attributeValue);
    }

    public boolean attributeEquals(String attributeName, String attributeValue) {
        // Compares case-insensitively, and an absent attribute equals the empty string.
        // attributeValue must not be null.
        return getAttribute(attributeName).toLowerCase().equals(attributeValue.toLowerCase());
    }
}

package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * Holds the wrapped lines of text and the width and height they take up.
 */
public class WrappedText
{
    public Dimension2 size;
    public Vector lines;
}

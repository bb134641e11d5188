package com.welvitro.mobile.train;

import java.io.PrintStream;

/**
 * The log output.
 */
public class Logs {
    public static final PrintStream out = System.out;
}

package com.welvitro.mobile.train;

import java.io.PrintStream;

/**
 * Where debug lines are printed.
 */
public class Logs {
   public static final PrintStream out = System.out;
}

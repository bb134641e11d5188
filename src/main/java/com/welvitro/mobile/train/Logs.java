package com.welvitro.mobile.train;

import java.io.PrintStream;

/**
 * Where the code writes its log lines: standard output.
 */
public final class Logs {
	public static final PrintStream out = System.out;

	private Logs() {
	}
}

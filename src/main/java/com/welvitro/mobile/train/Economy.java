package com.welvitro.mobile.train;

/**
 * The shared economy object of Strings.economy; the program uses none of its members yet.
 */
public class Economy {
}

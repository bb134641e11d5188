package com.welvitro.mobile.train;

/**
 * The shared session object of Strings.session; the program uses none of its members yet.
 */
public class Session {
}

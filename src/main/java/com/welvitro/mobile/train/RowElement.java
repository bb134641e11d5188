package com.welvitro.mobile.train;

/**
 * One element of an ItemRow, width pixels wide.
 */
public class RowElement {
   public int width;
}

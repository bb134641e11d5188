package com.welvitro.mobile.train;

/**
 * What an item layout (Listener) keeps for one item: the space it uses, the space left free and
 * its share in percent.
 */
public class LayoutCell {
   public int used;
   public int free;
   public int percent;
}

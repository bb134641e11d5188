package com.welvitro.mobile.train;

/**
 * The order of the items of a layer: negative when the first comes before the second.
 */
interface ItemOrder {
    int compare(Object first, Object second);
}

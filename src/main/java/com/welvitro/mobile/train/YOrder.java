/*
 * Orders Host items by ascending y, and equal y values return +1, never 0.
 */
package com.welvitro.mobile.train;

class YOrder implements ItemOrder {
    private final MenuScreen owner;

    YOrder(MenuScreen owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        Host first = (Host) obj1;
        Host second = (Host) obj2;
        return (first.y < second.y) ? -1 : +1;
    }
}

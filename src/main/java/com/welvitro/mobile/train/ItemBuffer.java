package com.welvitro.mobile.train;

/**
 * The items that the vehicles of a tracks game hand to a Spawner that shares them.
 */
class ItemBuffer {
    Object[] items;
    int size;

    ItemBuffer(int capacity) {
        items = new Object[Math.max(1, capacity)];
    }

    void add(Object item) {
        if (size == items.length) {
            Object[] more = new Object[size * 2];
            System.arraycopy(items, 0, more, 0, size);
            items = more;
        }
        items[size++] = item;
    }
}

package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * The vehicles of a tracks page, painted in the order of their y (the lower in front). The page
 * thread moves them (update) while the page paints them, each under guard.
 */
class SpawnLayer {
    final ImageLock guard = new ImageLock();
    final Vector items = new Vector();
    private final ItemOrder order;

    SpawnLayer(MenuScreen owner) {
        order = new YOrder(owner);
    }

    /**
     * Moves every vehicle to where it is now and sorts them for painting.
     */
    void update() {
        try {
            guard.lock();
            long now = System.currentTimeMillis();
            for (int i = 0; i < items.size(); i++) {
                ((Host) items.elementAt(i)).move(now);
            }
            refresh();
        } finally {
            guard.unlock();
        }
    }

    /**
     * Sorts the vehicles by the layer's order (insertion sort: a handful of vehicles).
     */
    void refresh() {
        for (int i = 1; i < items.size(); i++) {
            Object item = items.elementAt(i);
            int j = i - 1;
            while (j >= 0 && order.compare(items.elementAt(j), item) > 0) {
                items.setElementAt(items.elementAt(j), j + 1);
                j--;
            }
            items.setElementAt(item, j + 1);
        }
    }
}

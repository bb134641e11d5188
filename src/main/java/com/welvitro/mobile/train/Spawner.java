package com.welvitro.mobile.train;

/**
 * A vehicle running on a tracks page: node is the vehicle in the page's layer, items what it
 * shows the other vehicles. It is done, and taken off the page, once past its track's end.
 */
class Spawner {
    /**
     * A vehicle runs on its own track and takes nothing from the others.
     */
    boolean shareItems = false;
    final Host node;
    final Object[] items;

    Spawner(Host node) {
        this.node = node;
        this.items = new Object[] { node };
    }

    void receive(ItemBuffer others) {
    }

    boolean isDone() {
        return node.done;
    }
}

package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * The cards of a round, NamedPositions in the order the child matches them in: a card matches
 * when it is the first one not matched yet (it is then no longer selected).
 */
class CardSet {
    private final Vector positions;
    private int matched = 0;

    CardSet(Vector positions) {
        this.positions = positions;
    }

    Vector positions() {
        return positions;
    }

    synchronized boolean matches(String name) {
        if (matched < positions.size()) {
            NamedPosition next = (NamedPosition) positions.elementAt(matched);
            if (next.name.equals(name)) {
                next.selected = false;
                matched++;
                return true;
            }
        }
        return false;
    }

    boolean allMatched() {
        return matched == positions.size();
    }
}

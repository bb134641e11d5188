package com.welvitro.mobile.train;

import java.util.Random;
import java.util.Vector;

/**
 * Picks the names of a round's cards. range names the pool: 10, 50 or 100 are the numbers from
 * first to range, 1000 the upper-case letters, 2000 the lower-case ones, 3000 the given list.
 */
class CardGenerator {
    private String[] pool = new String[0];
    private int count;
    private boolean ordered;

    void configure(int range, int first, int count, boolean ordered, Vector list) {
        String[] values = null;
        if (list != null) {
            values = new String[list.size()];
            list.copyInto(values);
        }
        configure(range, first, count, ordered, values);
    }

    void configure(int range, int first, int count, boolean ordered, String[] list) {
        this.count = count;
        this.ordered = ordered;
        if (range == 3000) {
            pool = list;
        } else if (range == 1000 || range == 2000) {
            pool = new String[26];
            for (int i = 0; i < 26; i++) {
                pool[i] = String.valueOf((char) ((range == 1000 ? 'A' : 'a') + i));
            }
        } else {
            pool = new String[range - first + 1];
            for (int i = 0; i < pool.length; i++) {
                pool[i] = String.valueOf(first + i);
            }
        }
    }

    /**
     * count names from the pool, none more than maxOccurs times (fewer when the pool runs short);
     * ordered keeps them in the pool's order, the order the child matches them in.
     */
    String[] pick(Random random, int maxOccurs) {
        int[] uses = new int[pool.length];
        int[] picked = new int[count];
        int n = 0;
        for (int tries = 0; n < count && tries < 1000; tries++) {
            int i = Math.abs(random.nextInt()) % Math.max(1, pool.length);
            if (i < pool.length && uses[i] < maxOccurs) {
                uses[i]++;
                picked[n++] = i;
            }
        }
        if (ordered) {
            for (int i = 1; i < n; i++) {
                for (int j = i; j > 0 && picked[j - 1] > picked[j]; j--) {
                    int swap = picked[j];
                    picked[j] = picked[j - 1];
                    picked[j - 1] = swap;
                }
            }
        }
        String[] names = new String[n];
        for (int i = 0; i < n; i++) {
            names[i] = pool[picked[i]];
        }
        return names;
    }
}

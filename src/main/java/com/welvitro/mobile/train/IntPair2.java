/*
 * Mutable pair of public ints; toString gives "m [x,y]", such as "m [3,4]".
 */
package com.welvitro.mobile.train;

public final class IntPair2 {
    public int x;
    public int y;

    public IntPair2() {
        
    }
    
    public IntPair2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    
    public String toString() {
        return "m [" + x + "," + y + "]";
    }    
}

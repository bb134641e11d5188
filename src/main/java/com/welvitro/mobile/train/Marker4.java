/*
 * Holds an x, y and size along with the ScreenHost it was built with; toString renders them as
 * [x=3, y=4, size=5].
 */
package com.welvitro.mobile.train;

public class Marker4 {
    private final ScreenHost host;
    public int posX;
    public int posY;
    public int size;


    public Marker4(ScreenHost screenHost) 
     {
        host = screenHost;

    }


    public String toString()
     {
        return new StringBuffer().append("[x=").append(posX).append(", y=").append(posY).append(", size=").append(size).append("]" ).toString();

    }

  
}

package com.welvitro.mobile.train;

public class TrainState {
    public int count;
    public Contact head;
    public Contact tail;
    public float scale;
    public int level;

    /**
     * One buffer per GameMath.minSegments slot, all created in the constructor, so no slot is
     * null.
     */
    public final bf[] buffers = new bf[GameMath.minSegments];
    public final bf primaryBuffer = new bf();
    public final bf secondaryBuffer = new bf();

    public TrainState() {
        for (int i = 0; i < buffers.length; i++) {
            buffers[i] = new bf();
        }
    }
}

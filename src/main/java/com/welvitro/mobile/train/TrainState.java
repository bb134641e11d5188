package com.welvitro.mobile.train;

public class TrainState {
    public int count;
    public Contact head;
    public Contact tail;
    public float scale;
    public int level;

    /**
     * One buffer per GameMath.maxManifoldPoints slot, all created in the constructor, so no slot is
     * null.
     */
    public final Vector2[] buffers = new Vector2[GameMath.maxManifoldPoints];
    public final Vector2 primaryBuffer = new Vector2();
    public final Vector2 secondaryBuffer = new Vector2();

    public TrainState() {
        for (int i = 0; i < buffers.length; i++) {
            buffers[i] = new Vector2();
        }
    }
}

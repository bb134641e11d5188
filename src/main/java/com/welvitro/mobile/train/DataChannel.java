/*
 * Channel contract: set a listener, write bytes with a timeout, and read into a caller's buffer.
 */
package com.welvitro.mobile.train;

public interface DataChannel {
    public void setListener(CryptoRandom listener);

    public int write(byte[] data, int timeout);

    public int read(byte[] buffer) throws TextBase;
}

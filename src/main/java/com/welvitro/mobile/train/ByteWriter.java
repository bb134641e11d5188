/*
 * Appends primitive values and length-prefixed strings to one fixed byte array, moving position
 * forward by the width of each value written; the array is allocated once and never grows.
 */
package com.welvitro.mobile.train;

public class ByteWriter {
    public byte[] data;
    public int position;

    public ByteWriter() {
        this(256000);
    }

    public ByteWriter(int capacity) {
        position = 0;
        // Capacities below 256000 are raised to 256000, so new ByteWriter(1000) still allocates
        // 256000 bytes.
        data = new byte[capacity < 256000 ? 256000 : capacity];
    }

    public void writeShort(short value) {
        ByteUtils.putShort(data, position, value);
        position += 2;
    }

    // Writes the encoded string with its two-byte length prefix.
    public int writeString(String s) {
        byte[] bytes = ByteUtils.encodeString(s);
        ByteUtils.putBytes(data, position, bytes);
        // Moves past both the prefix and the bytes and returns that same total, so 5 encoded bytes
        // advance position by 7.
        position += 2 + bytes.length;
        return bytes.length + 2;
    }

    public void writeInt(int value) {
        ByteUtils.putInt(data, position, value);
        position += 4;
    }

    public void writeByte(byte value) {
        data[position] = value;
        position++;
    }

    public void writeBoolean(boolean value) {
        ByteUtils.putBoolean(data, position, value);
        position++;
    }

    public void writeLong(long value) {
        ByteUtils.putLong(data, position, value);
        position += 8;
    }
}

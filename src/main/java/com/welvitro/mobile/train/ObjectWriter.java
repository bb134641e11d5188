/*
 * Serializes values through a ByteWriter and remembers what it has written, so a repeated object
 * or string becomes a back reference. Every write starts with a tag byte: 0 for null, -2 for a
 * reference followed by an int offset, 100 for an object followed by its class name and its
 * writeTo output, and 1 for a string.
 */
package com.welvitro.mobile.train;

import java.util.Hashtable;

public class ObjectWriter {
    protected ByteWriter output;
    /**
     * Maps each written object or string, matched by equals and hashCode, to the offset of its tag
     * byte. One table serves both kinds.
     */
    protected Hashtable identities;


    protected int baseIndex = 0;


    public ObjectWriter(ByteWriter output) {
        this.output = output;
        this.identities = new Hashtable();
        // Positions stored in identities count from here, where the written stream starts.
        this.baseIndex = output.position;
    }

    public void writeShort(short value) {
        output.writeShort(value);
    }

    public void writeInt(int value) {
        output.writeInt(value);
    }

    public void writeObject(Persistable value) {
        if (value == null) {
            output.writeByte((byte) 0);
        } else if (identities.containsKey(value)) {
            // back reference to an object already written
            output.writeByte((byte) -2);
            output.writeInt(((Integer) identities.get(value)).intValue());
        } else {
            // Recorded before writeTo runs, so an object that reaches itself while writing its
            // fields gets a back reference. With baseIndex 10 and position 25, the stored offset
            // is 15.
            identities.put(value, new Integer(output.position - baseIndex));
            output.writeByte((byte) 100);
            output.writeString(value.getClass().getName());
            value.writeTo(this);
        }
    }

    public void writeBoolean(boolean value) {
        output.writeBoolean(value);
    }

    public void writeLong(long value) {
        output.writeLong(value);
    }

    public void writeString(String value) {
        if (value == null) {
            output.writeByte((byte) 0);
        } else if (identities.containsKey(value)) {
            output.writeByte((byte) -2);
            output.writeInt(((Integer) identities.get(value)).intValue());
        } else {
            identities.put(value, new Integer(output.position - baseIndex));
            output.writeByte((byte) 1);
            output.writeString(value);
        }
    }
}

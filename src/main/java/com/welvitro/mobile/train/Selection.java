/*
 * Persistable pair of a selected index, starting at -1, and an enabled flag that defaults to true.
 */
package com.welvitro.mobile.train;

public class Selection
implements Persistable {
    public int index = -1;
    public boolean enabled = true;

    protected Selection() {
    }

    public Selection(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void readFrom(ObjectReader reader) {
        // Fields are read in the same order writeTo writes them, int then boolean; changing either
        // order breaks the other.
        this.index = reader.readInt();
        this.enabled = reader.readBoolean();
    }

    @Override
    public void writeTo(ObjectWriter objectWriter) {
        objectWriter.writeInt(this.index);
        objectWriter.writeBoolean(this.enabled);
    }
}

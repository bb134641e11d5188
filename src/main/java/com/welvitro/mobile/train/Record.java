/*
 * Holds a record's field values by name and turns them into bytes and back. A subclass must supply
 * getFieldDefinitions, because the constructor already calls it and the base version throws. The
 * order of the field list fixes the byte layout: toBytes writes the fields in that order by
 * typeCode, and readFrom reads them in the same order into a new instance of the given class. The
 * id is kept apart and is not written to the bytes.
 */
package com.welvitro.mobile.train;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class Record {

    private Hashtable values;
    private int id;

    public Record() {
        values = null;
        id = -1;
        values = new Hashtable(getFieldDefinitions().getFieldCount());
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public String getTypeName() {
        throw new IllegalArgumentException();
    }

    public Record readFrom(Class c, byte data[]) throws IOException, IllegalAccessException,
            InstantiationException {
        // c needs an accessible no-argument constructor; this object is left unchanged and the new
        // row's id stays -1.
        Record row = (Record)c.newInstance();
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        Vector fields = row.getFieldDefinitions().getFields();
        for(int i = 0; i < fields.size(); i++) {
            ItemDescriptor field = (ItemDescriptor)fields.elementAt(i);
            String name = field.name;
            // Codes: 0 is a boolean, 1 a long, 2 a string with a two-byte length, 3 bytes with a
            // four-byte length. Any other code reads nothing, which matches toBytes writing
            // nothing for it.
            if(field.typeCode == 0)
                row.put(name, new Boolean(dis.readBoolean()));
            else if(field.typeCode == 3) {
                int size = dis.readInt();
                byte bytes[] = new byte[size];
                dis.read(bytes, 0, size);
                row.put(name, bytes);
            } else
            if(field.typeCode == 1)
                row.put(name, new Long(dis.readLong()));
            else if(field.typeCode == 2)
                row.put(name, dis.readUTF());
        }

        dis.close();
        bais.close();
        return row;
    }

    public void put(String name, Object value) {
        values.put(name, value);
    }

    public FieldSet getFieldDefinitions() {
        throw new IllegalArgumentException();
    }

    public int getId() {
        return id;
    }

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        Vector fields = getFieldDefinitions().getFields();
        for(int i = 0; i < fields.size(); i++) {
            ItemDescriptor field = (ItemDescriptor)fields.elementAt(i);
            Object value = get(field.name);
            // Example: a boolean true followed by the string "ab" makes 5 bytes: one for the
            // boolean, two for the string's length and two for its characters.
            if(field.typeCode == 0)
                dos.writeBoolean(((Boolean)value).booleanValue());
            else if(field.typeCode == 3) {
                byte bytes[] = (byte[])value;
                dos.writeInt(bytes.length);
                dos.write(bytes, 0, bytes.length);
            } else
            if(field.typeCode == 1)
                dos.writeLong(((Long)value).longValue());
            else if(field.typeCode == 2)
                dos.writeUTF((String)value);
        }

        dos.flush();
        dos.close();
        return baos.toByteArray();
    }

    public Record deserialize(byte data[]) throws IOException, IllegalAccessException,
            InstantiationException {
        // Using the runtime class gives back a record of the same subclass.
        Class c = getClass();
        return readFrom(c, data);
    }

    @Override
    public String toString() {
        return id + ", " + values;
    }
}

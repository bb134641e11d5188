/*
 * Defines the "files" record type: its schema has the fields dir, name and data, and is keyed on
 * dir plus name. The schema is built once in the static block and shared by every instance, and
 * both getters return it.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

public class FilesRecordStore extends Record {
    static RecordSchema filesSchema = new RecordSchema();

    static {
        filesSchema.setName("files");

        Vector fileTypeFields = filesSchema.getFields();

        fileTypeFields.addElement(new ItemDescriptor("dir", 2, ""));
        fileTypeFields.addElement(new ItemDescriptor("name", 2, ""));
        fileTypeFields.addElement(new ItemDescriptor("data", 3, ""));

        // Together, dir and name form the record key, so they identify a record.
        KeyFields keyFields = new KeyFields();
        keyFields.setKeyNames(new String[] {"dir", "name"});

        filesSchema.setKeyFields(keyFields);
    }

    @Override
    public String getTypeName() {
        return filesSchema.getName();
    }

    @Override
    public RecordSchema getFieldDefinitions() {
        return filesSchema;
    }
}

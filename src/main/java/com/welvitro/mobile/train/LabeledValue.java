/*
 * Element pairing a text label with a PackedLong, printed as "label value".
 */
package com.welvitro.mobile.train;

public class LabeledValue extends AbstractElement {

    public String label;
    public PackedLong value;

    @Override
    public String toString() {
        return label + " " + value.toString();
    }
}

package com.welvitro.mobile.train;

public class Option {

    private final OptionScreen showAscii;
    public String label;
    public int value;

    /**
     * A label paired with an integer value, created for an OptionScreen.
     */
    public Option(OptionScreen owner, String label, int value) {
        showAscii = owner;
        this.label = "";
        this.label = label;
        this.value = value;
    }
}

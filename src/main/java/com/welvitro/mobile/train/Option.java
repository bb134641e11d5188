package com.welvitro.mobile.train;

public class Option {

    private final MenuScreen3 ownerMenu;
    public String label;
    public int value;

    /**
     * A label paired with an integer value, created for a MenuScreen3 (whose items are picked by
     * such values).
     */
    public Option(MenuScreen3 owner, String label, int value) {
        ownerMenu = owner;
        this.label = label;
        this.value = value;
    }
}

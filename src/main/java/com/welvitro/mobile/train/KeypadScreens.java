/*
 * Builds a four-row on-screen keypad laid out like a phone dial: rows 7 8 9, 4 5 6 and 1 2 3, then
 * a last row with C, 0 and <<<. Every digit cell passes its digit as both string arguments, while
 * C and <<< use a shorter constructor taking an int code instead. All cells get 40 as their first
 * argument and share the KEYPAD style, and every row is an ItemRow built with 1 and 15. INSTANCE
 * holds one shared keypad built when the class loads.
 */
package com.welvitro.mobile.train;

public class KeypadScreens extends GridPanel {
    public static final KeypadScreens INSTANCE = new KeypadScreens();

    public KeypadScreens() {
        ItemRow top = new ItemRow(1, 15);
        top.items.addElement(new ButtonCell(40, "7", "7", null, null, null,
                null, null, null, CellStyles.KEYPAD));
        top.items.addElement(
            new ButtonCell(40, "8", "8", null, null, null, null, null, null, CellStyles.KEYPAD)
        );
        top.items.addElement(
            new ButtonCell(40, "9", "9", null, null, null, null, null, null, CellStyles.KEYPAD)
        );
        // Rows are appended in order, so rows holds top, mid, bottom and actions at indexes 0 to
        // 3.
        rows.addElement(top);

        ItemRow mid = new ItemRow(1, 15);
        mid.items.addElement(new ButtonCell(40, "4", "4", null, null, null, null,
            null, null, CellStyles.KEYPAD));
        mid.items.addElement(new ButtonCell(40, "5", "5", null, null, null, null,
            null, null, CellStyles.KEYPAD));
        mid.items.addElement(new ButtonCell(40, "6", "6", null, null, null, null,
            null, null, CellStyles.KEYPAD));
        rows.addElement(mid);

        ItemRow bottom = new ItemRow(1, 15);
        bottom.items.addElement(new ButtonCell(40, "1", "1", null, null, null, null,
            null, null, CellStyles.KEYPAD));
        bottom.items.addElement(new ButtonCell(40, "2", "2", null, null, null, null,
            null, null, CellStyles.KEYPAD));
        bottom.items.addElement(new ButtonCell(40, "3", "3", null, null, null, null,
            null, null, CellStyles.KEYPAD));
        rows.addElement(bottom);

        ItemRow actions = new ItemRow(1, 15);
        // C carries the code 17 and <<< carries 10 in place of digit strings.
        actions.items.addElement(new ButtonCell(40, "C", 17, CellStyles.KEYPAD));
        actions.items.addElement(new ButtonCell(40, "0", "0", null, null, null, null,
            null, null, CellStyles.KEYPAD));
        actions.items.addElement(new ButtonCell(40, "<<<", 10, CellStyles.KEYPAD));
        rows.addElement(actions);
    }
}

/*
 * Keeps one caret position across a date's three EditField2 subfields and picks the active
 * subfield from dateField.order. moveCaretTo splits a combined position into a subfield and an
 * offset, and getCaretPosition adds the offset back. canMoveLeft and canMoveRight use both to
 * carry the caret across a subfield boundary.
 */
package com.welvitro.mobile.train;

/**
 * Date editor over three subfields sharing one caret position from 0 to 8. Field 0 takes four
 * positions and fields 1 and 2 take two each; their left-to-right order depends on dateField.order.
 */
class SplitFieldEditor extends CompoundField {
    private final DateField dateField;

    //~--- constructors -------------------------------------------------------

    SplitFieldEditor(DateField dateField, EditField2[] fields) {
        super(fields);
        this.dateField = dateField;
    }

    //~--- methods ------------------------------------------------------------

    @Override
    public boolean canMoveLeft() {
        // When the active subfield is stuck on the left and allows leaving, the combined caret
        // moves one place left. At combined 0, moveCaretTo gets -1 and returns false; in every
        // other case the result is true.
        if (!fields[activeField].canMoveLeft() || (fields[activeField].getCaretPosition() < 0)) {
            if (fields[activeField].canLeave()) {
                return moveCaretTo(getCaretPosition() - 1);
            }
        }

        return true;
    }

    @Override
    public boolean canMoveRight() {
        // At the right edge the same combined position is passed back. For example, in order 1,
        // field 0 with caret 4 gives combined 4, which moveCaretTo maps to field 1 offset 0, so
        // the caret moves into the next subfield.
        if (!fields[activeField].canMoveRight() || (fields[activeField].getCaretPosition() >= fields[activeField].getMaxSize())) {
            if (fields[activeField].canLeave()) {
                return moveCaretTo(getCaretPosition());
            }
        }

        return true;
    }

    /**
     * Caret position across the three subfields, depending on the date order
     */
    @Override
    public int getCaretPosition() {
        // Order 1 lays out fields 0, 1, 2 from positions 0, 4, 6. Order 2 lays out fields 2, 1, 0
        // from 0, 2, 4, and order 3 lays out fields 1, 2, 0 from 0, 2, 4. Any other order, or an
        // active field outside 0..2, gives 0.
        int cp = 0;

        if (dateField.order == 1) {
            if (activeField == 0) {
                return fields[activeField].getCaretPosition();
            } else if (activeField == 1) {
                return fields[activeField].getCaretPosition() + 4;
            } else if (activeField == 2) {
                return fields[activeField].getCaretPosition() + 6;
            }
        }

        if (dateField.order == 2) {
            if (activeField == 0) {
                return fields[activeField].getCaretPosition() + 4;
            } else if (activeField == 1) {
                return fields[activeField].getCaretPosition() + 2;
            } else if (activeField == 2) {
                return fields[activeField].getCaretPosition();
            }
        }

        if (dateField.order == 3) {
            if (activeField == 0) {
                cp = fields[activeField].getCaretPosition() + 4;
            } else if (activeField == 1) {
                cp = fields[activeField].getCaretPosition();
            } else if (activeField == 2) {
                cp = fields[activeField].getCaretPosition() + 2;
            }
        }

        return cp;
    }

    @Override
    public boolean moveCaretTo(int cp) {
        // Positions outside 0..8 and unknown orders return false and leave the active field
        // unchanged. Otherwise the last subfield in the order takes everything from its start up
        // to 8; for example, cp 7 in order 2 puts field 0 at offset 3.
        if ((cp < 0) || (cp > 8)) {
            return false;
        }

        if (dateField.order == 1) {
            if (cp < 4) {
                activeField = 0;
                fields[0].moveCaretTo(cp);
            } else if (cp < 6) {
                activeField = 1;
                fields[1].moveCaretTo(cp - 4);
            } else {
                activeField = 2;
                fields[2].moveCaretTo(cp - 6);
            }
        } else if (dateField.order == 2) {
            if (cp < 2) {
                activeField = 2;
                fields[2].moveCaretTo(cp);
            } else if (cp < 4) {
                activeField = 1;
                fields[1].moveCaretTo(cp - 2);
            } else {
                activeField = 0;
                fields[0].moveCaretTo(cp - 4);
            }
        } else if (dateField.order == 3) {
            if (cp < 2) {
                activeField = 1;
                fields[1].moveCaretTo(cp);
            } else if (cp < 4) {
                activeField = 2;
                fields[2].moveCaretTo(cp - 2);
            } else {
                activeField = 0;
                fields[0].moveCaretTo(cp - 4);
            }
        } else {
            return false;
        }

        return true;
    }

    //~--- set methods --------------------------------------------------------

    @Override
    public void setText(String s) {
    }
}

/*
 * Builds a checkbox with a set of dependent controls through the owner's script runner, all named
 * from one prefix, and shows them only while the checkbox is checked. A change to any field whose
 * name starts with the prefix re-runs the visibility pass, and reset unchecks the box and resets
 * every prefixed item. updateVisibility and reset find the checkbox named exactly by the prefix in
 * the owner, so buildControls must have run first.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

public class ConditionalGroupRule extends UiElement {
    
    private Container owner;
    private String prefix;

    public ConditionalGroupRule(Container owner, String prefix) {
        this.owner = owner;
        name = "scheduler." + prefix;
        this.prefix = prefix;
    }

    public boolean onFieldChanged(UiElement element) {
        if(element.getName().startsWith(prefix)) {
            updateVisibility();
        }
        // Always reports false, so the change is never marked as consumed here.
        return false;
    }

    public void buildControls() {
        // The checkbox takes the bare prefix as its name; the date fields, separators and text
        // field join group prefix + "sub1", and the rule button joins prefix + "sub2".
        owner.runScript("CheckBox " + prefix + ";");
        owner.runScript("CSeperator; small; group " + prefix + "sub1;");
        owner.runScript("DateField " + prefix + "start; group " + prefix + "sub1;");
        owner.runScript("CSeperator; small; group " + prefix + "sub1;");
        owner.runScript("DateField " + prefix + "end; empty; group " + prefix + "sub1;");
        owner.runScript("CSeperator; small; group " + prefix + "sub1;");
        owner.runScript("Button " + prefix + "rule; style flat; " + "icon 'calendar_day.png';"
                + " group " + prefix + "sub2;");
        owner.runScript("CSeperator; small; group " + prefix + "sub1;");
        owner.runScript("TextField " + prefix + "occurs; " + "show label; keyboard integer; group " + prefix
                + "sub1;");
    }

    public void updateVisibility() {
        CheckBox mainSwitch = (CheckBox)owner.findItemByName(prefix);
        Vector elements = owner.getItems();
        for(int i = 0; i < elements.size(); i++) {
            UiElement element = (UiElement)elements.elementAt(i);
            // The match is on the item's key, not its name, and items with a null key are skipped.
            if(element.getKey() != null && element.getKey().startsWith(prefix)) {
                element.setVisible(mainSwitch.checked);
            }
        }

    }

    @Override
    public void reset() {
        CheckBox mainSwitch = (CheckBox)owner.findItemByName(prefix);
        // Unchecking first hides the prefixed items before each of them is reset.
        mainSwitch.setChecked(false);
        updateVisibility();
        Vector elements = owner.getItems();
        for(int i = 0; i < elements.size(); i++) {
            UiElement element = (UiElement)elements.elementAt(i);
            if(element.getKey() != null && element.getKey().startsWith(prefix)) {
                element.reset();
            }
        }

    }
}

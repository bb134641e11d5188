/*
 * Shows one value from a Vector as the label text, with left and right arrow images for stepping
 * through the list by tap or key. The arrow images and their size boxes are static, so every
 * selector shares one copy. The constructor, paintElement and onClicked each load them when they
 * are still missing, picking a size set from the screen area. A step first calls setSelectedIndex,
 * which also stores the new value as the "current_value" property, and then tells each listener
 * through onSelect. A tap between the arrows, or key -5, calls onRelease instead.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ArrowSelector extends TextLabel {
    /**
     * Shared by every selector; null means not loaded yet, and each load path sets both images and
     * then both boxes.
     */
    private static Image leftArrowImage = null;
    private static Image rightArrowImage = null;
    /**
     * Built from the image sizes; onClicked uses these as its hit zones and treats a null left box
     * as "images not loaded".
     */
    private static Point leftArrowBox = null;
    private static Point rightArrowBox = null;
    /**
     * -1 means nothing selected; no method checks that an index set directly is in range.
     */
    private int selectedIndex;
    private Vector values;
    private int margin;
    
    private Vector listeners;
    private ValueFormatter formatter;

    public ArrowSelector(int style) {
        super("", style);
        selectedIndex = -1;
        values = new Vector();
        margin = 20;
        listeners = new Vector();
        formatter = new ValueFormatter();
        focusEnabled = false;
        fillEnabled = false;
        if(leftArrowImage == null) {
            try {
                // The size set follows the canvas area: 240x320 is 76800, at most 153600, so "_m"
                // is used; 720x1280 is 921600, within 1440000, so the plain set is used; 1080x1920
                // is above both, so the "l" set is used.
                if((App.canvas.getWidth() * App.canvas.getHeight()) <= 320 * 480) {
                    leftArrowImage = Image.createImage("/ui_arrow_left_m.png");
                    rightArrowImage = Image.createImage("/ui_arrow_right_m.png");
                } else if((App.canvas.getWidth() * App.canvas.getHeight()) <= 1200 * 1200) {
                    leftArrowImage = Image.createImage("/ui_arrow_left.png");
                    rightArrowImage = Image.createImage("/ui_arrow_right.png");
                } else {
                    leftArrowImage = Image.createImage("/ui_arrow_leftl.png");
                    rightArrowImage = Image.createImage("/ui_arrow_rightl.png");
                }
                leftArrowBox = new Point(leftArrowImage.getWidth(), leftArrowImage.getHeight());
                rightArrowBox = new Point(rightArrowImage.getWidth(), rightArrowImage.getHeight());
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The index is not range-checked; an index outside values shows as a null value here and in
     * the property.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        setProperty("current_value", getSelectedValue());
    }

    public void addListener(Listener2 listener) {
        listeners.addElement(listener);
    }

    public void setFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public void removeListener(Listener2 listener) {
        listeners.removeElement(listener);
    }

    @Override
    public void paintElement(Graphics2 g) {
        if(leftArrowImage == null) {
            try {
                if((App.canvas.getWidth() * App.canvas.getHeight()) <= 320 * 480) {
                    leftArrowImage = Image.createImage("/ui_arrow_left_m.png");
                    rightArrowImage = Image.createImage("/ui_arrow_right_m.png");
                } else if((App.canvas.getWidth() * App.canvas.getHeight()) <= 1200 * 1200) {
                    leftArrowImage = Image.createImage("/ui_arrow_left.png");
                    rightArrowImage = Image.createImage("/ui_arrow_right.png");
                } else {
                    leftArrowImage = Image.createImage("/ui_arrow_leftl.png");
                    rightArrowImage = Image.createImage("/ui_arrow_rightl.png");
                }
                leftArrowBox = new Point(leftArrowImage.getWidth(), leftArrowImage.getHeight());
                rightArrowBox = new Point(rightArrowImage.getWidth(), rightArrowImage.getHeight());
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        // The text is rebuilt from the formatter on every paint, so a new selection or value list
        // shows on the next repaint without a setText call.
        setText(formatter.format(getSelectedValue()));
        super.paintElement(g);
        try {
            if(hasPrevious()) {
                // Both arrows sit 4 px in from their edge and are centred vertically.
                g.drawImage(leftArrowImage, 4, getHeight() / 2, Graphics.LEFT | Graphics.VCENTER);
            }
            if(hasNext()) {
                // Right arrow example: a 240 px wide selector with a 30 px image draws it at x =
                // 240 - 30 - 4 = 206.
                g.drawImage(rightArrowImage, getWidth() - rightArrowImage.getWidth() - 4, getHeight() / 2, Graphics.LEFT | Graphics.VCENTER);
            }
        } catch(Exception e) {
            // images may have been released; load them again and retry drawing
            try {
                if((App.canvas.getWidth() * App.canvas.getHeight()) <= 320 * 480) {
                    leftArrowImage = Image.createImage("/ui_arrow_left_m.png");
                    rightArrowImage = Image.createImage("/ui_arrow_right_m.png");
                } else if((App.canvas.getWidth() * App.canvas.getHeight()) <= 1200 * 1200) {
                    leftArrowImage = Image.createImage("/ui_arrow_left.png");
                    rightArrowImage = Image.createImage("/ui_arrow_right.png");
                } else {
                    leftArrowImage = Image.createImage("/ui_arrow_leftl.png");
                    rightArrowImage = Image.createImage("/ui_arrow_rightl.png");
                }
                leftArrowBox = new Point(leftArrowImage.getWidth(), leftArrowImage.getHeight());
                rightArrowBox = new Point(rightArrowImage.getWidth(), rightArrowImage.getHeight());
                 if(hasPrevious()) {
                     g.drawImage(leftArrowImage, 4, getHeight() / 2, Graphics.LEFT | Graphics.VCENTER);
                 }
                 if(hasNext()) {
                     g.drawImage(rightArrowImage, getWidth() - rightArrowImage.getWidth() - 4, getHeight() / 2, Graphics.LEFT | Graphics.VCENTER);
                 }
            } catch(Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public boolean onClicked(int x, int y) {
        if(leftArrowBox != null) {
            // The tap zones run a third past each arrow's box width: with a box x of 30, taps at x
            // < 40 step back, and on a 240 px selector taps at x > 200 step forward.
            if(x < leftArrowBox.x + leftArrowBox.x / 3) {
                if(hasPrevious()) {
                    selectPrevious();
                    // Listeners are told only when a step actually happened, and they receive the
                    // value after the step.
                    for(int i = 0; i < listeners.size(); i++) {
                        ((Listener2)listeners.elementAt(i)).onSelect(this, getSelectedValue());
                    }

                }
            } else
            if(x > getWidth() - (rightArrowBox.x + rightArrowBox.x / 3)) {
                if(hasNext()) {
                    selectNext();
                    for(int i = 0; i < listeners.size(); i++) {
                        ((Listener2)listeners.elementAt(i)).onSelect(this, getSelectedValue());
                    }

                }
            } else {
                // A tap between the two zones changes nothing and passes the current value to
                // onRelease.
                for(int i = 0; i < listeners.size(); i++) {
                    ((Listener2)listeners.elementAt(i)).onRelease(this, getSelectedValue());
                }

            }
        } else {
            // With no boxes yet, the tap only loads the images; no step and no listener call
            // happen for it.
            try {
                if((App.canvas.getWidth() * App.canvas.getHeight()) <= 320 * 480) {
                    leftArrowImage = Image.createImage("/ui_arrow_left_m.png");
                    rightArrowImage = Image.createImage("/ui_arrow_right_m.png");
                } else if((App.canvas.getWidth() * App.canvas.getHeight()) <= 1200 * 1200) {
                    leftArrowImage = Image.createImage("/ui_arrow_left.png");
                    rightArrowImage = Image.createImage("/ui_arrow_right.png");
                } else {
                    leftArrowImage = Image.createImage("/ui_arrow_leftl.png");
                    rightArrowImage = Image.createImage("/ui_arrow_rightl.png");
                }
                leftArrowBox = new Point(leftArrowImage.getWidth(), leftArrowImage.getHeight());
                rightArrowBox = new Point(rightArrowImage.getWidth(), rightArrowImage.getHeight());
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        // Every tap counts as handled, even one that changed nothing.
        return true;
    }

    public boolean hasNext() {
        // From -1, any non-empty list has a next value, so the first selectNext selects index 0.
        return getSelectedIndex() + 1 < values.size();
    }

    public Object getSelectedValue() {
        // Gives null for no selection and for an index past the end, for example after setValues
        // passed in a shorter list.
        return selectedIndex != -1 && values != null && selectedIndex < values.size() ? values.elementAt(selectedIndex) : null;
    }

    public void selectNext() {
        if(hasNext()) {
            setSelectedIndex(getSelectedIndex() + 1);
        }
    }

    public boolean hasPrevious() {
        // False at index 0 and at -1, so stepping back never leaves the list or clears the
        // selection.
        return getSelectedIndex() - 1 >= 0;
    }

    public void selectPrevious() {
        if(hasPrevious()) {
            setSelectedIndex(getSelectedIndex() - 1);
        }
    }

    @Override
    public boolean onKeyPressed(int keyCode) {
        // For keys other than -4 and -3, the result from the parent is returned unchanged.
        boolean result = super.onKeyPressed(keyCode);
        if(keyCode == -4) {
            // The result is read before the step, so it reports whether a step happened and
            // listeners are only called in that case.
            result = hasNext();
            selectNext();
            if(result) {
                for(int i = 0; i < listeners.size(); i++) {
                    ((Listener2)listeners.elementAt(i)).onSelect(this, getSelectedValue());
                }

            }
        } else if(keyCode == -3) {
            result = hasPrevious();
            selectPrevious();
            if(result) {
                for(int i = 0; i < listeners.size(); i++) {
                    ((Listener2)listeners.elementAt(i)).onSelect(this, getSelectedValue());
                }

            }
        } else if(keyCode == -5) {
            // Key -5 reports the current value through onRelease without changing it.
            for(int i = 0; i < listeners.size(); i++) {
                ((Listener2)listeners.elementAt(i)).onRelease(this, getSelectedValue());
            }

        }
        return result;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedValue(Object value) {
        // indexOf picks the first equal element; a value not in the list gives -1, so the
        // selection is cleared and the property becomes null.
        selectedIndex = values.indexOf(value);
        setProperty("current_value", getSelectedValue());
    }

    public void setValues(Vector values) {
        // The Vector is stored as given and selectedIndex is kept, so the old index may now name
        // another value or lie past the end.
        this.values = values;
    }
}

package com.welvitro.mobile.train;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;

/**
 * Base of all UI items, holding layout, colors, font, focus and enabled state.
 */
public abstract class UiElement extends NamedItem {
    // 0 = left, 1 = center, 2 = right
    public int alignMode = 2;

    /**
     * Shared by every element, and nextId pre-increments, so the first id handed out is 1.
     */
    private static long idCounter = 0;

    public int layoutX;
    public int layoutY;
    public int layoutWidth;
    public int layoutHeight;

    private Hashtable properties;
    private String key = null;
    public int horizontalAlign = 0;
    /**
     * Where the element sits inside its holder: a ListContainer sets them for its children.
     */
    private int slotX = 0;
    private int slotY = 0;

    protected int height = 0;

    public boolean included = true;

    /**
     * The shared canvas width, read at construction.
     */
    public int width = App.canvas.getWidth();

    /**
     * -1 means no fill: paintBackground skips drawing, and applyStyle skips a -1 foreground.
     */
    public int normalBackground = -1;
    public int normalForeground = 0;
    public int focusBackground = 11184895;
    public int focusForeground = 16711422;

    protected Font font = FontPresets.DEFAULT_FONT;

    protected boolean dirty = false;
    protected int contentTop = 0;

    /**
     * The height the page has for items (ScreenCanvas.getContentHeight), set by the page.
     */
    protected int pageContentHeight = 0;
    protected int offsetY = 0;

    private boolean visible = true;

    protected boolean selected = false;
    public boolean focused = false;

    protected Object tag = null;
    protected Command command = null;
    protected int verticalPadding = 0;
    protected int horizontalPadding = 0;

    protected Container2 parent = null;
    protected Group parentGroup = null;
    boolean stateChanged = true;
    public boolean sticky = true;

    public boolean pressed = false;

    private int clipX = 0;
    private int clipY = 0;
    private int clipWidth = 0;
    private int clipHeight = 0;

    protected boolean enabled = true;
    protected boolean focusable = true;

    /**
     * Returns the first element whose name equals the given one. Unnamed elements are skipped, and
     * a null name never matches.
     */
    public static final UiElement findByName(Vector elements, String name) {
        for (int i = 0; i < elements.size(); i++) {
            UiElement element = (UiElement) elements.elementAt(i);
            if (element.getName() != null && element.getName().equals(name)) return element;
        }

        return null;
    }

    /**
     * Matching is case-sensitive; null or any other string yields 0 (left).
     */
    public static final int parseAlignment(String s) {
        int alignMode = 0;

        if ("left".equals(s)) alignMode = 0;
        else if ("center".equals(s)) alignMode = 1;
        else if ("right".equals(s)) alignMode = 2;

        return alignMode;
    }

    public static final long nextId() {
        idCounter++;
        return idCounter;
    }

    protected boolean onPointerPressed(int x, int y) {
        return false;
    }

    protected boolean onPointerReleased(int x, int y) {
        return false;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Example: font height 14 and verticalPadding 3 give height 20. Needs a non-null font, which
     * setFont guards.
     */
    public void computeHeight() {
        height = font.getHeight() + verticalPadding * 2;
    }

    public void setParent(Container2 parent) {
        this.parent = parent;
    }

    /**
     * A click on the focused element, the pointer having been down pressMs milliseconds; a plain
     * click unless a subclass overrides this.
     */
    protected boolean onClicked(int x, int y, long pressMs) {
        return onClicked(x, y);
    }

    public void setSlotX(int slotX) {
        this.slotX = slotX;
    }

    public void setSlotY(int slotY) {
        this.slotY = slotY;
    }

    /**
     * Null on either side never matches, so two unkeyed elements are not treated as alike.
     */
    public boolean matchesKey(String key) {
        return this.key != null && key != null && this.key.equals(key);
    }

    public void setSpacing(int horizontalAlign) {
        this.horizontalAlign = horizontalAlign;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * A click on the element, at x, y in its own coordinates; true when it was used.
     */
    protected boolean onClicked(int x, int y) {
        return false;
    }

    /**
     * A drag that started and ended on this element, from x, y to x1, y1; direction is the one
     * ScreenCanvas.getDragDirection gives. True when it was used.
     */
    public boolean onSwiped(int x, int y, int x1, int y1, int direction) {
        return false;
    }

    /**
     * Paints the element with its top left corner at the graphics origin.
     */
    public void paintElement(Graphics2 g2d) {
        dirty = true;
    }

    /**
     * Checks only this element and its direct parentGroup; a hidden or disabled parent blocks
     * focus. An element made unfocusable (focusable false) never takes it.
     */
    public boolean isFocusable() {
        return focusable && isShown() && (parentGroup == null || parentGroup.isShown());
    }

    /**
     * The font is set last because setFont recomputes height from the vertical padding loaded just
     * above.
     */
    public void applyTheme() {
        verticalPadding = ((Integer) ImageLoader.instance.get(100001)).intValue();
        horizontalPadding = ((Integer) ImageLoader.instance.get(100002)).intValue();
        setFont((Font) ImageLoader.instance.get(10001));
    }

    /**
     * A null value removes the key. The table is created on first call.
     */
    public void setProperty(Object key, Object value) {
        if (properties == null) {
            properties = new Hashtable();
        }

        if (value == null)
            properties.remove(key);
        else
            properties.put(key, value);
    }

    /**
     * Null when the key is absent or nothing was ever set.
     */
    public Object getProperty(Object key) {
        return properties == null ? null : properties.get(key);
    }

    public void removeProperty(Object key) {
        if (properties != null) properties.remove(key);
    }

    public Dimension2 getPreferredSize() {
        return new Dimension2(width, height);
    }

    /**
     * Request focus to element. Does nothing if element is not focusable.
     */
    public void requestFocus() {
        if (isFocusable()) {
            // Only sets the flag; any element focused earlier keeps its own flag.
            focused = true;
        }
    }

    public boolean isSelectable() {
        return false;
    }

    public int getPreferredWidth() {
        return getWidth();
    }

    /**
     * Disabled anywhere up the parentGroup chain means disabled here.
     */
    public boolean isEffectivelyEnabled() {
        return enabled && (parentGroup == null || parentGroup.isEffectivelyEnabled());
    }

    public int getSlotY() {
        return slotY;
    }

    /**
     * Is element part of current layout and is it enabled and visible.
     */
    public boolean isShown() {
        return included && isVisible() && enabled;
    }

    public int getPageContentHeight() {
        return pageContentHeight;
    }

    /**
     * Equal only when both names are non-null and equal, so unnamed elements equal nothing, not
     * even themselves.
     */
    public boolean equals(Object obj) {
        UiElement element = (UiElement) obj;
        return element != null && element.getName() != null && getName() != null && element.getName().equals(getName());
    }

    protected boolean onKeyPressed(int keyCode) {
        return false;
    }

    public String getKey() {
        return key;
    }

    public int getSlotX() {
        return slotX;
    }

    /**
     * True when this element and the form's focused item carry the same non-null key; false
     * without a form.
     */
    public boolean sharesKeyWithFocused() {
        if (getForm() != null) {
            UiElement focused = getForm().getFocusedItem();
            return focused != null && getKey() != null && focused.getKey() != null && getKey().equals(focused.getKey());
        }
        else return false;
    }

    public boolean isFocused() {
        return focused;
    }

    /**
     * Climbs parentGroup links to the first ScreenCanvas and returns null if the chain ends
     * without one.
     */
    public ScreenCanvas getForm() {
        UiElement par = this;
        while (par.parentGroup != null && !(par.parentGroup instanceof ScreenCanvas) && par instanceof UiElement) {
            par = (UiElement) par.parentGroup;
        }

        return par.parentGroup == null ? null : (ScreenCanvas) par.parentGroup;
    }

    public void unfocus() {
        focused = false;
    }

    public int getForeground() {
        return isFocused() ? focusForeground : normalForeground;
    }

    public int getBackground() {
        return isFocused() ? focusBackground : normalBackground;
    }

    public Object getTag() {
        return tag;
    }

    public Command getCommand() {
        return command;
    }

    public Font getFont() {
        return font;
    }

    public int getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Built from the name alone, so elements equal by name share a hash code.
     */
    public int hashCode() {
        return (this.name != null ? this.name.hashCode() : 0) + 413;
    }

    /**
     * Fills the item at full width and height in the focus-aware color; -1 skips the fill.
     */
    protected void paintBackground(Graphics2 g2d) {
        if (getBackground() != -1) {
            g2d.setColor(getBackground());

            g2d.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Clears the flag that paintElement sets.
     */
    public void clearDirty() {
        dirty = false;
    }

    public boolean isVisible() {
        return visible;
    }

    protected void applyStyle(Graphics2 g2d) {
        if (getForeground() != -1) g2d.setColor(getForeground());
        if (getFont() != null) g2d.setFont(font);
    }

    /**
     * There is one slot only, so a second save before restoreClip overwrites the first.
     */
    public void saveClip(Graphics2 g) {
        clipX = g.getClipX();
        clipY = g.getClipY();
        clipWidth = g.getClipWidth();
        clipHeight = g.getClipHeight();
    }

    public void restoreClip(Graphics2 g) {
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    /**
     * The pointer moved by dx, dy while down on the focused element; true when the element used
     * the move, so the page does not scroll.
     */
    protected boolean onDragged(int x, int y, int dx, int dy) {
        return false;
    }

    public void setSelected(boolean b) {
        selected = b;
    }

    public void reset() {

    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setEnabled(boolean enabled) {
        // stateChanged is raised only on a real change and is never cleared in this class.
        if (enabled != this.enabled) stateChanged = true;
        this.enabled = enabled;
    }

    /**
     * A null font leaves height 0; any other font recomputes height with the current padding.
     */
    public void setFont(Font font) {
        this.font = font;

        if (font != null) computeHeight();
        else {
            height = 0;
        }
    }

    /**
     * A NamedItemList drops the element when it is cleared; the element holds nothing else to let
     * go of.
     */
    public void dispose() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

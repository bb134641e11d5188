/*
 * Lays out visible children in rows of itemsPerRow (zero puts them all in one row), to the right
 * of an optional title column, and tracks one focused child by index. Each child gets a width in
 * proportion to its preferred width. computeHeight sums the row heights and rebuilds the first-row
 * and last-row lists that firstSelectable and lastSelectable read. paintElement records each
 * child's slot position, and onClicked and onSwiped hit-test against those slots, so pointer input
 * follows the latest paint. Key codes -3 and -4 move focus between focusable children through
 * focusIndex, which unfocuses the old child and scrolls the enclosing ScreenCanvas.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ListContainer extends UiElement implements Group {

    /**
     * Gap left of the first item and right of the last item in each row; paintElement takes it
     * twice from the row width.
     */
    public int sidePadding = 1;
    /**
     * Horizontal gap between neighbouring items, taken c-1 times from the free width of a row with
     * c items.
     */
    public int itemSpacing = 1;
    /**
     * computeHeight adds this once per row plus once more, and paintElement places each row's
     * children this far below the row top.
     */
    public int rowPadding = 1;
    /**
     * Zero means all visible children share one row; otherwise rows hold this many, and the last
     * row takes the remainder.
     */
    public int itemsPerRow = 0;
    public String title = "";
    /**
     * Cap on the title width as a percentage of the total width, used only when titleWidthPercent
     * is zero.
     */
    public int maxTitleWidthPercent = 30;
    /**
     * When nonzero, fixes the title column at this share of the width whatever the title's length,
     * e.g. 40 of 200 pixels gives 80.
     */
    public int titleWidthPercent = 40;
    private boolean truncateTitle = true;
    public boolean pinnedToBottom = false;
    public boolean useBackgroundImage = true;
    /**
     * Children of the first laid-out row, rebuilt by computeHeight and read by firstSelectable.
     */
    private Vector firstRowItems = new Vector();
    /**
     * Children of the last laid-out row, rebuilt by computeHeight and read by lastSelectable.
     */
    private Vector lastRowItems = new Vector();
    /**
     * Index into children, counting all of them and not only visible ones, of the focused child,
     * or -1 for none; it is changed only in focusIndex.
     */
    private int selectedIndex = -1;
    private Vector children = new Vector();

    /**
     * Linear search that returns the first child whose name equals the argument; a null name
     * matches nothing and yields null.
     */
    public UiElement findItemByName(String name) {
    	for (int i = 0; i < children.size(); i++) 
        {
            UiElement child = (UiElement) children.elementAt(i);
            if(name != null && name.equals(child.name))
            {
                return child;
            }
        }
        return null;
    }

    /**
     * Only visible children count. The first and last row lists are rebuilt here for firstSelectable
     * and lastSelectable.
     */
    public void computeHeight()
     {
    	Vector visibleChildren = new Vector();
        for(int i = 0; i < children.size(); i++)
         {
            if(((UiElement)children.elementAt(i)).isVisible())
              visibleChildren.addElement(children.elementAt(i));  
        }
        // With nothing visible the height is 0 and the row lists keep whatever they held before.
        if(visibleChildren.size() == 0)
         {
            height = 0;
            return;
        }
        
        // The row count rounds up: 5 visible children at 2 per row give 5/2 = 2, plus 1 for the
        // remainder, so 3 rows.
        int itemsperrow = itemsPerRow;
        if(itemsperrow == 0)
            itemsperrow = visibleChildren.size();
        int rows = visibleChildren.size() / itemsperrow;
        if(visibleChildren.size() % itemsperrow > 0)
            rows++;
        
        firstRowItems.removeAllElements();
        lastRowItems.removeAllElements();
        
        int h = 0;
        for(int i = 0; i < rows; i++)
         {
            // Items in row i; only the last row can be short, e.g. row 2 of 5 items at 2 per row
            // holds min(2, 5-4) = 1.
            int c = Math.min(itemsperrow, visibleChildren.size() - i * itemsperrow);
            int maxheight = 0;
            for(int j = (i * itemsperrow); j < i * itemsperrow + c; j++)
            {   
            	UiElement e = (UiElement)visibleChildren.elementAt(j);
                // Each child's height is refreshed before it is read, so the row height is its
                // tallest child's current height.
                e.computeHeight();
                maxheight = Math.max(maxheight, e.getHeight());
                if(i == 0)
                  firstRowItems.addElement(e);
                if(i == rows - 1)
                  lastRowItems.addElement(e);
            }
    
            h += maxheight;
        }

        // One rowPadding above each row plus one more: 3 rows of heights 10, 12 and 8 with padding
        // 1 give 4 + 30 = 34.
        height = rowPadding * (1 + rows) + h;

    }

    
    public int getOriginY() {
        return 0;
    }

    /**
     * Returns the live vector, so elements added through it get no parent link, height update or
     * initial focus, all of which addChild gives.
     */
    public Vector getChildren() {
    	return children;
    }
    
    public void paintElement(Graphics2 g)
     {
        // The caller's clip is saved here and restored on every exit, because the clip is narrowed
        // to this element's bounds below.
        int clipheight = g.getClipHeight();
        int clipwidth = g.getClipWidth();
        int clipy = g.getClipY();
        int clipx = g.getClipX();
        
        
        g.setClip(0, 0, getWidth(), getHeight());
    
        if(useBackgroundImage)
         {
            // The loader's image 4 is drawn over the whole bounds; without it the area is filled
            // black.
            Renderers.backgroundRenderer.fillBackground(g, new BoundsRect(0, 0, getWidth(), getHeight()), (Image)ImageLoader.instance.get(4));
        } else
        {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    
        int titlewidth = 0;
    
        if(title != null && title.length() > 0)
         {
            String t = title;
    
            // With titleWidthPercent set the title width is a fixed share; otherwise it is the
            // measured string width, capped, e.g. a 90-pixel title in a 200-pixel row with a 30
            // percent cap is held to 60.
            if(titleWidthPercent != 0)
                titlewidth = (getWidth() * titleWidthPercent) / 100;
            else
            {
                titlewidth = getFont().stringWidth(t);
                if(titlewidth > (getWidth() * maxTitleWidthPercent) / 100)
                    titlewidth = (getWidth() * maxTitleWidthPercent) / 100;
            }
    
            if(truncateTitle)
                t = TextUtil.fitToWidth(t, getFont(), titlewidth - 1, true);
            g.setColor(0xfefefe);
            g.drawString(t, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        
        // Visibility is checked again at paint time, so the rows reflect current visibility rather
        // than the state at the last computeHeight.
        Vector visibleChildren = new Vector();
        for(int i = 0; i < children.size(); i++)
        {
            if(((UiElement)children.elementAt(i)).isVisible())
                visibleChildren.addElement(children.elementAt(i));
        }
        
        int itemsperrow = itemsPerRow;
        if(itemsperrow == 0)
            itemsperrow = visibleChildren.size();
        // Stops when there are no visible children, since the row count below divides by this
        // value; the caller's clip is restored first.
        if(itemsperrow == 0)
        {
            g.setClip(clipx, clipy, clipwidth, clipheight);
            return;
        }
        int rows = visibleChildren.size() / itemsperrow;
        if(visibleChildren.size() % itemsperrow > 0)
            rows++;
             
        int y = 0;
        for(int i = 0; i < rows; i++)
         {
            int c = Math.min(itemsperrow, visibleChildren.size() - i * itemsperrow);
            // Width left for this row's items: a width of 200, sidePadding 1, itemSpacing 1, 3
            // items and an 80-pixel title give 200 - 2 - 2 - 80 = 116.
            int freeWidth = getWidth() - sidePadding * 2 - itemSpacing * (c - 1) - titlewidth;
            int newWidth = freeWidth;
            int maxheight = 0;
            int total = 0;
            // The first pass sums preferred widths for the proportional split and finds the row
            // height before any child is placed.
            for(int j = (i * itemsperrow); j < i * itemsperrow + c; j++)
            {   
                UiElement e = (UiElement)visibleChildren.elementAt(j);
                total += e.getPreferredWidth();
                e.computeHeight();
                maxheight = Math.max(maxheight, e.getHeight());
            }
            
            int offsetx = 0;
            for(int j = (i * itemsperrow); j < i * itemsperrow + c; j++)
             {  
                int x1 = 0;
                int y1 = 0;
                
                UiElement e = (UiElement)visibleChildren.elementAt(j);
                // Items before the last get freeWidth scaled by their share of preferred width,
                // and the last takes what remains, so rounding losses land on it. Preferences 20,
                // 30 and 50 with freeWidth 116 give 23, then 34, then (116 - 59) - 1 - 1 = 55.
                if(j == (i * itemsperrow + c - 1))
                  newWidth = (freeWidth - offsetx) - sidePadding - 1;
                else
                  newWidth = (e.getPreferredWidth() * freeWidth) / total;
                e.setWidth(newWidth);
                // The slot holds the child's x and y inside this container; the pointer handlers
                // read them back.
                e.setSlotX(offsetx + sidePadding + titlewidth);
                e.setSlotY(y + rowPadding);
    
                x1 = offsetx + sidePadding + titlewidth;
                y1 = y + rowPadding + 1;
                // The translation lets the child paint from its own origin; undoing it at once
                // means the next child is placed from the container's origin.
                g.translate(x1, y1);
                e.paintElement(g);
                g.translate(-x1, -y1);
    
                offsetx += newWidth + itemSpacing;
            }
    
            // The next row starts below the tallest child of this row.
            y += maxheight;
            
        }
        dirty = true;
        g.setClip(clipx, clipy, clipwidth, clipheight);
    
    }

    public void addChild(UiElement newelement)
     {
        children.addElement(newelement);
        // getForm walks these parent links to find the ScreenCanvas.
        newelement.parentGroup = this;
        computeHeight();
        // The first child added is offered focus; if it is not focusable, focusIndex leaves
        // selectedIndex at -1, and the next addChild offers index 0 again.
        if(selectedIndex == -1)
            focusIndex(0);
    }

    protected boolean onClicked(int x, int y)
     {
        boolean handled = false;
        
        // Uses the slot rectangles from the last paint, edges included, and skips hidden children;
        // the first match in child order is selected and gets the point in its own coordinates.
        // With no match the result is false.
        for(int i = 0; i < children.size(); i++)
         {
            UiElement element = (UiElement)children.elementAt(i);
            if(x < element.getSlotX() || x > element.getSlotX() + element.getWidth() || y < element.getSlotY() || y > element.getSlotY() + element.getHeight() || !element.isVisible())
                continue;
            
            selectChild(element);
            handled = element.onClicked(x - element.getSlotX(), y - element.getSlotY());
            break;
        }
        
        return handled;
    }

    /**
     * The child is chosen by the start point. Both points are shifted by the child's slot so the
     * child gets them in its own coordinates.
     */
    public boolean onSwiped(int startX, int startY, int endX, int endY, int direction) 
    {
        boolean handled = false;
        
        for(int i = 0; i < children.size(); i++)
         {
            UiElement element = (UiElement)children.elementAt(i);
            if(startX < element.getSlotX() || startX > element.getSlotX() + element.getWidth() || startY < element.getSlotY() || startY > element.getSlotY() + element.getHeight() || !element.isVisible())
                continue;
            
            selectChild(element);
            handled = element.onSwiped(startX - element.getSlotX(), startY - element.getSlotY(), endX - element.getSlotX(), endY - element.getSlotY(), direction);
            break;
        }
       
        return handled;
    }

    
    public boolean isFocusable()
     {
        return super.isFocusable();
    }


    public void applyTheme()
     {
        super.applyTheme();
        
        // The base theme runs first, so this font replaces whatever it set.
        setFont((Font)ImageLoader.instance.get(10001));
    }

    
    public void requestFocus()
    {
        // Passes focus down: a child already selected regains focus and is scrolled into view;
        // otherwise the next focusable child after selectedIndex is chosen, starting from 0 when
        // it is -1.
        super.requestFocus();
        
        UiElement element = getFocusedItem();
        if(element != null)
         {
            element.requestFocus();
            getForm().scrollToItem(element);
        } else
         
            focusIndex(findNextIndex());
    
    }

    public UiElement getFocusedItem() {
        
        return selectedIndex != -1 ? (UiElement)children.elementAt(selectedIndex) : null;
    }

    /**
     * Always false, so when this container is the focused child of another ListContainer, an arrow
     * key makes the parent move to its own neighbour.
     */
    public boolean focusNext()
    {
        return false;
    }

    public boolean focusPrevious()
    {
        return false;
    }

    public int firstSelectable()
     {
        // The row lists are rebuilt when empty, e.g. before the first layout.
        if(firstRowItems.size() == 0)
            computeHeight();
        // Keeps the current selection when it is in the first row and can take focus; otherwise
        // returns the first focusable child in any row, or -1.
        UiElement selected = getFocusedItem();
        if(selected != null && firstRowItems.contains(selected) && selected.isFocusable())
            return selectedIndex;
        int c = children.size();
        for(int i = 0; i < c; i++)
            if(((UiElement)children.elementAt(i)).isFocusable())
                return i;
    
        return -1;
    }

    public int lastSelectable()
     {
        if(lastRowItems.size() == 0)
            computeHeight();
        
        // Keeps the selected child if it is in the last row, with no focusability check; otherwise
        // the backward scan returns the last focusable child, or -1.
        UiElement selected = getFocusedItem();
        if(selected != null && lastRowItems.contains(selected))
            return selectedIndex;
        
        for(int i = children.size() - 1; i >= 0; i--)
            if(((UiElement)children.elementAt(i)).isFocusable())
                return i;
        
        return -1;
    }

    
    public void focusFirst()
     {
        focusIndex(firstSelectable());
    }

   
    public void focusLast()
     {
    
    }

    public BoundsRect getBounds()
     {
        return new BoundsRect(0, 0, getWidth(), getHeight());
    }

    public boolean isShown()
     {
        // True only when the element itself is shown and at least one child reports shown; an
        // empty container is never shown.
        if(super.isShown())
         {
            int c = children.size();
            for(int i = 0; i < c; i++)
               if(((UiElement)children.elementAt(i)).isShown())
                 return true;
        }
        
        return false;
    }

    protected boolean onKeyPressed(int key) 
    {
        boolean handled;
        // -3: move to the previous item
        if(key == -3)
         {
            UiElement selected = getFocusedItem();
            // A focused nested Group gets the key first. Only if it cannot move does this
            // container pick the previous focusable child and put that child's inner focus on its
            // last selectable, so moving back enters it at its end.
            if(selected != null && (selected instanceof Group) && ((Group)selected).focusPrevious())
            {
                handled = true;
            } else
             {
                int index = findPreviousIndex();
                if(index > -1)
                 {
                    focusIndex(index);
                    UiElement nextItem = (UiElement)children.elementAt(selectedIndex);
                    if(nextItem instanceof Group)
                      ((Group)nextItem).focusIndex(((Group)nextItem).lastSelectable());
                    handled = true;
                } else
                 {
                    // False at the first focusable child, so the caller gets to handle the key.
                    handled = false;
                }
            }
        } else 
          // -4: move to the next item
          if(key == -4)
         {
            UiElement selected = getFocusedItem();
            if(selected != null && (selected instanceof Group) && ((Group)selected).focusNext())
            {
                handled = true;
            } else
             {
                int index = findNextIndex();
                if(index > -1)
                 {
                    focusIndex(index);
                    UiElement nextItem = (UiElement)children.elementAt(selectedIndex);
                    // Moving forward enters a nested Group at its firstSelectable.
                    if(nextItem instanceof Group)
                       ((Group)nextItem).focusIndex(((Group)nextItem).firstSelectable());
                     handled = true;
                } else
                    handled = false;
            }
        } else
          if(selectedIndex >= 0 && selectedIndex < children.size() && ((UiElement)children.elementAt(selectedIndex)).onKeyPressed(key))
            handled = true;
        else
            handled = false;
        return handled;
    }

    public ScreenCanvas getForm() {
        
        UiElement element;
        // Climbs parentGroup links until the parent is a ScreenCanvas or there is none; returns
        // that ScreenCanvas, or null for a chain without one.
        for(element = this; element.parentGroup != null && !(element.parentGroup instanceof ScreenCanvas) && element instanceof UiElement;)
            element = (UiElement)element.parentGroup;
        
        return (ScreenCanvas)(element.parentGroup == null ? null : element.parentGroup);
    }

    public void unfocus() 
    {
        
        // The focused child is unfocused too, but selectedIndex is kept, so a later requestFocus
        // restores the same child.
        super.unfocus();
        UiElement child = getFocusedItem();
        if(child != null)
            child.unfocus();
    }
    
    public void clearChildren()
     {
        // The focused child is unfocused while it is still in the vector, since focusIndex reads
        // it by index; then the list empties and the height drops to 0.
        if(getFocusedItem() != null)
            focusIndex(-1);
        children.removeAllElements();
        computeHeight();
    }

    public boolean selectChild(UiElement element) 
    {
        // Matches by identity, not equals; returns false and leaves focus unchanged when the
        // element is not a child.
        for(int i = 0; i < children.size(); i++)
            if(children.elementAt(i) == element)
             {
                focusIndex(i);
                return true;
            }
        return false;
    }
    
    public int findPreviousIndex()
     {
        // Scans backward from just before selectedIndex; with nothing selected it finds nothing
        // and returns -1.
        for(int i = selectedIndex - 1; i >= 0; i--)
            if(((UiElement)children.elementAt(i)).isFocusable())
               return i;
        return -1;
    }
    
    public int findNextIndex()
     {
        int c = children.size();
        // Scans forward from just after selectedIndex, so -1 starts the scan at 0; returns -1 when
        // nothing focusable remains.
        for(int i = selectedIndex + 1; i < c; i++)
            if(((UiElement)children.elementAt(i)).isFocusable())
               return i;
        return -1;
    }

    public boolean focusIndex(int index)
     {
        UiElement element = null;
        // index must be -1 or a valid child index. A target that cannot take focus returns true
        // and changes nothing.
        if(index > -1)
         {
            element = (UiElement)children.elementAt(index);
            if(!element.isFocusable())
                return true;
        }
        
        if(index != selectedIndex)
         {
            // The old child is unfocused before selectedIndex moves.
            if(selectedIndex >= 0 && selectedIndex < children.size())
             {
                ((UiElement)children.elementAt(selectedIndex)).unfocus();
                element = null;
            }
            selectedIndex = index;
            // The new child takes focus only while this container is focused; otherwise the index
            // is just recorded.
            if(super.focused && selectedIndex > -1)
             {
                element = (UiElement)children.elementAt(selectedIndex);
                element.requestFocus();
            }
        }
        // element is set, giving a scroll and true, for an unchanged index, a change while
        // focused, or a first selection from -1. Moving from one child to another while unfocused
        // returns false.
        if(element != null)
         {
            ScreenCanvas form = getForm();
            if(form != null)
                form.scrollToItem(element);
            return true;
        } else
            return false;
    }

}

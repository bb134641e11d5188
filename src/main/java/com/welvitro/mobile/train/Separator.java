package com.welvitro.mobile.train;

/**
 * 
 * Used to insert a horizontal line in between Layout elements in a container.
 * 
 */
public class Separator extends UiElement {
    /**
     * Counts every separator created, to give each a distinct name such as "sep1" or "sep2".
     */
    private static long separatorCount;
    protected int lineCount;
    protected boolean linesVisible;

    public Separator(int lineCount) {
        this(lineCount, true);
    }

    public Separator(int lineCount, boolean linesVisible) {
        this(lineCount, linesVisible, null);
    }

    static {
        separatorCount = 0;
    }

    public Separator(int lineCount, boolean visible, Container2 container) {
        // These defaults are overwritten by the parameters a few lines below.
        this.lineCount = 1;
        this.linesVisible = true;
        Separator.separatorCount += 1L;
        this.name = "sep" + Separator.separatorCount;
        this.parent = container;
        this.linesVisible = visible;
        this.focusable = false;
        this.lineCount = lineCount;
        this.computeHeight();
    }

    @Override
    public void computeHeight() {
        // Height is one unit per line.
        this.height = this.lineCount;
    }

    @Override
    public void paintElement(Graphics2 g) {
        if (this.linesVisible) {
            g.setColor(((Integer) ImageLoader.instance.get(1102)).intValue());
            for (int i = 0; i < this.lineCount; ++i) {
                // Without a container or constraints, each line runs from x 0 to the full width at
                // y i. Otherwise the left and right insets and the top offset apply,
                // shifted down by i.
                final LayoutConstraints layoutConstraints = (this.parent != null) ? this.parent.getConstraints(this) : null;
                g.drawLine((layoutConstraints != null) ? layoutConstraints.left : 0,
                        (layoutConstraints != null) ? (layoutConstraints.top + i) : i,
                        (layoutConstraints != null) ? (this.getWidth() - layoutConstraints.right) : this.getWidth(),
                        (layoutConstraints != null) ? (layoutConstraints.top + i) : i);
            }
        }
    }
}

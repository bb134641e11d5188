/*
 * Implements a finger-painting page. A texture image is drawn centred on a square off-screen
 * canvas, and touches either flood the touched area with the selected colour or lay tinted round
 * stamps along the drag path. start builds the images and the area grid from the texture chosen by
 * the stored index. paint shows the canvas centred on screen, and beginStroke and strokeTo turn
 * touches into fills or brush strokes. Drawing to and replacing paintImage, brushImage and
 * stampImage happens under imageLock, because start and releaseImages can swap or free them while
 * painting runs. After each fill or stamp the texture is drawn again on top, so its outlines stay
 * visible.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.DeviceMetrics;
import com.welvitro.mobile.train.customize.TFile;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class FingerPaintCanvas extends BaseCanvas {
    /**
     * Indexed by textureIndex; start loads gamePath + "/" + name + ".png" as the brush texture and
     * keeps the name as textureName.
     */
    public static String[] paintTextureNames = {"wp1c", "wp2c", "wp3c", "wp4c", "wp5c", "wp6c", "wp7c", "wp8c", "wp9c", "wp10c"};
    /**
     * Portrait divisor for the colour-button rows in layoutItems: with 16 colours it gives 4 rows.
     */
    public static int portraitDivisor = 4;
    public static String woodTextureFile = "wood.jpg";

    /**
     * Canvas width and height are set by start and are always equal, so the canvas is square.
     * Touch points are shifted by half the difference from the screen size: a 586-pixel canvas on
     * a 480-wide screen adds 53 to x.
     */
    private int canvasWidth;
    private int canvasHeight;
    private Image paintImage;
    private Image brushImage;
    private Image ballImage;
    private int[] ballPixels;
    private Image stampImage;
    /**
     * Top edge of the colour buttons, set by layoutItems; fills start only from touches above it.
     */
    int bottomLimit;
    private Thread animationThread = null;
    Command3 repaintTask = new Command3("repaint()");
    /**
     * Colour the current stamp was tinted with. Null forces strokeTo to build the stamp again.
     */
    private Integer lastBallColor = null;
    /**
     * Last painted point of each touch, indexed by button, in canvas coordinates. start clears all
     * entries.
     */
    private Point[] strokeStarts = new Point[256];
    private int textureIndex = 3;
    ImageLock imageLock = new ImageLock();
    /**
     * Rebuilt by start from the canvas pixels; it maps a canvas point to its area and to the row
     * segments that fill that area.
     */
    private SegmentGrid paintGrid = new SegmentGrid();
    private String textureName = null;
    private Hashtable resourceMap = null;
    int[] ballColors = null;
    int columnCount = 2;
    /**
     * 1 floods the touched area and 2 paints with the stamp; the "stars" command switches between
     * them.
     */
    int paintMode = 1;


    public FingerPaintCanvas() {
        setName("finger");

        touchEnabled = true;

        commands.addElement(repaintTask);

        ballColors = palette;
        columnCount = 4;

        // One colour ball per palette colour. Afterwards the middle ball is selected (index 8 of
        // 16), and start builds the images.
        for (int i = 0; i < ballColors.length; i++) {
            buttons.addElement(new ColorBall(1, 1, null, 1, 1, ballColors[i]).inGroup(buttons).withIndex(i));

            ColorBall ball = ((ColorBall) buttons.elementAt(buttons.size() - 1));
            ball.animated = false;
            ball.state = 0;
        }

        ((ColorBall) buttons.elementAt(ballColors.length / 2)).select();

        start();
    }

    /**
     * Draws the stamp centred on x,y and grows boundsRect. Here width and height hold the right
     * and bottom edges, not sizes: a 20x20 stamp at (100,50) pushes x down to 90 at most and width
     * up to 110 at least.
     */
    private void placeStamp(BoundsRect boundsRect, int x, int y) {
        paintImage.getGraphics().drawImage(stampImage, x, y, Graphics.HCENTER + Graphics.VCENTER);
        boundsRect.x = Math.min(x - stampImage.getWidth() / 2, boundsRect.x);
        boundsRect.y = Math.min(y - stampImage.getHeight() / 2, boundsRect.y);
        boundsRect.width = Math.max(stampImage.getWidth() / 2 + x, boundsRect.width);
        boundsRect.height = Math.max(stampImage.getHeight() / 2 + y, boundsRect.height);
    }

    /**
     * Floods the area under x,y in the selected colour. It draws each of the area's row segments
     * from a one-pixel-high strip image, then redraws the whole texture centred on top. Nothing is
     * drawn when the area's bounds have no width.
     */
    private void paintStroke(int x, int y) {
        ItemGroup slotSegments = paintGrid.areaInfo(x, y);

        int colorIndex = ColorBall.selectedIndex(buttons);
        int color = ballColors[colorIndex];

        Image lineImage = null;

        try {
            imageLock.lock();

            // The area's bounds set the strip length; the strip is twice that width, so each
            // segment can be copied from it.
            int width = slotSegments.owner.right - slotSegments.owner.x;
            int height = slotSegments.owner.bottom - slotSegments.owner.y;
            if (width > 0) {
                int[] pixels = new int[width * 2];
                for (int j = 0; j < pixels.length; j++) {
                    pixels[j] = color;
                }
                lineImage = Image.createRGBImage(pixels, width * 2, 1, true);


                for (int j = 0; j < slotSegments.items.size(); j++) {
                    LineSegment s = (LineSegment) slotSegments.items.elementAt(j);
                    int right, left, top;

                    right = s.endCol - s.startCol;
                    // An end before the start is taken as the image's right edge.
                    if (right < 0) {
                        right = paintImage.getWidth();
                    }

                    left = s.startCol;

                    if (left < 0) {
                        left = 0;
                    }

                    top = s.row;

                    try {
                        Graphics paintGraphics = paintImage.getGraphics();
                        // Clips segments that run past the right edge: left 590 with length 20 on
                        // a 600-wide image draws 10 pixels.
                        if (left + right > paintImage.getWidth()) {
                            right = paintImage.getWidth() - left;
                        }
                        paintGraphics.drawRegion(lineImage, 0, 0, right, 1, 0, left, top, Graphics.LEFT + Graphics.TOP);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // The texture goes back on top so its outlines cover the fill.
                paintImage.getGraphics().drawImage(brushImage, paintImage.getWidth() / 2, paintImage.getHeight() / 2, Graphics.HCENTER + Graphics.VCENTER);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            imageLock.unlock();

            if (lineImage != null) {
                // Freed in the finally block, so the strip is released even when drawing throws.
                releaseImage(lineImage);
            }
        }
    }


    /**
     * Continues a touch stroke. Only brush mode inside the canvas draws; a point outside the
     * canvas leaves brush at 3, which paints nothing.
     */
    protected void strokeTo(int button, int x, int y) {
        // Converts screen coordinates to canvas coordinates, because the canvas is drawn centred
        // on the screen.
        int x2 = (canvasWidth - getWidth()) / 2 + x;
        int y2 = (canvasHeight - getHeight()) / 2 + y;

        int brush = 3;
        int brushSize = 5;
        if (x2 > 0 && y2 > 0 && x2 < canvasWidth && y2 < canvasHeight) {
                brush = paintMode;
        }

        if (brush == 2) {
            //Create a new ball if a new color needs to be used
            int colorIndex = ColorBall.selectedIndex(buttons);
            int colorValue = ballColors[colorIndex];

            if (lastBallColor == null || lastBallColor.intValue() != colorValue) {
                // Builds the stamp by taking channel 0 from each ball pixel and channels 1 to 3
                // from the selected colour, so the ball's shape is tinted with that colour.
                int[] argbChannels = Colors.toChannels(colorValue);
                //----------------------------------------------------------------------------
                // Change the buttons color

                int[] pixels = new int[ballPixels.length];

                for (int j = 0; j < pixels.length; j++) {                    
                    pixels[j] = Colors.fromChannels(new int[]{ballPixels[j], argbChannels[1], argbChannels[2], argbChannels[3]});
                }

                try {
                    // The stamp is replaced under the lock, as releaseImages frees it.
                    imageLock.lock();

                    if (stampImage != null) {
                        releaseImage(stampImage);
                    }
                    stampImage = Image.createRGBImage(pixels, ballImage.getWidth(), ballImage.getHeight(), true);

                    DeviceMetrics metrics = TFile.getMetrics();
                    // The stamp size is a quarter of the value stored under key 10400002, plus a
                    // fifth on screens over 6 inches: 80 gives 20, or 24 on a large screen.
                    int scale = ((Integer) ImageLoader.instance.get(10400002)).intValue() / 4;

                    if (metrics.inches > 6) {
                        scale += scale / 5;
                    }

                    TFile.scale(stampImage, scale, scale);

                    lastBallColor = new Integer(colorValue);
                } finally {
                    imageLock.unlock();
                }
            }

            // A move with no recorded start begins the stroke at the current point.
            if (strokeStarts[button] == null) {
                strokeStarts[button] = new Point(x2, y2);
            }

            //----------------------------------------------------------------------------
            // Only paint once the touch has moved far enough
            if (Math.abs(strokeStarts[button].x - x2) >= brushSize || Math.abs(strokeStarts[button].y - y2) >= brushSize) {
                // Walks the line from the stroke's last point to the touch; the first step is
                // stamped, then every third step after it.
                PathWalker pathWalker = new PathWalker();
                pathWalker.setLine(strokeStarts[button].x, strokeStarts[button].y, x2, y2);

                pathWalker.step();
                int lx = pathWalker.getX();
                int ly = pathWalker.getY();

                try {
                    imageLock.lock();

                    BoundsRect dirtyRect = new BoundsRect(lx, ly, lx, ly);

                    placeStamp(dirtyRect, lx, ly);

                    if (Math.abs(strokeStarts[button].x - x2) + Math.abs(strokeStarts[button].y - y2) < 40) {
                        while (pathWalker.step() && pathWalker.step() && pathWalker.step()) {
                            placeStamp(dirtyRect, pathWalker.getX(), pathWalker.getY());
                        }
                    } else {
                        while (pathWalker.step() && pathWalker.step() && pathWalker.step()) {
                            placeStamp(dirtyRect, pathWalker.getX(), pathWalker.getY());
                        }
                    }
                    // Stamps the walker's final position so the stroke reaches its end.
                    placeStamp(dirtyRect, pathWalker.getX(), pathWalker.getY());

                    // Turns the dirty edges into a width and height. sourceRect then moves the
                    // area into texture coordinates: with a 600-pixel canvas and a 540-pixel
                    // texture, canvas x 100 is texture x 70.
                    BoundsRect invalidateRect = new BoundsRect(dirtyRect.x, dirtyRect.y, dirtyRect.width - dirtyRect.x, dirtyRect.height - dirtyRect.y);
                    BoundsRect sourceRect = new BoundsRect(
                            dirtyRect.x - (paintImage.getWidth() - brushImage.getWidth()) / 2,
                            dirtyRect.y - (paintImage.getHeight() - brushImage.getHeight()) / 2,
                            dirtyRect.width - dirtyRect.x,
                            dirtyRect.height - dirtyRect.y);

                    BoundsRect bounds = new BoundsRect(0, 0, brushImage.getWidth(), brushImage.getHeight());

                    // The texture is redrawn over the stamps only when a corner of the area falls
                    // inside it. The area is clipped to the texture's edges, and the destination
                    // moves by the amount cut from the left or top.
                    if (bounds.contains(sourceRect.x, sourceRect.y) || bounds.contains(sourceRect.x + sourceRect.width, sourceRect.y + sourceRect.height)) {
                        if (sourceRect.x < 0) {
                            invalidateRect.x -= sourceRect.x;
                            sourceRect.x = 0;
                        }
                        if (sourceRect.y < 0) {
                            invalidateRect.y -= sourceRect.y;
                            sourceRect.y = 0;
                        }
                        if (sourceRect.x + sourceRect.width > brushImage.getWidth()) {
                            sourceRect.width = brushImage.getWidth() - sourceRect.x;
                        }
                        if (sourceRect.y + sourceRect.height > brushImage.getHeight()) {
                            sourceRect.height = brushImage.getHeight() - sourceRect.y;
                        }

                        paintImage.getGraphics().drawRegion(brushImage, sourceRect.x, sourceRect.y, sourceRect.width, sourceRect.height,
                                Sprite.TRANS_NONE, invalidateRect.x, invalidateRect.y, Graphics.LEFT + Graphics.TOP);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        // Resets the full clip on the shared canvas graphics after drawing.
                        paintImage.getGraphics().setClip(0, 0, paintImage.getWidth(), paintImage.getHeight());
                    } catch (Exception ex) {
                    }

                    imageLock.unlock();
                }

                //Continue a new path
                strokeStarts[button].x = x2;
                strokeStarts[button].y = y2;
            }
        }

    }

    @Override
    protected void paint(Graphics2 g) {
        // Draws the canvas centred on the screen while holding the lock, so start or releaseImages
        // cannot swap or free it mid-draw.
        g.setBounds(new BoundsRect(0, 0, getWidth(), getHeight()));
        g.setClip(0, 0, getWidth(), getHeight());

        if (backgroundDirty) {
            drawBackground(wallpaper, g);

            backgroundDirty = true;
        }

        try {
            imageLock.lock();

            g.drawImage(paintImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER + Graphics.VCENTER);
        } finally {
            imageLock.unlock();
        }
    }

    public void updateStatusText() {
        // Falls back to the mode number as text; modes 1 and 2 use their icon resources instead.
        modeLabel = "" + paintMode;
        if (paintMode == 1) {
            modeLabel = "resource:/finger-paint-fill.png";
        } else if (paintMode == 2) {
            modeLabel = "resource:/finger-paint-brush.png";
        }
    }

    protected void beginStroke(int button, int x, int y) {
        // The paint sound plays at most once every three seconds while sound is enabled.
        if (((Boolean) Settings.instance.get(Settings.SOUND_ENABLED)).booleanValue()) {
            if (TFile.nanoTimeMs() - lastSoundTime > 3 * 1000) {
                new SoundService().play(soundPrefix + "/fingerpaint" + soundExtension, soundPrefix + "/fingerpaint" + soundExtension, false);
                lastSoundTime = TFile.nanoTimeMs();
            }
        }

        int x2 = (canvasWidth - getWidth()) / 2 + x;
        int y2 = (canvasHeight - getHeight()) / 2 + y;
        // Records the stroke start in canvas coordinates for strokeTo.
        strokeStarts[button] = new Point(x2, y2);

        if (paintMode == 1) {
            // Fills start only above the colour buttons, so a tap on a button does not flood the
            // canvas.
            if (y < bottomLimit) {
                if (resourceMap != null && textureName != null) {
                    int areaId = paintGrid.areaAt(x2, y2);
                    FillerParams textureResource = (FillerParams) resourceMap.get(textureName);
                    if (textureResource != null) {
                        if (areaId > -1) {
                            Enumeration enumeration = textureResource.items.elements();
                            while (enumeration.hasMoreElements()) {
                                FillerParams fillerParams = (FillerParams) enumeration.nextElement();
                                boolean breakOuter = false;
                                // Each filler entry that lists the touched area also fills its own
                                // points. These are fractions of the grid, so 0.5 with 600 columns
                                // gives column 300. The flag stops after the first matching area
                                // ID of an entry.
                                for (int i = 0; !breakOuter && i < fillerParams.areaIds.length; i++) {
                                    if (fillerParams.areaIds[i] == areaId) {
                                        for (int j = 0; j < fillerParams.points[0].length; j++) {
                                            paintStroke((int) (fillerParams.points[0][j] * paintGrid.columns), (int) (fillerParams.points[1][j] * paintGrid.rows));
                                        }
                                        breakOuter = true;
                                    }
                                }
                            }
                        }
                    }
                }
                //----------------------------------------------------------------------------
                // fill the touched area
                paintStroke(x2, y2);
            }
        }
    }

    @Override
    protected boolean onPointerPressed(int x, int y) {
        if (!super.onPointerPressed(x, y)) {
            // A press the base class does not handle is passed on to pointerDragged; true is
            // always returned.
            pointerDragged(x, y, 0, 0);
        }
        return true;
    }

    @Override
    public void layoutItems() {
        // rows is the index of the last row: colours/8 - 1 in landscape, colours/portraitDivisor -
        // 1 in portrait. 16 colours in portrait gives 4 rows of 4 buttons.
        int large = ((Integer) ImageLoader.instance.get(10400002)).intValue();
        int small = ((Integer) ImageLoader.instance.get(10400001)).intValue();
        int smallPad = Math.max(large, small) + 10;

        int rows = ballColors.length / 8 - 1;

        if (getWidth() < getHeight()) {
            rows = ballColors.length / portraitDivisor - 1;
        }

        // Eight colours get buttons two thirds of the small size, and other counts get half. The
        // size is then capped so one row fits inside smallPad on each side.
        int size;
        if (ballColors.length == 8) {
            size = small * 2 / 3;
        } else {
            size = small / 2;
        }

        // For example, 16 colours in landscape give rows 1 and 8 columns.
        int cols = ballColors.length / (rows + 1);

        size = Math.min((getWidth() - smallPad * 2) / cols, size);
        int leftPad = (getWidth() - size * cols) / 2;
        bottomLimit = getHeight();

        for (int row = 0; row <= rows; row++) {
            for (int col = 0; col <= cols; col++) {
                if (row * cols + col < buttons.size()) {

                    ColorBall ballSprite = (ColorBall) buttons.elementAt(row * cols + col);
                    ballSprite.x = col * size + leftPad;
                    // Rows are stacked up from the bottom: with height 800, size 60 and 4 rows,
                    // row 0 sits at 800 - (60 + 5) = 735.
                    ballSprite.y = getHeight() - ((row + 1) * size + size / ((rows + 1) * 3));
                    bottomLimit = Math.min(bottomLimit, ballSprite.y);

                    ballSprite.width = size;
                    ballSprite.height = size;
                    ballSprite.animated = false;
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        backgroundDirty = true;
    }

    protected void onStrokeMove(int button, int x, int y) {
        int x2 = (canvasWidth - getWidth()) / 2 + x;
        int y2 = (canvasHeight - getHeight()) / 2 + y;
    }

    @Override
    public void releaseImages() {
        super.releaseImages();
        
        // This only clears running; the thread is not waited for.
        stopAnimation();

        try {
            imageLock.lock();

            releaseImage(paintImage);
            paintImage = null;

            releaseImage(ballImage);
            ballImage = null;

            releaseImage(brushImage);
            brushImage = null;

            releaseImage(stampImage);
            stampImage = null;
            // The next brush stroke builds the stamp again.
            lastBallColor = null;

        } finally {
            imageLock.unlock();
        }

        if (wallpaper != null) {
            try {
                releaseImage(wallpaper);
            } catch (Exception ex) {
                log("BS " + ex);
            } finally {
                // The wallpaper is cleared even if releasing it throws.
                wallpaper = null;
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (wallpaper == null) {
            try {
                // The wood wallpaper is loaded only when absent, because releaseImages clears it.
                wallpaper = loadImage(basePath() + gamePath + "/" + woodTextureFile);
            } catch (Exception ex) {
                log("BS " + ex);
            }
        }

        backgroundDirty = true;

        onSizeChanged(getWidth(), getHeight());
        // Each showing moves to the next texture; "more" also rebuilds the canvas through start.
        onCommand("more");

        showClearButton = true;
        showNextButton = true;
        showPreviousButton = true;
        showCameraButton = true;
        showModeButton = true;
        showBackButton = true;

        // The extra button appears only in the editions above variant 5.
        if (variant > 5) {
            showExtraButton = true;
        }

        // A new animation thread is started on every showing.
        startAnimation();
    }

    @Override
    public void onCommand(String commandName) {
        if ("clear".equals(commandName)) {
            // Clearing rebuilds the canvas from the texture, which drops all paint.
            start();
        } else if ("more".equals(commandName)) {
            // The index is stored before start; start wraps it back into range.
            textureIndex++;

            Settings.instance.put("fingerpaint", new Integer(textureIndex));
            start();
        } else if ("less".equals(commandName)) {
            textureIndex--;

            Settings.instance.put("fingerpaint", new Integer(textureIndex));
            start();
        } else if ("camera".equals(commandName)) {
            saveSnapshot(paintImage, "FingerPaint");
        } else if ("stars".equals(commandName)) {
            // Switches between fill (1) and brush (2) and stores the choice for later start calls.
            paintMode++;
            if (paintMode > 2) {
                paintMode = 1;
            }
            Settings.instance.put(Settings.paintModeKey, new Integer(paintMode));
            updateStatusText();
            start();
        }
    }

    @Override
    public void stopAnimation() {
        running = false;
    }

    @Override
    public void startAnimation() {
        running = true;

        animationThread = new AnimationThread(this);
        animationThread.setPriority(Thread.MAX_PRIORITY);
        animationThread.start();
    }

    @Override
    public void start() {
        try {
            // Until "stars" stores a paint mode, the page keeps its own (fill).
            Integer storedMode = (Integer) Settings.instance.get(Settings.paintModeKey);
            if (storedMode != null) {
                paintMode = storedMode.intValue();
            }

            updateStatusText();

            Integer storedIndex = ((Integer) Settings.instance.get("fingerpaint"));
            if (storedIndex != null) {
                textureIndex = storedIndex.intValue();
            }

            // Below variant 5 only the first four textures are used, and trial builds always get
            // texture 0.
            if (variant < 5) {
                if (textureIndex > 3) {
                    textureIndex = 0;
                }

                if (isTrial()) {
                    textureIndex = 0;
                }
            } else {
                if (textureIndex >= paintTextureNames.length) {
                    textureIndex = 0;
                }
            }

            // Stepping back past 0 wraps to the last texture, or to texture 3 below variant 5.
            if (textureIndex < 0) {
                textureIndex = paintTextureNames.length - 1;

                if (variant < 5) {
                    textureIndex = 3;
                }
            }

            int ballDimension = ((Integer) ImageLoader.instance.get(10400002)).intValue();
            int smallDimension = ((Integer) ImageLoader.instance.get(10400001)).intValue();

            DeviceMetrics metrics = TFile.getMetrics();
            // The canvas is square. On screens over 7 inches it matches the shorter side;
            // otherwise it adds a third of the side difference: 480x800 gives 480 + 106 = 586.
            if (metrics.inches > 7) {
                canvasWidth = Math.min(getWidth(), getHeight());
                canvasHeight = canvasWidth;
            } else {
                canvasWidth = Math.min(getWidth(), getHeight()) + (Math.abs(getWidth() - getHeight()) / 3);
                canvasHeight = canvasWidth;
            }

            try {
                imageLock.lock();

                if (brushImage != null) {
                    releaseImage(brushImage);
                }

                textureName = paintTextureNames[textureIndex];
                brushImage = loadImage(gamePath + "/" + paintTextureNames[textureIndex] + ".png");

                // The texture is scaled to 90% of the smallest of canvas width, screen width and
                // screen height; for 480x800 that is 432.
                int scale = Math.min(canvasWidth, getWidth());
                scale = Math.min(scale, getHeight());

                TFile.scale(brushImage, scale * 9 / 10, scale * 9 / 10);

                if (ballImage != null) {
                    releaseImage(ballImage);
                }
                ballImage = loadImage("/fingerpaintball.png");
                // Only channel 0 of each ball pixel is kept, for tinting in strokeTo.
                ballPixels = new int[ballImage.getWidth() * ballImage.getHeight()];

                int[] ballImagePixels = new int[ballImage.getWidth() * ballImage.getHeight()];
                ballImage.getRGB(ballImagePixels, 0, ballImage.getWidth(), 0, 0, ballImage.getWidth(), ballImage.getHeight());

                for (int i = 0; i < ballImagePixels.length; i++) {
                    int[] argbChannels = Colors.toChannels(ballImagePixels[i]);
                    ballPixels[i] = argbChannels[0];
                }

                if (paintImage == null) {
                    // A new mutable image starts white, so the canvas is blank before the texture
                    // goes on.
                    paintImage = Image.createImage(canvasWidth, canvasHeight);
                } else {
                    releaseImage(paintImage);
                    paintImage = Image.createImage(canvasWidth, canvasHeight);
                }

                // The texture is drawn three times at the same spot, stacking its pixels on the
                // blank canvas.
                for (int i = 0; i < 3; i++) {
                    paintImage.getGraphics().drawImage(brushImage, paintImage.getWidth() / 2, paintImage.getHeight() / 2, Graphics.HCENTER + Graphics.VCENTER);
                }

                TFile.nanoTimeMs();

                int[] imagePixels = new int[paintImage.getWidth() * paintImage.getHeight()];
                paintImage.getRGB(imagePixels, 0, paintImage.getWidth(), 0, 0, paintImage.getWidth(), paintImage.getHeight());

                int background, grid;
                background = Colors.fromChannels(new int[]{255, 230, 230, 230});
                grid = Colors.fromChannels(new int[]{255, 230, 230, 230});
                // The area grid is built from these canvas pixels, so fill areas follow the
                // texture just loaded; background and grid get the same colour value.
                paintGrid.build(imagePixels, paintImage.getWidth(), paintImage.getHeight(), background, grid);

                TFile.nanoTimeMs();

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                imageLock.unlock();
            }

            // Clears every stroke start so a touch that began before the rebuild is not continued.
            for (int i = 0; i < strokeStarts.length; i++) {
                strokeStarts[i] = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

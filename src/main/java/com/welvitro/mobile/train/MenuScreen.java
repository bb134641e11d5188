package com.welvitro.mobile.train;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The tracks game (page "tracks"), and the base of its three variants. A round
 * shows one of the vehicles' tracks over a scene picture, with the round's cards (numbers or
 * letters) along it. The child draws a track with a finger; let go, the vehicle runs along it,
 * and each card it passes in order (cards.matches) flashes and plays "matched". When all are
 * matched a row of flashes sweeps the screen, and when the last ends the next round starts
 * ("more"). The level button (pages with options) cycles the option set through nextLevel.
 */
public class MenuScreen extends BaseCanvas {
    /**
     * The scene pictures, one per round at random, and the colour under them and of the track.
     */
    public static String[] backgrounds = null;
    public static int sceneColor = 0x84c415;

    Command3 repaintTask = new Command3("repaint()");
    Command3 stepTask = new Command3("step()");
    Command3 updateTask = new Command3("update()");
    Command3 paintTask = new Command3("paint()");
    TrackGrid trackGrid = new TrackGrid();
    Random random = new Random();
    boolean active;
    int level;
    String levelLabel = "";
    CardGenerator generator = new CardGenerator();
    CardSet cards = new CardSet(new Vector());
    /**
     * How many vehicles may run at once, and how often one name may appear in a round.
     */
    int pickCount = 2;
    int maxOccurs = 1;
    /**
     * The cards of the round; none, and nothing is checked, on the free-drawing page.
     */
    int matchCount;
    IdleTimer pageSound = new IdleTimer();
    ImageLock spawnerLock = new ImageLock();
    Vector spawners = new Vector();
    SpawnLayer spawnLayer = new SpawnLayer(this);
    /**
     * The round's track and vehicle (index into the vehicle tables), and its picture.
     */
    int track;
    String vehicleName;
    Image vehicleImage;
    private Image background;
    private int backgroundIndex;
    private Host drawing;
    /**
     * Flashes as {x, y, until ms, last (1 or 0)}.
     */
    private final Vector flashes = new Vector();
    private final LayoutItem moreButton = new TrackButton("more");
    private final LayoutItem levelButton = new TrackButton("level");

    public MenuScreen() {
        setName("tracks");
        buttons.addElement(moreButton);
        buttons.addElement(levelButton);
    }

    /**
     * Picks the round's scene: a picture and a track.
     */
    void setupScene() {
        if (backgrounds != null && backgrounds.length > 0) {
            backgroundIndex = Math.abs(random.nextInt()) % backgrounds.length;
        }
        track = (trackGrid.paths.length > 0) ? Math.abs(random.nextInt()) % trackGrid.paths.length : 0;
        if (BaseCanvas.vehicleNames != null && track < BaseCanvas.vehicleNames.length) {
            vehicleName = BaseCanvas.vehicleNames[track];
        }
    }

    /**
     * A new round: a new scene, no vehicles or flashes, and the generator's cards placed along
     * the track, spread evenly over its points.
     */
    void newRound() {
        try {
            spawnerLock.lock();
            spawners.removeAllElements();
        } finally {
            spawnerLock.unlock();
        }
        try {
            spawnLayer.guard.lock();
            spawnLayer.items.removeAllElements();
        } finally {
            spawnLayer.guard.unlock();
        }
        flashes.removeAllElements();
        drawing = null;
        releaseImage(background);
        background = null;
        releaseImage(vehicleImage);
        vehicleImage = null;
        setupScene();
        String[] names = generator.pick(random, maxOccurs);
        Vector positions = new Vector();
        for (int i = 0; i < names.length; i++) {
            NamedPosition p = new NamedPosition(names[i]);
            Point[] path = trackGrid.paths[track];
            Point at = path[(i * path.length) / names.length];
            p.x = at.x;
            p.y = at.y;
            positions.addElement(p);
        }
        cards = new CardSet(positions);
        matchCount = names.length;
        moreButton.enabled = false;
        repaint();
    }

    void enableButton(String name) {
        for (int i = 0; i < buttons.size(); i++) {
            LayoutItem item = (LayoutItem) buttons.elementAt(i);
            if (item.text.equals(name)) {
                item.enabled = true;
            }
        }
    }

    /**
     * Shows a flash at x, y until the time untilMs; when the last one ends the round is over.
     */
    void flash(int x, int y, long untilMs, boolean last) {
        flashes.addElement(new long[] { x, y, untilMs, last ? 1 : 0 });
    }

    /**
     * The page thread's pass: runs the checks of the vehicles that moved.
     */
    void step() {
        Object[] hosts;
        try {
            spawnLayer.guard.lock();
            hosts = new Object[spawnLayer.items.size()];
            spawnLayer.items.copyInto(hosts);
        } finally {
            spawnLayer.guard.unlock();
        }
        for (int i = 0; i < hosts.length; i++) {
            Host host = (Host) hosts[i];
            if (host.moved) {
                host.moved = false;
                host.checkMatch(host.x, host.y);
            }
        }
    }

    /**
     * Drops the flashes that have ended; the end of the last one starts the next round.
     */
    void updateState() {
        long now = System.currentTimeMillis();
        boolean over = false;
        synchronized (flashes) {
            for (int i = flashes.size() - 1; i >= 0; i--) {
                long[] f = (long[]) flashes.elementAt(i);
                if (f[2] < now) {
                    flashes.removeElementAt(i);
                    over = over || f[3] == 1;
                }
            }
        }
        if (over) {
            onCommand("more");
        }
    }

    public void onCommand(String command) {
        if ("more".equals(command)) {
            newRound();
        }
    }

    public void start() {
        newRound();
    }

    public String[] getOptions() {
        return new String[0];
    }

    public void nextLevel() {
        start();
    }

    public void refreshLabel() {
    }

    public void onShow() {
        super.onShow();
        active = true;
    }

    public void pause() {
        super.pause();
        onPause();
    }

    /**
     * The MIDlet pauses: the sound stops.
     */
    public void onPause() {
        pageSound.stop();
    }

    public void refresh() {
        super.refresh();
        onResume();
    }

    public void onResume() {
    }

    public void startAnimation() {
        running = true;
        Thread thread = new RenderLoopThread(this);
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        trackGrid.width = w;
        trackGrid.height = h;
        trackGrid.rebuild();
    }

    public void layoutItems() {
        int size = Math.max(32, Math.min(getWidth(), getHeight()) / 7);
        moreButton.x = getWidth() - size - 4;
        levelButton.x = moreButton.x - size - 4;
        moreButton.y = levelButton.y = 4;
        moreButton.width = moreButton.height = levelButton.width = levelButton.height = size;
    }

    /**
     * A press off the buttons starts a track.
     */
    protected boolean onPointerPressed(int x, int y) {
        if (super.onPointerPressed(x, y)) {
            return true;
        }
        drawing = new MatchHandler(this, null);
        drawing.stroke.addPoint(x, y);
        return true;
    }

    protected void pointerDragged(int x, int y, int dx, int dy) {
        Host host = drawing;
        if (host != null && host.stroke.count > 0) {
            StrokeRecorder s = host.stroke;
            s.addLine(s.xs[s.count - 1], s.ys[s.count - 1], x, y);
            repaint();
        }
    }

    /**
     * Let go, a track of two points or more gets its vehicle, while fewer than pickCount run.
     */
    protected void pointerReleased(int x, int y) {
        Host host = drawing;
        drawing = null;
        if (host == null || host.stroke.count < 2 || spawners.size() >= pickCount) {
            return;
        }
        host.stroke.smoothEnds();
        host.x = host.stroke.xs[0];
        host.y = host.stroke.ys[0];
        try {
            spawnerLock.lock();
            spawners.addElement(new Spawner(host));
        } finally {
            spawnerLock.unlock();
        }
        try {
            spawnLayer.guard.lock();
            spawnLayer.items.addElement(host);
        } finally {
            spawnLayer.guard.unlock();
        }
    }

    protected void paintBackground(Graphics2 g) {
        g.setColor(sceneColor);
        g.fillRect(0, 0, getWidth(), getHeight());
        try {
            if (background == null && backgrounds != null && backgrounds.length > 0) {
                background = loadImage(backgrounds[backgroundIndex]);
            }
            if (background != null) {
                g.drawImage(background, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
        } catch (IOException e) {
            log("scene " + e);
        }
    }

    protected void paint(Graphics2 g) throws IOException {
        levelButton.enabled = active && getOptions().length > 1;
        if (vehicleImage == null && BaseCanvas.vehicleImageNames != null && track < BaseCanvas.vehicleImageNames.length) {
            try {
                vehicleImage = loadImage(sizedPath(getWidth() / 6, getWidth() / 6) + gamePath + "/"
                        + BaseCanvas.vehicleImageNames[track] + ".png");
            } catch (IOException e) {
                log("vehicle " + e);
            }
        }
        if (trackGrid.paths.length > 0) {
            Point[] path = trackGrid.paths[track];
            g.setColor(0x5b6c1d);
            for (int i = 0; i + 1 < path.length; i++) {
                for (int d = -1; d <= 1; d++) {
                    g.drawLine(path[i].x + d, path[i].y, path[i + 1].x + d, path[i + 1].y);
                    g.drawLine(path[i].x, path[i].y + d, path[i + 1].x, path[i + 1].y + d);
                }
            }
        }
        Vector positions = cards.positions();
        int size = Math.max(20, Math.min(getWidth(), getHeight()) / 10);
        for (int i = 0; i < positions.size(); i++) {
            NamedPosition p = (NamedPosition) positions.elementAt(i);
            g.setColor(p.selected ? 0xfefefe : 0xaaaaaa);
            g.fillRoundRect(p.x - size / 2, p.y - size / 2, size, size, size / 3, size / 3);
            g.setColor(0x1e1e1e);
            g.drawString(p.name, p.x, p.y - g.getFont().getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
        }
        Host host = drawing;
        if (host != null) {
            paintStroke(g, host.stroke);
        }
        try {
            spawnLayer.guard.lock();
            for (int i = 0; i < spawnLayer.items.size(); i++) {
                paintStroke(g, ((Host) spawnLayer.items.elementAt(i)).stroke);
            }
            for (int i = 0; i < spawnLayer.items.size(); i++) {
                ((Host) spawnLayer.items.elementAt(i)).paint(g);
            }
        } finally {
            spawnLayer.guard.unlock();
        }
        paintTask.start();
        long now = System.currentTimeMillis();
        synchronized (flashes) {
            for (int i = 0; i < flashes.size(); i++) {
                long[] f = (long[]) flashes.elementAt(i);
                int r = animated ? size / 2 + (int) (now / 40 % (size / 2)) : size / 2;
                g.setColor(0xfde128);
                g.fillRoundRect((int) f[0] - r, (int) f[1] - r, 2 * r, 2 * r, 2 * r, 2 * r);
            }
        }
        paintTask.run();
    }

    private void paintStroke(Graphics2 g, StrokeRecorder s) {
        g.setColor(0x2c2a26);
        for (int i = 0; i + 1 < s.count; i++) {
            g.drawLine(s.xs[i], s.ys[i], s.xs[i + 1], s.ys[i + 1]);
        }
    }

    /**
     * The button that starts the next round ("more") or the next option set ("level").
     */
    class TrackButton extends LayoutItem {
        TrackButton(String name) {
            super(0, 0, name, 0, 0, 0xfefefe);
        }

        public boolean onPointerHold(int x, int y) {
            if ("more".equals(text)) {
                onCommand("more");
            } else {
                nextLevel();
            }
            return true;
        }

        public void paint(Graphics2 g) {
            if (!enabled) {
                return;
            }
            g.setColor(color);
            g.fillRoundRect(x, y, width, height, width / 3, height / 3);
            g.setColor(0x1e1e1e);
            g.drawString("more".equals(text) ? ">" : levelLabel, x + width / 2,
                    y + (height - g.getFont().getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
        }
    }
}

package com.welvitro.mobile.train;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A vehicle of the tracks games. The child draws its track with a finger (a TouchCanvas, when no
 * stroke is given); once let go it runs along the track from the first point to the last at a
 * steady speed, and checks the cards near it at each new place (checkMatch).
 */
abstract class Host {
    private final MenuScreen owner;
    final StrokeRecorder stroke;
    int x, y;
    String vehicleName;
    Image image;
    boolean moved, done;
    private long startTime = -1;

    Host(MenuScreen owner, StrokeRecorder stroke) {
        this.owner = owner;
        this.stroke = (stroke != null) ? stroke : new TouchCanvas(this, owner);
        this.vehicleName = owner.vehicleName;
        this.image = owner.vehicleImage;
    }

    static BaseCanvas getCanvas(Host host) {
        return host.owner;
    }

    /**
     * Called when the vehicle sets off.
     */
    public void onSetOff() {
    }

    public void checkMatch(int x, int y) {
    }

    /**
     * Moves the vehicle to where it is at now, half a screen width a second from its start; done
     * once it is past the last point.
     */
    void move(long now) {
        if (startTime < 0) {
            startTime = now;
            onSetOff();
        }
        int distance = (int) ((now - startTime) * Math.max(100, owner.getWidth() / 2) / 1000);
        for (int i = 0; i + 1 < stroke.count; i++) {
            int dx = stroke.xs[i + 1] - stroke.xs[i], dy = stroke.ys[i + 1] - stroke.ys[i];
            int length = Math.max(1, (int) Math.sqrt(dx * dx + dy * dy));
            if (distance <= length) {
                int nx = stroke.xs[i] + dx * distance / length, ny = stroke.ys[i] + dy * distance / length;
                moved = moved || nx != x || ny != y;
                x = nx;
                y = ny;
                return;
            }
            distance -= length;
        }
        done = true;
    }

    void paint(Graphics2 g) {
        if (image != null) {
            g.drawImage(image, x, y, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.setColor(0xc30c0c);
            g.fillRoundRect(x - 12, y - 12, 24, 24, 24, 24);
        }
    }
}

package com.welvitro.mobile.train;

import javax.microedition.midlet.MIDlet;

/**
 * An empty MIDlet, for starting headless MicroEmulator so that lcdui works in tests.
 */
public class TestMidlet extends MIDlet {

    private static boolean started;

    /** Sets up headless MicroEmulator once per test run. */
    public static synchronized void startEmulator() {
        if (!started) {
            org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    TestMidlet.class.getName()});
            started = true;
        }
    }

    protected void startApp() {
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}

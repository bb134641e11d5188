/*
 * Provides static navigation over one shared stack of screens. show pushes a screen, goBack pops
 * back to a given screen or class name, and replace swaps the top while freeing memory. A screen
 * that is hidden is deactivated: a "hide" broadcast, onHide, then made invisible. A screen coming
 * up is activated: a "show" broadcast, then it is sized to the app canvas, themed, refreshed, made
 * visible and told onShow. Displayable screens are handed to the Display, and ScreenCanvas ones
 * get their commands back and go to the app canvas with a transition. init must run before any
 * screen is shown, since getDisplay returns the display stored there.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class ScreenManager {

    /**
     * Listeners are keyed by component name, at most one per name.
     */
    private static Hashtable listeners = new Hashtable();
    protected static Stack screenStack = new Stack();
    protected static MIDlet midlet = null;
    protected static Display display = null;
    public static boolean clearImageCache = true;

    /**
     * shows the given screen on top of the stack
     */
    public static void show(Object screen, int transition) {
        // The previous top stays on the stack, only hidden, so goBack can return to it later.
        deactivate(ScreenManager.current());
        // activate returns its argument, so even a null screen is pushed and current then returns
        // null.
        screenStack.push(activate(screen));
        if (screen != null && screen instanceof Displayable) {
            getDisplay().setCurrent((Displayable) screen);
        }

        if (screen != null && screen instanceof ScreenCanvas) {
            ScreenCanvas scc = (ScreenCanvas) screen;
            scc.restoreCommands();
            App.canvas.showScreen(scc, transition);
        }
    }

    /**
     * register an event listener
     */
    public static void register(String componentName, ScreenEventListener listener) {
        ScreenEventListener pl = (ScreenEventListener) listeners
                .get(componentName);

        // A second listener under a name already registered is dropped; the first one is kept.
        if (pl == null)
            listeners.put(componentName, listener);
    }

    /**
     * initialize the screen manager
     */
    public static void init(MIDlet m) {
        midlet = m;
        display = Display.getDisplay(m);

    }

    /**
     * goBack pops the current screen, then, when obj is given, keeps popping and deactivating
     * until the top is obj itself or a screen whose class name equals the string. Example: with
     * stack A, B, C and A's class name, C and B are removed and A is shown again. The result is
     * the new top. If the stack ends up empty, the result is the first screen popped, and null if
     * the stack was already empty.
     */
    public static Object goBack(Object obj, int transition) {
        Object cs = null;
        // The current screen is hidden before it is popped, so its hide broadcast and onHide run
        // while it is still on the stack.
        ScreenManager.deactivate(ScreenManager.current());

        if (!screenStack.empty()) {
            cs = screenStack.pop();

            if (obj != null) {
                if (obj instanceof String) {
                    while (!screenStack.empty()
                            && !obj.equals(screenStack.peek().getClass()
                            .getName())) {
                        Object osc = screenStack.pop();
                        deactivate(osc);
                    }
                } else
                    while (!screenStack.empty()
                            && obj != screenStack.peek()) {
                        Object osc = screenStack.pop();
                        deactivate(osc);
                    }
            }

            if (!screenStack.empty()) {
                cs = screenStack.peek();
                if (cs != null && cs instanceof Displayable) {
                    getDisplay().setCurrent((Displayable) cs);
                }

                if (cs != null && cs instanceof ScreenCanvas) {
                    ScreenCanvas sc = (ScreenCanvas) cs;
                    sc.restoreCommands();
                    // Activated again because showing another screen on top only deactivated it.
                    activate(sc);
                    App.canvas.showScreen(sc, transition);
                }
            }
        }
        return cs;
    }

    /**
     * An exception from one listener is printed and the rest still receive the event; the order
     * follows the Hashtable's enumeration.
     */
    public static void broadcast(String source, String action) {
        Enumeration e = listeners.elements();

        while (e.hasMoreElements()) {
            ScreenEventListener pl = (ScreenEventListener) e.nextElement();
            try {
                pl.onScreenEvent(source, action);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public static Object back() {
        // Pops one screen with transition 1, the same as goBackTo with no target.
        return goBackTo(null);
    }

    public static Object current() {
        return !screenStack.empty() ? screenStack
                .peek() : null;
    }

    public static void clearStack() {
        screenStack.removeAllElements();
    }

    public static Display getDisplay() {
        return display;
    }

    private static Object activate(Object s) {
        if (s != null && s instanceof ScreenCanvas) {
            ScreenCanvas sc = (ScreenCanvas) s;
            broadcast(sc.getName(), "show");
            // Width and height are taken from the app canvas before the theme, refresh and onShow
            // run.
            sc.setWidth(App.canvas.getWidth());
            sc.setHeight(App.canvas.getHeight());

            sc.applyTheme();
            sc.refresh();
            sc.setVisible(true);
            sc.onShow();
        }
        return s;
    }

    private static Object deactivate(Object s) {
        if (s != null && s instanceof ScreenCanvas) {
            ScreenCanvas sc = (ScreenCanvas) s;
            broadcast(sc.getName(), "hide");
            sc.onHide();
            sc.setVisible(false);
        }
        return s;
    }

    /**
     * replace current screen with the new screen, freeing memory of current screen before
     * activating the new screen
     */
    public static void replace(Object s) {
        // The repaint thread runs during the swap and is stopped in the finally block by clearing
        // its running flag, even if a step throws.
        RepaintThread repaintThread = new RepaintThread();
        try {

            // The top must be a ScreenCanvas or null; any other type throws here, before anything
            // is popped.
            ScreenCanvas currentSc = (ScreenCanvas) ScreenManager.current();
            if (!screenStack.empty()) {
                screenStack.pop();
            }

            repaintThread.start();

            if (currentSc != null) {
                try {
                    deactivate(currentSc);
                    // unregister from object factory
                    ObjectFactory.INSTANCE.unregister(currentSc.getClass());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            try {
                // Each cleanup step has its own try, so a failure in one is printed and the later
                // steps still run.
                App.canvas.releaseResources();
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            try {
                TFile.sleepYield(50);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // request clearing of the image cache
            if (clearImageCache)
                try {
                    // Both cache requests happen only while clearImageCache is true, and a failure
                    // in either is printed.
                    Image.createImage("CLEARALL");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            if (clearImageCache)
                try {
                    Image.createImage("CLEARALLCACHE");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            try {
                TFile.sleepYield(50);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // finally run garbage collector to free memory.
            System.gc();

            screenStack.push(activate(s));
            if (s != null && s instanceof Displayable) {
                getDisplay().setCurrent((Displayable) s);
            }

            if (s != null && s instanceof ScreenCanvas) {
                ScreenCanvas sc = (ScreenCanvas) s;

                try {
                    sc.restoreCommands();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                // A replaced screen always comes in with transition 2, whatever transition the
                // caller of show or goBack would use.
                App.canvas.showScreen(sc, 2);
            }
        } finally {
            // Runs in every case, so the time of the last screen change is recorded even when the
            // swap fails.
            App.canvas.lastScreenChange = TFile.nanoTimeMs();
            repaintThread.running = false;
        }
    }

    /**
     * show a new created screen
     *
     * @param screen
     */
    public static void showNew(Object screen) {
        show(screen, 0);
    }

    /**
     * Shows the program's first screen on an empty stack.
     */
    public static void showFirst(Object screen) {
        // Screens removed here are not deactivated, and show then finds no current screen to hide.
        clearStack();
        show(screen, 0);
    }

    /**
     * Goes back to an already passed screen, given either the screen object or its class name
     */
    public static Object goBackTo(Object obj) {
        // Always uses transition 1.
        return goBack(obj, 1);
    }

}

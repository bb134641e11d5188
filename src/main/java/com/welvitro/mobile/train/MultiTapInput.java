/*
 * Turns phone keypad presses into characters the multi-tap way: repeated presses of one key step
 * through that key's row of a character table, skipping characters missing from allowedChars,
 * which the mode bit mask selects. keyChanged starts a fresh cycle when the key differs from
 * lastKey, and nextChar returns the next allowed character, leaving ready false while the key
 * still has another allowed one to offer. scheduleReset then starts a one-second Timer whose
 * ResetTask closes the cycle, refreshes the handler and asks for a repaint. Subclasses supply the
 * KeyHandler that handleKey forwards to.
 */
package com.welvitro.mobile.train;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;

/**
 * Multi-Tap Text input using keyboard
 */
public abstract class MultiTapInput extends UiElement {
    // Characters cycled through by each key, in the order of keyCodes.
    protected static final char[][] latinKeyTable = {
        {'0','+'},
        {'1','.','-','\'','+','!','"','*','#','$','%','(',')','@','&','_','~','`','^','=','\\','|',',','/','?','<','>',':',';','[',']'}, 
        {'A','B','C','a','b','c','2'},
        {'D','E','F','d','e','f','3'},
        {'G','H','I','g','h','i','4'},
        {'J','K','L','j','k','l','5'},
        {'M','N','O','m','n','o','6'},
        {'P','Q','R','S','p','q','r','s','7'},
        {'T','U','V','t','u','v','8'},
        {'W','X','Y','Z','w','x','y','z','9'},
        {' '},
    };
    // Greek capitals and small letters
    protected static final char[][] greekKeyTable = {
        { ' ', '0' },
        {'1','.','-','\'','+','!','"','*','#','$','%','(',')','@','&','_','~','`','^','=','\\','|',',','/','?','<','>',':',';','[',']'}, 
        {'\u0391','\u0392','\u0393','\u03b1','\u03b2','\u03b3','2'},
        {'\u0394','\u0395','\u0396','\u03b4','\u03b5','\u03b6','3'},
        {'\u0397','\u0398','\u0399','\u03b7','\u03b8','\u03b9','4'},
        {'\u039a','\u039b','\u039c','\u03ba','\u03bb','\u03bc','5'},
        {'\u039d','\u039e','\u039f','\u03bd','\u03be','\u03bf','6'},
        {'\u03a0','\u03a1','\u03a3','\u03c0','\u03c1','\u03c3','\u03c2','7'},
        {'\u03a4','\u03a5','\u03a6','\u03c4','\u03c5','\u03c6','8'},   
        {'\u03a7','\u03a8','\u03a9','\u03c7','\u03c8','\u03c9','9'},
        {' '},
    };
    // Greek capitals only
    protected static final char[][] greekCompactKeyTable = {
        { ' ', '0' },
        {'1','.','-','\'','+','!','"','*','#','$','%','(',')','@','&','_','~','`','^','=','\\','|',',','/','?','<','>',':',';','[',']'}, 
        {'\u0391','\u0392','\u0393','2'},
        {'\u0394','\u0395','\u0396','3'},
        {'\u0397','\u0398','\u0399','4'},
        {'\u039a','\u039b','\u039c','5'},
        {'\u039d','\u039e','\u039f','6'},
        {'\u03a0','\u03a1','\u03a3','7'},
        {'\u03a4','\u03a5','\u03a6','8'},   
        {'\u03a7','\u03a8','\u03a9','9'},
        {' '},
    };
    /**
     * Index i here selects row i of the key tables; KEY_POUND is index 10, whose row holds only a
     * space.
     */
    protected static final int keyCodes[] = { Canvas.KEY_NUM0, Canvas.KEY_NUM1, Canvas.KEY_NUM2,
            Canvas.KEY_NUM3, Canvas.KEY_NUM4, Canvas.KEY_NUM5, Canvas.KEY_NUM6, Canvas.KEY_NUM7,
            Canvas.KEY_NUM8, Canvas.KEY_NUM9, Canvas.KEY_POUND };

    public TextWidget keyListener;
    public Item onScreenKeyboard;
    public int colorBackground, colorLabel, colorHighlight, colorBorder;

    /**
     * Bit mask of allowed groups: 1 digits, 2 and 4 the two letter cases, 8 a few symbols, 0x10
     * space, 0x80 the full symbol set.
     */
    protected int mode = 0;
    protected char allowedChars[] = null;

    /**
     * True when no key cycle is open; volatile because ResetTask sets it from the Timer thread.
     */
    protected volatile boolean ready = true;
    /**
     * Row position where the next scan of the current key starts.
     */
    protected volatile int  cycleIndex = 0;
    protected int  lastKey = 0;
    
    /**
     * Only "el" selects the Greek tables; any other value uses the Latin ones.
     */
    protected String language = "en";
    protected boolean dirty2 = false;
    private boolean paused = false;

    public boolean active = true;

    protected Timer resetTimer = null;

    /**
     * allowedChars is built once here from the language getLanguage returns at construction, and
     * later language changes take effect only if initAllowedChars runs again.
     */
    public MultiTapInput(int mode) {
        this.mode = mode;
        included = true;
        initAllowedChars(mode);
    }
    
    /**
     * Works in two passes: the first sums the lengths of the selected groups to size the array
     * exactly, the second copies the groups in the same bit order; mode 1 | 0x10 gives 10 digits
     * plus a space, an 11-char array.
     */
    protected void initAllowedChars(int mode) {
        int totLen = 0;
        // numbers
        if ((mode & 1) > 0) {
            totLen += "0123456789".length();
        }
        // capitals
        if ((mode & 2) > 0) {
            if (getLanguage().equals("el")) {
                totLen += "\u0391\u0392\u0393\u0394\u0395\u0396\u0397\u0398\u0399\u039a\u039b\u039c\u039d\u039e\u039f\u03a0\u03a1\u03a3\u03a4\u03a5\u03a6\u03a7\u03a8\u03a9".length();
            } else {
                totLen += "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length();
            }
        }
        // small letters
        if ((mode & 4) > 0) {
            if (getLanguage().equals("el")) {
                totLen += "\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bc\u03bd\u03be\u03bf\u03c0\u03c1\u03c3\u03c4\u03c5\u03c6\u03c7\u03c8\u03c9".length();
            } else {
                totLen += "abcdefghijklmnopqrstuvwxyz".length();
            }
        }
        // all symbols
        if ((mode & 0x80) > 0) {
            totLen += " ~`!@#$%^&*()_-+=\\|'\".,/?<>:;[]".length();
        } else {
            // some symbols
            if ((mode & 8) > 0) {
                totLen += "~_.@".length();
            }
            // space
            if ((mode & 0x10) > 0) {
                totLen += " ".length();
            }
        }

        allowedChars = new char[totLen];

        // fill the array
        int idx = 0;
        int limit;
        int i;

        if ((mode & 1) > 0) {
            limit = "0123456789".length();
            for (i = 0; i < limit; i++) {
                allowedChars[idx++] = "0123456789".charAt(i);
            }
        }
        if ((mode & 2) > 0) {
            if (getLanguage().equals("el")) {
                limit = "\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bc\u03bd\u03be\u03bf\u03c0\u03c1\u03c3\u03c4\u03c5\u03c6\u03c7\u03c8\u03c9".length();
                for (i = 0; i < limit; i++) {
                    allowedChars[idx++] = "\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bc\u03bd\u03be\u03bf\u03c0\u03c1\u03c3\u03c4\u03c5\u03c6\u03c7\u03c8\u03c9".charAt(i);
                }
            } else {
                limit = "abcdefghijklmnopqrstuvwxyz".length();
                for (i = 0; i < limit; i++) {
                    allowedChars[idx++] = "abcdefghijklmnopqrstuvwxyz".charAt(i);
                }
            }
        }
        if ((mode & 4) > 0) {
            if (getLanguage().equals("el")) {
                limit = "\u0391\u0392\u0393\u0394\u0395\u0396\u0397\u0398\u0399\u039a\u039b\u039c\u039d\u039e\u039f\u03a0\u03a1\u03a3\u03a4\u03a5\u03a6\u03a7\u03a8\u03a9".length();
                for (i = 0; i < limit; i++) {
                    allowedChars[idx++] = "\u0391\u0392\u0393\u0394\u0395\u0396\u0397\u0398\u0399\u039a\u039b\u039c\u039d\u039e\u039f\u03a0\u03a1\u03a3\u03a4\u03a5\u03a6\u03a7\u03a8\u03a9".charAt(i);
                }
            } else {
                limit = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length();
                for (i = 0; i < limit; i++) {
                    allowedChars[idx++] = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i);
                }
            }
        }
        if ((mode & 0x80) > 0) {
            limit = " ~`!@#$%^&*()_-+=\\|'\".,/?<>:;[]".length();
            for (i = 0; i < limit; i++) {
                allowedChars[idx++] = " ~`!@#$%^&*()_-+=\\|'\".,/?<>:;[]".charAt(i);
            }
        } else {
            if ((mode & 8) > 0) {
                limit = "~_.@".length();
                for (i = 0; i < limit; i++) {
                    allowedChars[idx++] = "~_.@".charAt(i);
                }
            }
            if ((mode & 0x10) > 0) {
                limit = " ".length();
                for (i = 0; i < limit; i++) {
                    allowedChars[idx++] = " ".charAt(i);
                }
            }
        }
    }

    /**
     * Compares with lastKey, which this method does not update; a different key resets the cycle
     * to index 0.
     */
    protected boolean keyChanged(int keyCode) {
        boolean changed = false;
        if (keyCode != lastKey) {
            changed = true;
            ready = true;
            cycleIndex= 0;
        }
        return changed;
    }

    /**
     * Returns the next allowed character of the key's cycle; the cycle stays
     * open while another allowed character follows on the same key.
     */
    protected char nextChar(int keyCode) {
        char ret = (char) 0;
        int keyTableIndex = indexOfKey(keyCode);
        // Keys outside keyCodes bypass the tables: the key code itself is returned as the
        // character and the cycle closes.
        if (keyTableIndex == -1) {
            // assume intended char; return it directly
            ret = (char) keyCode;
            ready = true;
            cycleIndex = 0;
        } else {
            int keyMaxIndex;
            if (getLanguage().equals("el")) {
                keyMaxIndex = greekKeyTable[keyTableIndex].length;
            } else {
                keyMaxIndex = latinKeyTable[keyTableIndex].length;
            }
            // Wraps an index that ran past the row end, since cycleIndex can be set one beyond the
            // last entry.
            int scanIndex = cycleIndex;
            if (scanIndex >= keyMaxIndex) {
                scanIndex = scanIndex % keyMaxIndex;
            }
            char keyChar;
            // Scans at most one lap of the row: the first allowed character is kept, and a second
            // one makes the method return the kept one with ready false and cycleIndex just past
            // it. With letters allowed, key 2 at index 0 keeps 'A', meets 'B' and returns 'A'; the
            // next press starts at 'B'. With digits only, 'A' to 'c' are skipped and '2' ends the
            // lap alone.
            for (int i=0; i<keyMaxIndex; i++) {
                if (getLanguage().equals("el")) {
                    keyChar = greekKeyTable[keyTableIndex][scanIndex];
                } else {
                    keyChar = latinKeyTable[keyTableIndex][scanIndex];
                }
                if (isAllowed(keyChar)) {
                    if (ret != 0) {
                        ready = false;
                        return ret;
                    }
                    ret = keyChar;
                    cycleIndex = scanIndex + 1;
                }
                scanIndex = (scanIndex+1) % keyMaxIndex;
            }
            // A lap with at most one allowed character closes the cycle; with none, char 0 is
            // returned.
            ready = true;
            cycleIndex = 0;
        }
        return ret;
    }

    /**
     * Linear search of keyCodes; returns -1 for a key with no table row.
     */
    protected int indexOfKey(int keyCode) {
        int index = -1;
        int keysLen = keyCodes.length;
        for (int i=0; i<keysLen; i++) {
            if (keyCodes[i] == keyCode) {
                index = i;
                break;
            }
        }
        return index;
    }
    
    /**
     * Linear search of allowedChars; with an empty array nothing is allowed.
     */
    protected boolean isAllowed(char candidateChar) {
        boolean allowed = false;
        int len = allowedChars.length;
        for (int i=0; i<len; i++) {
            if (allowedChars[i] == candidateChar) {
                allowed = true;
                break;
            }
        }
        return allowed;
    }

    protected abstract KeyHandler getHandler();

    public String getLanguage() {
        return language;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Ends the current key cycle
     */
    protected void resetCycle() {
        ready = true;
        cycleIndex = 0;
    }

    /**
     * Synchronized since ResetTask calls it from the Timer thread; nulling the field lets a later
     * scheduleReset start a new Timer.
     */
    protected synchronized void cancelResetTimer() {
        if (resetTimer != null) {
            resetTimer.cancel();
            resetTimer = null;
        }
    }

    /**
     * Starts a Timer only while a cycle is open; after 1000 ms its ResetTask closes the cycle.
     */
    protected void scheduleReset() {
        if (!ready) {
            resetTimer = new Timer();
            resetTimer.schedule(new ResetTask(this, this), 1000L);
        }
    }

    /**
     * Delegates entirely to the KeyHandler the subclass returns.
     */
    public boolean handleKey(int keyCode) {
        return getHandler().handleKey(keyCode);
    }

    public void setPaused(boolean value) {
        paused = value;
    }
    
}

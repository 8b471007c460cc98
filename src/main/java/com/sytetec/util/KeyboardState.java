/*
 * Shared keyboard state: a held flag for each character code below 128, and a 128-slot ring buffer
 * of typed codes. Key listeners call setKeyDown, setKeyUp and writeChar, and a consumer drains the
 * codes with readChar in the order they were written.
 */
package com.sytetec.util;

import java.awt.event.KeyEvent;

public final class KeyboardState {
    public static final boolean[] keysDown = new boolean[128];
    /**
     * A ring buffer in which readIndex == writeIndex means empty; both indices wrap with & 0x7f,
     * so 127 is followed by 0.
     */
    private static int[] charBuffer = new int[128];
    public static int readIndex;
    public static int writeIndex;

    /**
     * Converts a Java KeyEvent key code into the character code used
     * by the text engine
     */
    public static char keyCodeToChar(int keyCode) {
        // The arrows map to 1-4, Ctrl to 5, Backspace and Delete both to 8, Tab to 9, Enter to 10,
        // and Home, End, Page Up and Page Down to 1000-1003.
        switch (keyCode) {
            case KeyEvent.VK_LEFT:
                return 1;
            case KeyEvent.VK_RIGHT:
                return 2;
            case KeyEvent.VK_UP:
                return 3;
            case KeyEvent.VK_DOWN:
                return 4;
            case KeyEvent.VK_CONTROL:
                return 5;
            case KeyEvent.VK_ENTER:
                return 10;
            case KeyEvent.VK_BACK_SPACE:
                return 8;
            case KeyEvent.VK_DELETE:
                return 8;
            case KeyEvent.VK_HOME:
                return 1000;
            case KeyEvent.VK_END:
                return 1001;
            case KeyEvent.VK_TAB:
                return 9;
            case KeyEvent.VK_PAGE_UP:
                return 1002;
            case KeyEvent.VK_PAGE_DOWN:
                return 1003;
            case KeyEvent.VK_F1:
            case KeyEvent.VK_F2:
            case KeyEvent.VK_F3:
            case KeyEvent.VK_F4:
            case KeyEvent.VK_F5:
            case KeyEvent.VK_F6:
            case KeyEvent.VK_F7:
            case KeyEvent.VK_F8:
            case KeyEvent.VK_F9:
            case KeyEvent.VK_F10:
            case KeyEvent.VK_F11:
            case KeyEvent.VK_F12:
                // F1-F12 map to 1008-1019, which relies on VK_F1..VK_F12 being consecutive
                // constants.
                return (char) (1008 + (keyCode - KeyEvent.VK_F1));
        }
        // 65535 means no mapping, and callers test for this value.
        return 65535;
    }

    /**
     * Returns the oldest unread code and advances readIndex, or returns -1 when the buffer is
     * empty.
     */
    public static final int readChar() {
        int character = -1;
        if (writeIndex != readIndex) {
            character = charBuffer[readIndex];
            readIndex = (readIndex + 1) & 0x7f;
        }
        return character;
    }

    public static void writeChar(char character) {
        // Stores the code at writeIndex, then advances writeIndex with wrap-around.
        charBuffer[writeIndex] = character;
        writeIndex = (writeIndex + 1) & 0x7f;
    }

    /**
     * Callers must pass codes below 128 or the array access throws; KeyHandler checks the range
     * first.
     */
    public static void setKeyDown(char key) {
        keysDown[key] = true;
    }

    public static void setKeyUp(char key) {
        keysDown[key] = false;
    }

    public static void releaseAllKeys() {
        for (int key = 0; key < keysDown.length; key++) {
            keysDown[key] = false;
        }
    }

}

/*
 * Reads and writes plain text on the system clipboard, which is fetched once from the default
 * toolkit.
 */
package com.sytetec.util;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public final class ClipboardUtil {
    private static final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

    public static void setClipboardText(String text) {
        clipboard.setContents(new StringSelection(text), null);
    }

    public static String getClipboardText() {
        try {
            // Returns the clipboard text. If the contents are not text or cannot be read, it
            // prints the stack trace and returns an empty string.
            return clipboard.getData(DataFlavor.stringFlavor).toString();
        } catch (UnsupportedFlavorException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return "";
    }
}

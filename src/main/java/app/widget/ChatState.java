/*
 * Chat and panel state kept in public static fields: 100-slot message arrays, prompt text, filter
 * values and the panel widgets. initialize allocates the arrays and empties the prompt;
 * clearPanels releases panel resources but keeps the objects; disposeAll runs clearPanels, then
 * disposes and nulls the panels and nulls the arrays, so initialize must run again before the
 * arrays are read. refreshPanels shows the panels again.
 */
package app.widget;

import app.console.Resettable;

import com.sytetec.widget.extras.SpriteButton;
import com.sytetec.widget.chat.ChannelBar;
import com.sytetec.widget.chat.ChatPanel;

public class ChatState implements Resettable {
    public static int caretPosition;
    /**
     * After initialize, this and the names, types, filterable, hidden, yells, rankIcons, labels
     * and channels arrays each hold 100 slots; disposeAll sets all of them back to null.
     */
    public static String[] texts;
    public static String[] names;
    public static int[] types;
    public static boolean[] filterable;
    public static boolean[] hidden;
    public static boolean[] yells;
    public static int[] rankIcons;
    public static String[] labels;
    public static String[] channels;
    public static int[] offsets;
    /**
     * ClientActions opens the prompt by setting this to true, clearing promptInput and setting
     * promptTitle.
     */
    public static boolean promptOpen;
    public static String promptTitle;
    public static String promptInput;
    public static int inputDialogState;
    public static String chatLine;
    /**
     * Each panel may be null; every method here checks for null before using one.
     */
    public static ChannelBar channelBar;
    public static SpriteButton inventoryPanel;
    public static SpriteButton skillsPanel;
    public static SpriteButton equipmentPanel;
    public static SpriteButton bankPanel;
    public static ChatPanel chatPanel;
    /**
     * initialize resets only channelFilter; the other filters keep their values.
     */
    public static int channelFilter;
    public static int publicFilter;
    public static int privateFilter;
    public static int clanFilter;
    public static int yellFilter;
    public static int tradeFilter;
    public static int gameFilter;

    /**
     * Replaces any earlier arrays with new empty ones, so all previous messages are dropped.
     */
    public static void initialize() {
        caretPosition = 0;
        channelFilter = 0;
        promptOpen = false;
        promptInput = "";
        promptTitle = "";
        chatLine = "";
        inputDialogState = 0;
        texts = new String[100];
        for (int i = 0; i < 100; i++) {
            texts[i] = null;
        }
        names = new String[100];
        types = new int[100];
        filterable = new boolean[100];
        rankIcons = new int[100];
        labels = new String[100];
        channels = new String[100];
        hidden = new boolean[100];
        yells = new boolean[100];
    }

    /**
     * Releases panel resources but keeps the objects, so the panels can be shown again later. The
     * chat panel only drops its surface.
     */
    public static void clearPanels() {
        if (chatPanel != null) {
            chatPanel.surface = null;
        }
        if (channelBar != null) {
            channelBar.release();
        }
        if (inventoryPanel != null) {
            inventoryPanel.release();
        }
        if (equipmentPanel != null) {
            equipmentPanel.release();
        }
        if (skillsPanel != null) {
            skillsPanel.release();
        }
        if (bankPanel != null) {
            bankPanel.release();
        }
    }

    /**
     * A second call finds every panel null and only clears the strings and arrays again. The chat
     * panel is not disposed, only stripped of its surface.
     */
    public static void disposeAll() {
        clearPanels();
        if (inventoryPanel != null) {
            inventoryPanel.dispose();
            inventoryPanel = null;
        }
        if (skillsPanel != null) {
            skillsPanel.dispose();
            skillsPanel = null;
        }
        if (equipmentPanel != null) {
            equipmentPanel.dispose();
            equipmentPanel = null;
        }
        if (bankPanel != null) {
            bankPanel.dispose();
            bankPanel = null;
        }
        if (chatPanel != null) {
            chatPanel.surface = null;
            // The shared static background is cleared only when a chat panel exists.
            ChatPanel.background = null;
            chatPanel = null;
        }
        if (channelBar != null) {
            channelBar.dispose();
            channelBar = null;
        }
        // The strings become empty rather than null, so they can still be read after disposal.
        promptInput = "";
        promptTitle = "";
        chatLine = "";
        // Reading these arrays before the next initialize throws NullPointerException.
        texts = null;
        names = null;
        types = null;
        filterable = null;
        rankIcons = null;
        labels = null;
        channels = null;
        hidden = null;
        yells = null;
    }

    /**
     * Always shows the chat panel; the other panels are shown only when all is true.
     */
    public static void refreshPanels(boolean all) {
        if (chatPanel != null) {
            chatPanel.setVisible(true);
        }
        if (!all) {
            return;
        }
        if (channelBar != null) {
            channelBar.setVisible(true);
        }
        if (inventoryPanel != null) {
            inventoryPanel.setVisible(true);
        }
        if (equipmentPanel != null) {
            equipmentPanel.setVisible(true);
        }
        if (skillsPanel != null) {
            skillsPanel.setVisible(true);
        }
        if (bankPanel != null) {
            bankPanel.setVisible(true);
        }
    }
}

package app.widget;

import app.console.Resettable;

import com.sytetec.widget.extras.SpriteButton;
import com.sytetec.widget.chat.ChannelBar;
import com.sytetec.widget.chat.ChatPanel;

/**
 * Static chat and panel state; the arrays stay null until initialize runs and become null again
 * after disposeAll.
 */
public class ChatState implements Resettable {
    public static int selected;
    public static String[] texts;
    public static String[] names;
    public static int[] ids;
    public static boolean[] enabled;
    public static boolean[] hidden;
    public static boolean[] locked;
    public static int[] values;
    public static String[] labels;
    public static String[] tooltips;
    public static int[] offsets;
    public static boolean chatOpen;
    public static String chatMessage;
    public static String chatInput;
    public static int chatIndex;
    public static String chatTitle;
    public static ChannelBar chatPanel;
    public static SpriteButton inventoryPanel;
    public static SpriteButton skillsPanel;
    public static SpriteButton equipmentPanel;
    public static SpriteButton bankPanel;
    public static ChatPanel overlay;
    public static int scrollOffset;
    public static int scrollLimit;
    public static int cursorX;
    public static int cursorY;
    public static int dragX;
    public static int dragY;
    public static int dragTarget;

    public static void initialize() {
        selected = 0;
        scrollOffset = 0;
        chatOpen = false;
        chatInput = "";
        chatMessage = "";
        chatTitle = "";
        chatIndex = 0;
        // Every per-entry array has 100 slots, so indices 0..99 are valid.
        texts = new String[100];
        for (int i = 0; i < 100; i++) {
            texts[i] = null;
        }
        names = new String[100];
        ids = new int[100];
        enabled = new boolean[100];
        values = new int[100];
        labels = new String[100];
        tooltips = new String[100];
        hidden = new boolean[100];
        locked = new boolean[100];
    }

    /**
     * Releases panel resources but keeps the objects, so the panels can be shown again later. The
     * overlay only drops its surface.
     */
    public static void clearPanels() {
        if (overlay != null) {
            overlay.surface = null;
        }
        if (chatPanel != null) {
            chatPanel.release();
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

    public static void disposeAll() {
        // Each panel is released before it is disposed; after this, initialize must run again
        // before the arrays are used.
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
        if (overlay != null) {
            overlay.surface = null;
            // The shared static background is cleared only when an overlay exists.
            ChatPanel.background = null;
            overlay = null;
        }
        if (chatPanel != null) {
            chatPanel.dispose();
            chatPanel = null;
        }
        chatInput = "";
        chatMessage = "";
        chatTitle = "";
        texts = null;
        names = null;
        ids = null;
        enabled = null;
        values = null;
        labels = null;
        tooltips = null;
        hidden = null;
        locked = null;
    }

    /**
     * Always shows the overlay; the other panels are shown only when all is true.
     */
    public static void refreshPanels(boolean all) {
        if (overlay != null) {
            overlay.setVisible(true);
        }
        if (!all) {
            return;
        }
        if (chatPanel != null) {
            chatPanel.setVisible(true);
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

/*
 * Opens a tab interface on its own. It reads the id and resets its scroll, closes any overlay and
 * input dialog, and stores the id as Client.tabInterfaceId. It also clears the main interface,
 * marks both PanelManager flags dirty and clears regionReady.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import app.widget.ChatState;
import com.sytetec.Client;
import com.sytetec.MinimapTables;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui.sidebar.PanelManager;

public final class LogoutHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        final int tabInterface = buffer.readUnsignedShort();
        MinimapTables.resetScroll(tabInterface);
        // The overlay is cleared before the tab id is set, so the panel refresh never runs with
        // both shown.
        if (Client.overlayInterfaceId != -1) {
            Client.overlayInterfaceId = -1;
            ChatState.refreshPanels(false);
        }

        if (ChatState.inputDialogState != 0) {
            ChatState.inputDialogState = 0;
            ChatState.refreshPanels(false);
        }

        Client.tabInterfaceId = tabInterface;
        PanelManager.topDirty = true;
        PanelManager.skillsDirty = true;
        Client.mainInterfaceId = -1;
        MinimapTables.regionReady = false;

        return true;
    }
}

/*
 * Opens a main interface after closing everything else. It reads the id with readUnsignedShortAdd
 * and resets its scroll. Any tab, overlay and input dialog is cleared, each with its matching
 * redraw request. The id is then installed as Client.mainInterfaceId and regionReady is cleared.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import app.widget.ChatState;
import com.sytetec.Client;
import com.sytetec.MinimapTables;
import com.sytetec.prayer.ShopManager;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui.sidebar.PanelManager;

public final class MapLoadHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        final int mainInterface = buffer.readUnsignedShortAdd();
        MinimapTables.resetScroll(mainInterface);

        if (Client.tabInterfaceId != -1) {
            Client.tabInterfaceId = -1;
            PanelManager.topDirty = true;
            PanelManager.skillsDirty = true;
        }

        if (Client.overlayInterfaceId != -1) {
            Client.overlayInterfaceId = -1;
            ChatState.refreshPanels(false);
        }

        if (ChatState.inputDialogState != 0) {
            ChatState.inputDialogState = 0;
            ChatState.refreshPanels(false);
        }

        Client.mainInterfaceId = mainInterface;
        MinimapTables.regionReady = false;

        // For ShopManager.soulSpawnInterfaceId, the default search text is restored and sendSearch
        // is called, which happens only after mainInterfaceId already holds the new id.
        if (mainInterface == ShopManager.soulSpawnInterfaceId) {
            ShopManager.searchText = ShopManager.defaultSearch;
            ShopManager.sendSearch();
        }
        return true;
    }
}

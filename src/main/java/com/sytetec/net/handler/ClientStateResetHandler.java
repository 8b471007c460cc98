/*
 * Reads an interface id, resets its scroll through MinimapTables.resetScroll, and clears the tab
 * and main interface ids. It then installs the id as Client.overlayInterfaceId, refreshes the
 * ChatState panels and clears MinimapTables.regionReady.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import app.widget.ChatState;
import com.sytetec.Client;
import com.sytetec.MinimapTables;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui.sidebar.PanelManager;

public final class ClientStateResetHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        final int chatInterface = buffer.readUnsignedShort();
        MinimapTables.resetScroll(chatInterface);

        // Both PanelManager flags are raised only when a tab interface was really open, so a
        // repeated packet adds no extra redraw.
        if (Client.tabInterfaceId != -1) {
            Client.tabInterfaceId = -1;
            PanelManager.topDirty = true;
            PanelManager.skillsDirty = true;
        }

        Client.mainInterfaceId = -1;
        Client.overlayInterfaceId = chatInterface;
        ChatState.refreshPanels(false);
        MinimapTables.regionReady = false;
        return true;
    }
}

/*
 * Opens a main interface together with a tab interface. It closes any overlay and input dialog,
 * stores both ids, updates PanelManager and Console, and clears MinimapTables.regionReady.
 */
package com.sytetec.net.handler;

import app.console.Console;
import app.console.Resettable;
import app.widget.ChatState;
import com.sytetec.Client;
import com.sytetec.MinimapTables;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui.sidebar.PanelManager;

public final class LoginSessionHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        int interfaceId = buffer.readShort();
        // The id 23000 is replaced by 5292; every other value, including -1, passes through
        // unchanged.
        if (interfaceId == 23000) {
            interfaceId = 5292;
        }

        final int tabInterface = buffer.readUnsignedShortAdd();

        if (Client.overlayInterfaceId != -1) {
            Client.overlayInterfaceId = -1;
            ChatState.refreshPanels(false);
        }

        // Each close runs its own refresh, so with an overlay and a dialog both open the panels
        // refresh twice.
        if (ChatState.inputDialogState != 0) {
            ChatState.inputDialogState = 0;
            ChatState.refreshPanels(false);
        }

        Client.mainInterfaceId = interfaceId;
        Client.tabInterfaceId = tabInterface;
        PanelManager.update();
        Console.update();
        MinimapTables.regionReady = false;

        return true;
    }
}

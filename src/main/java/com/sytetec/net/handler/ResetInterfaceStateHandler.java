/*
 * Clears interface state. The tab and overlay interfaces are set to -1 and the input dialog state
 * to 0, and each repaints only if it was open. The main interface id is then set to -1 and
 * mapReady to false.
 */
package com.sytetec.net.handler;

import app.console.Console;
import app.console.Resettable;
import app.widget.ChatState;
import com.sytetec.Client;
import com.sytetec.MinimapTables;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui.sidebar.PanelManager;

public final class ResetInterfaceStateHandler implements Resettable {
    @Override
    public final boolean handle(int length, ByteBuffer packetBuffer) {
        // The dirty flags and Console.update run only when a tab interface was open, so a repeated
        // packet repaints nothing here.
        if (Client.tabInterfaceId != -1) {
            Client.tabInterfaceId = -1;
            PanelManager.topDirty = true;
            PanelManager.skillsDirty = true;
            Console.update();
        }

        if (Client.overlayInterfaceId != -1) {
            Client.overlayInterfaceId = -1;
            ChatState.refreshPanels(false);
        }

        if (ChatState.inputDialogState != 0) {
            ChatState.inputDialogState = 0;
            ChatState.refreshPanels(false);
        }

        Client.mainInterfaceId = -1;
        MinimapTables.mapReady = false;
        return true;
    }

}

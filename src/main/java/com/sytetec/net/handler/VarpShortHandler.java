/*
 * Stores a four-byte int varp at an unsigned short id and runs the same change hooks as the byte
 * variant, but only when the value differs from previousVarps.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import app.widget.ChatState;
import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui.sidebar.PanelManager;

public final class VarpShortHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        final int id = buffer.readUnsignedShort();

        final int var = buffer.getInt();

        // The int has already been read, so the buffer moves past the whole payload even when an
        // id beyond the array is dropped.
        if (Client.varps.length <= id) {
            return true;
        }
        
        Client.varps[id] = var;

        if (Client.previousVarps[id] != var) {
            Client.previousVarps[id] = var;
            Assets.updateVarp(id);
            PanelManager.topDirty = true;
            if (Client.chatOffset != -1) {
                ChatState.refreshPanels(false);
            }
        }

        return true;
    }
}

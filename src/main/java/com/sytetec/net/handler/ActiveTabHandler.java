/*
 * Reads one byte with readUnsignedByteAdd into Client.blinkSlot, and marks the top panel dirty
 * only when that slot equals Client.currentTab.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui.sidebar.PanelManager;

public final class ActiveTabHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        Client.blinkSlot = buffer.readUnsignedByteAdd();

        if (Client.blinkSlot == Client.currentTab) {
            PanelManager.topDirty = true;
        }

        return true;
    }
}

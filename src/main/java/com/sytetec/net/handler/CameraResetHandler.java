package com.sytetec.net.handler;

import app.console.Resettable;
import app.widget.ChatState;
import com.sytetec.io.ByteBuffer;

/**
 * Reads three unsigned bytes into the ChatState filter fields, then refreshes the ChatState panels
 * with true rather than the false other handlers pass.
 */
public final class CameraResetHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        final int publicFilter = buffer.readUnsignedByte();

        final int privateFilter = buffer.readUnsignedByte();

        final int tradeFilter = buffer.readUnsignedByte();

        // The public, private and trade filters, in the order packet 95 sends them.
        ChatState.publicFilter = publicFilter;
        ChatState.privateFilter = privateFilter;
        ChatState.tradeFilter = tradeFilter;
        // Runs only after all three fields are set, so one refresh sees every new value.
        ChatState.refreshPanels(true);
        return true;
    }
}

package com.sytetec.net.handler;

import app.console.Resettable;
import app.widget.ChatState;
import com.sytetec.io.ByteBuffer;

public final class CameraResetHandler implements Resettable {
    @Override
    public final boolean handle(final int packetKey, final ByteBuffer packet_in) {
        final int camRotationX = packet_in.readUnsignedByte();

        final int camMovementZ = packet_in.readUnsignedByte();

        final int camMovementX = packet_in.readUnsignedByte();

        // The public, private and trade filters, in the order packet 95 sends them.
        ChatState.publicFilter = camRotationX;
        ChatState.privateFilter = camMovementZ;
        ChatState.tradeFilter = camMovementX;
        ChatState.refreshPanels(true);
        return true;
    }
}

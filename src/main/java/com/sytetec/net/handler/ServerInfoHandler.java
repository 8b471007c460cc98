package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;
import com.sytetec.scene.entity.actor.PlayerList;

public final class ServerInfoHandler implements Resettable {
    @Override
    public final boolean handle(final int packetKey, final ByteBuffer packet_in) {
        Client.worldFlags = packet_in.getByte();
        PlayerList.playerLimit = packet_in.readUnsignedShortLE();

        return true;
    }
}

/*
 * Reads a signed byte into Client.worldFlags, then an unsigned short with readUnsignedShortLE into
 * PlayerList.playerLimit, in that fixed order.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;
import com.sytetec.scene.entity.actor.PlayerList;

public final class ServerInfoHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        Client.worldFlags = buffer.getByte();
        PlayerList.playerLimit = buffer.readUnsignedShortLE();

        return true;
    }
}

/*
 * Passes Client.incoming and the current opcode to Assets.readEntry, then sets currentOpcode to
 * -1. The packetBuffer and length arguments are not used.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;

public final class ClearPendingActionHandler implements Resettable {
    @Override
    public final boolean handle(int length, ByteBuffer packetBuffer) {
        Assets.readEntry(Client.incoming, Client.currentOpcode);
        Client.currentOpcode = -1;
        return true;
    }
}

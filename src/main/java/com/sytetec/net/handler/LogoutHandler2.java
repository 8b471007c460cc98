/*
 * Calls Assets.clearAll, reads nothing from the packet, and returns false rather than true.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Assets;
import com.sytetec.io.ByteBuffer;

public final class LogoutHandler2 implements Resettable {
    @Override
    public final boolean handle(int length, ByteBuffer packetBuffer) {
        Assets.clearAll();
        return false;
    }

}

/*
 * Reads nothing from the packet and returns true, so the packet is accepted with no effect.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.io.ByteBuffer;

public final class NoOpHandler2 implements Resettable {
    @Override
    public final boolean handle(int length, ByteBuffer packetBuffer) {
        return true;
    }

}

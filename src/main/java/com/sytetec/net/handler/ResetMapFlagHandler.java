/*
 * Sets only sceneShiftX to 0. That is enough to stop MapRegionLoader from shifting either scene
 * shift value on the next region load.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;

public final class ResetMapFlagHandler implements Resettable {
    @Override
    public final boolean handle(int length, ByteBuffer packetBuffer) {
        Client.sceneShiftX = 0;
        return true;
    }

}

/*
 * Unlocks the camera and clears the first five MinimapTables dirty flags. The array must hold at
 * least five entries.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.MinimapTables;
import com.sytetec.io.ByteBuffer;
import com.sytetec.util.CameraController;

public final class ResetViewFlagsHandler implements Resettable {
    @Override
    public final boolean handle(int length, ByteBuffer packetBuffer) {
        CameraController.cameraLocked = false;

        for (int i = 0; i < 5; ++i) {
            MinimapTables.dirtyFlags[i] = false;
        }

        return true;
    }

}

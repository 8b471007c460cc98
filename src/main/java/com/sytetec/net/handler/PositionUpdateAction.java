/*
 * Handles a camera-position packet. It locks the camera and reads the target cell, the height
 * offset, the minimum move step and the move rate, in that order. When the rate is at least 100,
 * it places the camera at once at the cell centre. The camera's Y is the terrain height there,
 * less the offset.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.MinimapTables;
import com.sytetec.io.ByteBuffer;
import com.sytetec.util.CameraController;

public final class PositionUpdateAction implements Resettable {

	@Override
	public final boolean handle(int length, ByteBuffer buffer) {
		CameraController.cameraLocked = true;
		CameraController.targetX = buffer.readShort();
		CameraController.targetZ = buffer.readShort();
		CameraController.cameraHeightOffset = buffer.getByte();
		CameraController.minMoveStep = buffer.readShort();
		CameraController.moveRate = buffer.readShort();
		if (CameraController.moveRate >= 100) {
			CameraController.cameraX = CameraController.targetX * 128 + 64;
			CameraController.cameraZ = CameraController.targetZ * 128 + 64;
			CameraController.cameraY = MinimapTables.getHeight(Client.plane, CameraController.cameraZ,
					CameraController.cameraX) - CameraController.cameraHeightOffset;
		}
		return true;
	}

}

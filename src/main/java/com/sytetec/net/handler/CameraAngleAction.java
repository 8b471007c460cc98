/*
 * Handles a camera-look packet. It locks the camera and reads the focus cell, the height offset,
 * the minimum rotation step and the rotation rate, in that order. When the rate is at least 100,
 * it turns the camera straight at the focus point at once. Lower rates leave the angles unchanged
 * here.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.MinimapTables;
import com.sytetec.io.ByteBuffer;
import com.sytetec.util.CameraController;

public final class CameraAngleAction implements Resettable {

	@Override
	public final boolean handle(int length, ByteBuffer buffer) {
		CameraController.cameraLocked = true;
		CameraController.focusX = buffer.readShort();
		CameraController.focusZ = buffer.readShort();
		CameraController.focusHeightOffset = buffer.getByte();
		CameraController.minRotateStep = buffer.readShort();
		CameraController.rotateRate = buffer.readShort();
		if (CameraController.rotateRate >= 100) {
			// Converts a cell index to the world coordinate of that cell's centre, for example 10
			// * 128 + 64 = 1344.
			int targetX = CameraController.focusX * 128 + 64;
			int targetZ = CameraController.focusZ * 128 + 64;
			int targetY = MinimapTables.getHeight(Client.plane, targetZ, targetX) - CameraController.focusHeightOffset;
			int deltaX = targetX - CameraController.cameraX;
			int deltaY = targetY - CameraController.cameraY;
			int deltaZ = targetZ - CameraController.cameraZ;
			int distance = (int) Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
			// 2048 / (2π) ≈ 325.949 turns radians into a 2048-step circle, and & 0x7ff wraps the
			// result into 0..2047.
			CameraController.pitch = (int) (Math.atan2(deltaY, distance) * 325.949) & 0x7ff;
			CameraController.yaw = (int) (Math.atan2(deltaX, deltaZ) * -325.949) & 0x7ff;
			// Pitch is clamped to 128..383, so a level target (deltaY 0, pitch 0) ends at 128.
			if (CameraController.pitch < 128) {
				CameraController.pitch = 128;
			}
			if (CameraController.pitch > 383) {
				CameraController.pitch = 383;
			}
		}
		return true;
	}

}

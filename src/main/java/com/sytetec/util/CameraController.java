package com.sytetec.util;

import com.sytetec.Client;
import com.sytetec.MinimapTables;
import com.sytetec.render.scene.model.Model;

public final class CameraController {

	public static int cameraX;
	public static int cameraY;
	public static int cameraZ;
	public static int pitch;
	public static int yaw;
	public static int focusX;
	public static int focusZ;
	public static int focusHeightOffset;
	public static int minRotateStep;
	public static int rotateRate;
	public static int targetX;
	public static int targetZ;
	public static int cameraHeightOffset;
	public static int minMoveStep;
	public static int moveRate;
	public static int zoom;
	public static int zoomTarget;
	public static boolean cameraLocked;

	/**
	 * Called repeatedly, this eases the camera toward tile (targetX, targetZ) and turns it to face
	 * (focusX, focusZ). Each step is minStep plus rate/1000 of the remaining gap, clamped so it
	 * never overshoots.
	 */
	public static void updateCamera() {
		// Tiles become fine units at 128 per tile, plus 64 for the tile centre; tile 10 gives
		// 1344.
		int moveSteps2Target = (targetX << 7) + 64;
		int moveStepsZTarget = (targetZ << 7) + 64;
		// getHeight takes z before x; the camera sits cameraHeightOffset above the ground there.
		int moveStepsYTarget = MinimapTables.getHeight(Client.plane, moveStepsZTarget,
				moveSteps2Target) - cameraHeightOffset;
		if (cameraX < moveSteps2Target) {
			// For a gap of 1000 with moveRate 100 and minMoveStep 2, the step is 2 + 100 = 102.
			cameraX += minMoveStep + ((moveSteps2Target - cameraX) * moveRate) / 1000;
			if (cameraX > moveSteps2Target)
				cameraX = moveSteps2Target;
		}
		if (cameraX > moveSteps2Target) {
			cameraX -= minMoveStep + ((cameraX - moveSteps2Target) * moveRate)
					/ 1000;
			if (cameraX < moveSteps2Target)
				cameraX = moveSteps2Target;
		}
		if (cameraY < moveStepsYTarget) {
			cameraY += minMoveStep + ((moveStepsYTarget - cameraY) * moveRate) / 1000;
			if (cameraY > moveStepsYTarget)
				cameraY = moveStepsYTarget;
		}
		if (cameraY > moveStepsYTarget) {
			cameraY -= minMoveStep + ((cameraY - moveStepsYTarget) * moveRate)
					/ 1000;
			if (cameraY < moveStepsYTarget)
				cameraY = moveStepsYTarget;
		}
		if (cameraZ < moveStepsZTarget) {
			cameraZ += minMoveStep + ((moveStepsZTarget - cameraZ) * moveRate) / 1000;
			if (cameraZ > moveStepsZTarget)
				cameraZ = moveStepsZTarget;
		}
		if (cameraZ > moveStepsZTarget) {
			cameraZ -= minMoveStep + ((cameraZ - moveStepsZTarget) * moveRate)
					/ 1000;
			if (cameraZ < moveStepsZTarget)
				cameraZ = moveStepsZTarget;
		}
		moveSteps2Target = (focusX << 7) + 64;
		moveStepsZTarget = (focusZ << 7) + 64;
		moveStepsYTarget = MinimapTables.getHeight(Client.plane, moveStepsZTarget,
				moveSteps2Target) - focusHeightOffset;
		int xd = moveSteps2Target - cameraX;
		int yd = moveStepsYTarget - cameraY;
		int zd = moveStepsZTarget - cameraZ;
		int dist = (int) Math.sqrt((xd * xd) + (zd * zd));
		// 325.949 ~ 2048 / (2 * PI): radians to 2048-step angle units
		int pitch = (int) (Math.atan2(yd, dist) * 325.949D);
		// The mask wraps the angle into 0..2047; negative results wrap too.
		pitch &= 0x7ff;
		int yaw = (int) (Math.atan2(xd, zd) * -325.949D);
		yaw &= 0x7ff;
		// Pitch is held within 128..383.
		if (pitch < 128)
			pitch = 128;
		if (pitch > 383)
			pitch = 383;
		if (CameraController.pitch < pitch) {
			CameraController.pitch += minRotateStep
					+ ((pitch - CameraController.pitch) * rotateRate) / 1000;
			if (CameraController.pitch > pitch)
				CameraController.pitch = pitch;
		}
		if (CameraController.pitch > pitch) {
			CameraController.pitch -= minRotateStep
					+ ((CameraController.pitch - pitch) * rotateRate) / 1000;
			if (CameraController.pitch < pitch)
				CameraController.pitch = pitch;
		}
		int preferedYawFix = 0;
		preferedYawFix = yaw - CameraController.yaw;
		// The yaw goes the shorter way round the circle; a gap of 1500 becomes -548.
		if (preferedYawFix > 1024)
			preferedYawFix -= 2048;
		if (preferedYawFix < -1024)
			preferedYawFix += 2048;
		if (preferedYawFix > 0) {
			CameraController.yaw += minRotateStep + (preferedYawFix * rotateRate) / 1000;
			CameraController.yaw &= 0x7ff;
		}
		if (preferedYawFix < 0) {
			CameraController.yaw -= minRotateStep
			+ (-preferedYawFix * rotateRate) / 1000;
			CameraController.yaw &= 0x7ff;
		}
		int moveYaw = yaw - CameraController.yaw;
		if (moveYaw > 1024)
			moveYaw -= 2048;
		if (moveYaw < -1024)
			moveYaw += 2048;
		// If the step crossed the target, the gap's sign has flipped, so yaw snaps exactly to the
		// target.
		if (moveYaw < 0 && preferedYawFix > 0 || moveYaw > 0
				&& preferedYawFix < 0)
			CameraController.yaw = yaw;
	}

	/**
	 * Places the camera z units from (centreX, centreY, cameraZPos), rotated by pitch y and yaw
	 * plane. Angles are 2048-step values; each product of the sine and cosine tables is shifted
	 * right by 16.
	 */
	public static void setCameraPosition(int z, int y, int centreX,
			int centreY, int plane, int cameraZPos) {
		// The angles are negated to rotate the offset back; an angle of 0 masks to 0 and skips its
		// rotation.
		int k1 = 2048 - y & 0x7ff;
		int l1 = 2048 - plane & 0x7ff;
		int i2 = 0;
		int j2 = 0;
		int k2 = z;
		if (k1 != 0) {
			int l2 = Model.sine[k1];
			int k3 = Model.cosine[k1];
			int i4 = j2 * k3 - k2 * l2 >> 16;
			k2 = j2 * l2 + k2 * k3 >> 16;
			j2 = i4;
		}
		if (l1 != 0) {
			int i3 = Model.sine[l1];
			int l3 = Model.cosine[l1];
			int j4 = k2 * i3 + i2 * l3 >> 16;
			k2 = k2 * l3 - i2 * i3 >> 16;
			i2 = j4;
		}
		cameraX = centreX - i2;
		cameraY = centreY - j2;
		cameraZ = cameraZPos - k2;
		// y becomes the pitch and plane becomes the yaw.
		CameraController.pitch = y;
		yaw = plane;
	}
}

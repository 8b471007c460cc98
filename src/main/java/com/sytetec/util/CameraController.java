/*
 * Holds the camera's position, pitch and yaw in static fields and changes them in two ways.
 * updateCamera eases the camera toward a point above the target tile and turns it toward a focus
 * point, and setCameraPosition places it at once on an orbit around a centre. Angles use 2048
 * steps per turn, masked with 0x7ff, and ground heights come from MinimapTables.getHeight on
 * Client.plane. Callers set the target, focus, offset, step and rate fields before calling
 * updateCamera; each call moves only part of the way, so repeated calls bring the camera to rest.
 */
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
	 * Each axis moves by minMoveStep plus moveRate thousandths of the remaining gap, then is
	 * clamped so it never overshoots. For example, with cameraX 0, target 1000, minMoveStep 10 and
	 * moveRate 200, the step is 10 + 200 = 210.
	 */
	public static void updateCamera() {
		// Tile coordinates become fine units: shifting left by 7 multiplies by 128, and adding 64
		// lands on the tile centre, so tile 3 gives 448.
		int moveStepsXTarget = (targetX << 7) + 64;
		int moveStepsZTarget = (targetZ << 7) + 64;
		// getHeight takes z before x; the camera sits cameraHeightOffset above the ground there.
		int moveStepsYTarget = MinimapTables.getHeight(Client.plane, moveStepsZTarget,
				moveStepsXTarget) - cameraHeightOffset;
		if (cameraX < moveStepsXTarget) {
			cameraX += minMoveStep + ((moveStepsXTarget - cameraX) * moveRate) / 1000;
			if (cameraX > moveStepsXTarget)
				cameraX = moveStepsXTarget;
		}
		if (cameraX > moveStepsXTarget) {
			cameraX -= minMoveStep + ((cameraX - moveStepsXTarget) * moveRate)
					/ 1000;
			if (cameraX < moveStepsXTarget)
				cameraX = moveStepsXTarget;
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
		// The focus point is converted the same way, but it is only used for the viewing angles;
		// the camera position does not move toward it.
		moveStepsXTarget = (focusX << 7) + 64;
		moveStepsZTarget = (focusZ << 7) + 64;
		moveStepsYTarget = MinimapTables.getHeight(Client.plane, moveStepsZTarget,
				moveStepsXTarget) - focusHeightOffset;
		int xd = moveStepsXTarget - cameraX;
		int yd = moveStepsYTarget - cameraY;
		int zd = moveStepsZTarget - cameraZ;
		// dist is the ground-plane distance, so pitch comes from the height gap over that
		// distance.
		int dist = (int) Math.sqrt((xd * xd) + (zd * zd));
		// 325.949 ~ 2048 / (2 * PI): radians to 2048-step angle units
		int pitch = (int) (Math.atan2(yd, dist) * 325.949D);
		// Masking wraps negative angles into 0..2047, and pitch is then clamped to 128..383. For
		// example, -10 becomes 2038 and then clamps to 383.
		pitch &= 0x7ff;
		int yaw = (int) (Math.atan2(xd, zd) * -325.949D);
		yaw &= 0x7ff;
		if (pitch < 128)
			pitch = 128;
		if (pitch > 383)
			pitch = 383;
		// Pitch eases toward its target the same way the position does, using minRotateStep and
		// rotateRate instead.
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
		// The yaw gap is wrapped into -1024..1024 so the camera turns the short way round. For
		// example, target 100 and current 2000 give -1900, which wraps to +148.
		int yawGap = yaw - CameraController.yaw;
		if (yawGap > 1024)
			yawGap -= 2048;
		if (yawGap < -1024)
			yawGap += 2048;
		if (yawGap > 0) {
			CameraController.yaw += minRotateStep + (yawGap * rotateRate) / 1000;
			CameraController.yaw &= 0x7ff;
		}
		if (yawGap < 0) {
			CameraController.yaw -= minRotateStep
			+ (-yawGap * rotateRate) / 1000;
			CameraController.yaw &= 0x7ff;
		}
		// Yaw is masked rather than clamped, so overshoot is caught by recomputing the gap. If the
		// gap's sign flipped, the step passed the target and yaw snaps onto it.
		int moveYaw = yaw - CameraController.yaw;
		if (moveYaw > 1024)
			moveYaw -= 2048;
		if (moveYaw < -1024)
			moveYaw += 2048;
		if (moveYaw < 0 && yawGap > 0 || moveYaw > 0
				&& yawGap < 0)
			CameraController.yaw = yaw;
	}

	/**
	 * Places the camera distance units from (centreX, centreY, centreZ), rotated by pitch and yaw.
	 * Angles are 2048-step values; each product of the sine and cosine tables is shifted right by
	 * 16.
	 */
	public static void setCameraPosition(int distance, int pitch, int centreX,
			int centreY, int yaw, int centreZ) {
		// Both angles are negated modulo 2048 before use, and an angle of 0 skips its rotation,
		// leaving the offset unchanged.
		int pitchAngle = 2048 - pitch & 0x7ff;
		int yawAngle = 2048 - yaw & 0x7ff;
		int offsetX = 0;
		int offsetY = 0;
		int offsetZ = distance;
		if (pitchAngle != 0) {
			int sine = Model.sine[pitchAngle];
			int cosine = Model.cosine[pitchAngle];
			// Pitch rotates the (0, 0, distance) offset in the y-z plane; rotatedY holds the new y
			// so that the old offsetY is still used in the z formula.
			int rotatedY = offsetY * cosine - offsetZ * sine >> 16;
			offsetZ = offsetY * sine + offsetZ * cosine >> 16;
			offsetY = rotatedY;
		}
		if (yawAngle != 0) {
			int sine = Model.sine[yawAngle];
			int cosine = Model.cosine[yawAngle];
			// Yaw then rotates the result in the x-z plane, using the same temporary-variable
			// pattern.
			int rotatedX = offsetZ * sine + offsetX * cosine >> 16;
			offsetZ = offsetZ * cosine - offsetX * sine >> 16;
			offsetX = rotatedX;
		}
		// The camera is placed by subtracting the rotated offset from the centre, and the given
		// angles are stored unchanged.
		cameraX = centreX - offsetX;
		cameraY = centreY - offsetY;
		cameraZ = centreZ - offsetZ;
		CameraController.pitch = pitch;
		CameraController.yaw = yaw;
	}
}

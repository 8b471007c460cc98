/*
 * Serializes the GameSettings values into a byte array and writes it to settingsFile. It writes
 * eleven bytes and then two booleans, in exactly the order GameSettings.load reads them back.
 * Adding or reordering a field needs the same change in load.
 */
package com.sytetec.settings;

import com.sytetec.concurrent.Task;
import com.sytetec.io.OutputBuffer;
import com.sytetec.util.FileUtil;

import java.io.IOException;

/**
 * Saves the user's settings to the settings file.
 */
final class SettingsSaveTask extends Task {

	@Override
	public final void execute() {
		OutputBuffer buffer = new OutputBuffer();
		buffer.setPosition(0);
		// The byte cast keeps only the low eight bits, so 300 would be stored as 44.
		buffer.writeByte((byte) GameSettings.brightness);
		buffer.writeByte((byte) GameSettings.musicVolume);
		buffer.writeByte((byte) GameSettings.soundVolume);
		buffer.writeByte((byte) GameSettings.zoomLevel);
		buffer.writeByte((byte) GameSettings.minimapSize);
		buffer.writeByte((byte) GameSettings.chatEffects);
		buffer.writeByte((byte) GameSettings.splitPrivateChat);
		buffer.writeByte((byte) GameSettings.hitSplatStyle);
		buffer.writeByte((byte) GameSettings.hpBarStyle);
		buffer.writeByte((byte) GameSettings.menuStyle);
		buffer.writeByte((byte) GameSettings.hotkeyMode);
		buffer.putBoolean(GameSettings.animationTweening);
		buffer.putBoolean(GameSettings.displayRoofs);
		try {
			// If close fails, the error is printed and the buffered bytes are still taken and
			// written below.
			buffer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] data = buffer.toByteArray();
		FileUtil.writeFile(GameSettings.settingsFile.getAbsolutePath(), data);
	}

}

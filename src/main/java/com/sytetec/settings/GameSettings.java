package com.sytetec.settings;

import com.sytetec.PathManager;
import com.sytetec.concurrent.TaskExecutor;
import com.sytetec.io.ByteBuffer;
import com.sytetec.util.FileUtil;

import java.io.File;

/**
 * Contains the options which are stored in the settings file.
 */
public final class GameSettings {

	/**
	 * This is settings.bin in the working directory. Its byte layout is fixed only by the field
	 * order in load and SettingsSaveTask, and the two must match.
	 */
	final static File settingsFile = new File(PathManager.getWorkingDir() + "settings.bin");

	/**
	 * The game brightness.
	 */
	static int brightness = -1;

	/**
	 * The music volume.
	 */
	static int musicVolume = 2;

	/**
	 * The sound volume.
	 */
	static int soundVolume = 3;

	/**
	 * The zoom level.
	 */
	static int zoomLevel = 8;

	/**
	 * The minimap size.
	 */
	static int minimapSize = 0;

	/**
	 * Will display chat effects?
	 */
	static int chatEffects = 0;

	/**
	 * The private chat setting.
	 */
	static int splitPrivateChat = 0;

	/**
	 * The hitsplat style.
	 */
	static int hitSplatStyle = 0;

	/**
	 * The entity bar style.
	 */
	static int hpBarStyle = 0;

	/**
	 * The entity menu style.
	 */
	static int menuStyle = 0;

	/**
	 * The hotkey mode.
	 */
	static int hotkeyMode = 0;

	/**
	 * Should animations tween?
	 */
	static boolean animationTweening = true;

	/**
	 * Should roofs be displayed?
	 */
	static boolean displayRoofs = false;

	/**
	 * Writes the settings file on the task pool.
	 */
	private static void save() {
		// The write runs on the task pool, so a setter returns before the file is written. Several
		// quick changes each queue a full save.
		TaskExecutor.runOnPool(new SettingsSaveTask());
	}

	/**
	 * Loads the settings from a file.
	 */
	public static void load() {
		// With no file, every field keeps its declared default.
		if (!settingsFile.exists())
			return;
		ByteBuffer buffer = ByteBuffer.wrap(FileUtil.readFile(settingsFile));
		// Eleven single-byte ints come first, then two booleans. Inserting or reordering a field
		// shifts every later value read from files already written.
		buffer.rewind();
		brightness = buffer.getByte();
		musicVolume = buffer.getByte();
		soundVolume = buffer.getByte();
		zoomLevel = buffer.getByte();
		minimapSize = buffer.getByte();
		chatEffects = buffer.getByte();
		splitPrivateChat = buffer.getByte();
		hitSplatStyle = buffer.getByte();
		hpBarStyle = buffer.getByte();
		menuStyle = buffer.getByte();
		hotkeyMode = buffer.getByte();
		animationTweening = buffer.getBoolean();
		displayRoofs = buffer.getBoolean();
	}

	/**
	 * Gets the brightness.
	 * 
	 * @return The brightness.
	 */
	public static int getBrightness() {
		return brightness;
	}

	/**
	 * Sets the brightness.
	 * 
	 * @param brightness
	 *            Sets the brightness value.
	 */
	public static void setBrightness(int brightness) {
		// No range check is done here. The save casts each int to a byte, so a value such as 200
		// is stored as -56.
		GameSettings.brightness = brightness;
		// Each setter stores the new value and then rewrites every setting, not just this one.
		save();
	}

	/**
	 * Gets the music volume.
	 * 
	 * @return The music volume.
	 */
	public static int getMusicVolume() {
		return musicVolume;
	}

	/**
	 * Sets the music volume.
	 * 
	 * @param musicVolume
	 *            The music volume to set.
	 */
	public static void setMusicVolume(int musicVolume) {
		GameSettings.musicVolume = musicVolume;
		save();
	}

	/**
	 * Gets the sound volume.
	 * 
	 * @return The sound volume.
	 */
	public static int getSoundVolume() {
		return soundVolume;
	}

	/**
	 * Sets the sound volume.
	 * 
	 * @param soundVolume
	 *            The sound volume to set.
	 */
	public static void setSoundVolume(int soundVolume) {
		GameSettings.soundVolume = soundVolume;
		save();
	}

	/**
	 * Gets the current zoom level.
	 * 
	 * @return The zoom level.
	 */
	public static int getZoomLevel() {
		return zoomLevel;
	}

	/**
	 * Sets the zoom level.
	 * 
	 * @param zoomLevel
	 *            The zoom level to set.
	 */
	public static void setZoomLevel(int zoomLevel) {
		GameSettings.zoomLevel = zoomLevel;
		save();
	}

	/**
	 * Gets the minimap size.
	 * 
	 * @return The minimap size.
	 */
	public static int getMinimapSize() {
		return minimapSize;
	}

	/**
	 * Sets the minimap size.
	 * 
	 * @param minimapSize
	 *            The minimap size to set.
	 */
	public static void setMinimapSize(int minimapSize) {
		GameSettings.minimapSize = minimapSize;
		save();
	}

	/**
	 * Gets the chat effects.
	 * 
	 * @return The chat effects.
	 */
	public static int getChatEffects() {
		return chatEffects;
	}

	/**
	 * Sets the chat effects.
	 * 
	 * @param chatEffects
	 *            The chat effects to set.
	 */
	public static void setChatEffects(int chatEffects) {
		GameSettings.chatEffects = chatEffects;
		save();
	}

	/**
	 * Gets the splitPrivateChat value.
	 * 
	 * @return The splitPrivateChat value.
	 */
	public static int getSplitPrivateChat() {
		return splitPrivateChat;
	}

	/**
	 * Sets the splitPrivateChat value.
	 * 
	 * @param splitPrivateChat
	 *            The splitPrivateChat value.
	 */
	public static void setSplitPrivateChat(int splitPrivateChat) {
		GameSettings.splitPrivateChat = splitPrivateChat;
		save();
	}

	/**
	 * Gets the new hitsplat mode.
	 * 
	 * @return The new hitsplat mode.
	 */
	public static int getHitSplatStyle() {
		return hitSplatStyle;
	}

	/**
	 * Sets the new hitsplat mode.
	 * 
	 * @param newHitSplat
	 *            The new hitsplat mode.
	 */
	public static void setHitSplatStyle(int newHitSplat) {
		GameSettings.hitSplatStyle = newHitSplat;
		save();
	}

	/**
	 * Gets the entity hp bar display level.
	 * 
	 * @return The entity hp bar display level.
	 */
	public static int getHpBarStyle() {
		return hpBarStyle;
	}

	/**
	 * Sets the entity hp bar display level.
	 * 
	 * @param friendlyHpBar
	 *            The entity hp bar display level.
	 */
	public static void setHpBarStyle(int friendlyHpBar) {
		GameSettings.hpBarStyle = friendlyHpBar;
		save();
	}

	/**
	 * Gets the right-click menu style.
	 * 
	 * @return The right-click menu style.
	 */
	public static int getMenuStyle() {
		return menuStyle;
	}

	/**
	 * Sets the right-click menu style.
	 * 
	 * @param menuStyle
	 *            The right-click menu style value.
	 */
	public static void setMenuStyle(int menuStyle) {
		GameSettings.menuStyle = menuStyle;
		save();
	}

	/**
	 * Gets the hotkey mode.
	 * 
	 * @return The hotkey mode.
	 */
	public static int getHotkeyMode() {
		return hotkeyMode;
	}

	/**
	 * Sets the hotkey mode.
	 * 
	 * @param hotkeyMode
	 *            The hotkey mode.
	 */
	public static void setHotkeyMode(int hotkeyMode) {
		GameSettings.hotkeyMode = hotkeyMode;
		save();
	}

	/**
	 * Checks if animations are being interpolated.
	 * 
	 * @return {@code true} if animations are smoothed, {@code false} otherwise.
	 */
	public static boolean isAnimationTweening() {
		return animationTweening;
	}

	/**
	 * Changes the value of the animation smoothing.
	 * 
	 * @param animationTweening
	 *            If animations should be smoothed.
	 */
	public static void setAnimationTweening(boolean animationTweening) {
		GameSettings.animationTweening = animationTweening;
		save();
	}

	/**
	 * Checks if roofs are being displayed.
	 * 
	 * @return {@code true} if roofs are being displayed, {@code false}
	 *         otherwise.
	 */
	public static boolean isDisplayRoofs() {
		return displayRoofs;
	}

	/**
	 * Changes the value of roof rendering.
	 * 
	 * @param displayRoofs
	 *            If roofs should be displayed.
	 */
	public static void setDisplayRoofs(boolean displayRoofs) {
		GameSettings.displayRoofs = displayRoofs;
		save();
	}

}

/*
 * Keeps the client's settings in one shared Properties table that starts from built-in defaults,
 * is overlaid with the saved client.prop file, and is copied into static fields of other classes
 * when the class loads. Typed getters read from the table, and each set call updates it and queues
 * SaveSettingsTask on the pool, which writes keys back to the same file.
 */
package com.sytetec;

import app.console.Console;
import com.sytetec.concurrent.Task;
import com.sytetec.concurrent.TaskExecutor;
import com.sytetec.config.AppInfo;
import com.sytetec.world.PlayerSlots;
import com.sytetec.settings.Feature;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Logger;

public final class ClientProperties {
	
	static final String propertiesFile = PathManager.getWorkingDir() + "client.prop";
	private static final Logger logger = Logger.getLogger(ClientProperties.class.getName());
	private static final Task saveTask = new SaveSettingsTask();
	
	static final Properties properties = new Properties();

	static {
		logger.info("Loading game properties");
		set("name", "SyteTec");
		set("default-world", "-1");
		set("console-color", "5320850");
		set("console-alpha", "175");
		set("remember-me", "false");
		set("saved-username", "");
		set("saved-privilege", "0");
		set("favorite-world", "-1");
		set("file-server-enabled", "true");
		// Defaults are set first and the file is loaded over them, so saved values win and keys
		// absent from the file keep their defaults.
		if (new File(propertiesFile).exists()) {
			try (FileInputStream in = new FileInputStream(propertiesFile)) {
				properties.load(in);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		// Copies the merged values into other classes' static fields; later set calls update only
		// the table, not these copies.
		AppInfo.NAME = properties.getProperty("name");
		Console.color = getInt("console-color");
		Console.alpha = getInt("console-alpha");

		ClientConfig.savedUsername = properties.getProperty("saved-username");
		PlayerSlots.favoriteId = getInt("favorite-world");
		Feature.FILE_SERVER_ENABLED.setEnabled(getBoolean("file-server-enabled"));
		
	}

	public static final boolean isSytetec() {
		return properties.getProperty("name").toLowerCase().contains("sytetec");
	}
	
	public static final boolean isSoulspawn() {
		return properties.getProperty("name").toLowerCase().contains("soulspawn");
	}
	
	
	public static final String getString(final String key) {
		return properties.getProperty(key);
	}

	/**
	 * A missing key (parseInt of null) and a non-numeric value both give -1, which cannot be told
	 * apart from a stored -1.
	 */
	public static final int getInt(final String key) {
		try {
			return Integer.parseInt(properties.getProperty(key));
		} catch (final NumberFormatException exception) {
			return -1;
		}
	}

	/**
	 * Only "true" in any letter case gives true; a missing key gives false.
	 */
	public static final boolean getBoolean(final String key) {
		try {
			return Boolean.parseBoolean(properties.getProperty(key));
		} catch (final Exception e) {
			return false;
		}
	}

	public static void set(final String key, final Object value) {
		properties.setProperty(key, value.toString());
		TaskExecutor.runOnPool(saveTask);
	}
	
}

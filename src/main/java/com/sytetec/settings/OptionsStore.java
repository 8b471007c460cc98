package com.sytetec.settings;

import com.sytetec.PathManager;
import com.sytetec.concurrent.Task;
import com.sytetec.concurrent.TaskExecutor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Loads and saves the user settings.
 */
public final class OptionsStore {

	/**
	 * The option save task.
	 */
	private static final Task saveTask = new OptionsSaveTask();

	/**
	 * Removes the old game.dat file and loads all of the values, writing
	 * them out when they could not be loaded.
	 */
	public static void initialize() {
		// The old game.dat is deleted on every start, so settings are read only from options.dat.
		File optionsFile = new File(PathManager.getWorkingDir() + "game.dat");
		if (optionsFile.exists()) {
			optionsFile.delete();
		}
		// A missing or unreadable options file is replaced by a save of the current values.
		if (!loadOptions()) {
			TaskExecutor.runOnSingleThread(saveTask);
		}
	}

	/**
	 * Saves the values to the general options file.
	 */
	public final static void save() {
		// Every save reuses the one task on the single-thread executor.
		TaskExecutor.runOnSingleThread(saveTask);
	}

	/**
	 * Loads the options.
	 * 
	 * @return {@code True} if the options existed and were loaded,
	 *         {@code false} otherwise.
	 */
	private static boolean loadOptions() {
		if (!new File(PathManager.getWorkingDir() + "options.dat").exists()) {
			return false;
		}
		try (RandomAccessFile binary = new RandomAccessFile(PathManager.getWorkingDir() + "options.dat", "r")) {
			// The layout is a count byte, then for each entry a name, a type tag (0 boolean, 1
			// int, 2 string) and the value.
			byte amount = binary.readByte();
			for (int i = 0; i < amount; i++) {
				String name = binary.readUTF();
				byte type = binary.readByte();
				Object value = null;
				switch (type) {
				case 0: {
					value = binary.readBoolean();
				}
					break;

				case 1: {
					value = binary.readInt();
				}
					break;

				case 2: {
					value = binary.readUTF();
				}
					break;
				}
				if (name != null && value != null) {
					set(name, value);
				}
			}
		} catch (IOException e) {
			// Values applied before the failure stay set.
			return false;
		}
		return true;
	}

	/**
	 * Sets the value of a setting.
	 * 
	 * @param name
	 *            The name of the setting.
	 * @param value
	 *            The value of the setting.
	 */
	private static void set(String name, Object value) {
		// Names match case-insensitively. An unknown name changes nothing, and the value's type is
		// not checked.
		for (Setting setting : Setting.values()) {
			if (setting.getName().toLowerCase().equals(name.toLowerCase())) {
				setting.setValue(value);
			}
		}
	}

}

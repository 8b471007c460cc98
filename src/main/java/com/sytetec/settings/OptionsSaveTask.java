/*
 * Writes options.dat in the working directory. The file holds a count byte, then for each Setting
 * its lowercased name, a type tag (0 boolean, 1 integer, 2 string) and the value. IO errors are
 * printed, not thrown.
 */
package com.sytetec.settings;

import com.sytetec.PathManager;
import com.sytetec.concurrent.Task;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A task which saves user options to a file.
 */
final class OptionsSaveTask extends Task {

	@Override
	public final void execute() {
		try {
			RandomAccessFile binary = new RandomAccessFile(PathManager.getWorkingDir() + "options.dat", "rw");
			// The count is stored in one byte, which fits the enum's current 15 constants.
			binary.writeByte(Setting.values().length);
			for (int i = 0; i < Setting.values().length; i++) {
				Setting set = Setting.values()[i];
				if (set != null) {
					// The name is lowercased because OptionsStore.set matches names without regard
					// to case.
					binary.writeUTF(set.getName().toLowerCase());
					if (set.isBoolean()) {
						binary.writeByte(0);
						binary.writeBoolean(set.getBooleanValue());
					}
					if (set.isInteger()) {
						binary.writeByte(1);
						binary.writeInt(set.getIntValue());
					}
					if (set.isString()) {
						binary.writeByte(2);
						binary.writeUTF(set.getStringValue());
					}
				}
			}
			binary.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}

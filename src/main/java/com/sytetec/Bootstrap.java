package com.sytetec;

import com.sytetec.settings.GameSettings;
import com.sytetec.settings.OptionsStore;

/**
 * Loads what the program saved before: the options, the settings and the XP counter.
 */
public final class Bootstrap {

	public static void initialize() {
		OptionsStore.initialize();
		GameSettings.load();
		RandomGenerator.reset();
		RandomGenerator.load();
	}
}

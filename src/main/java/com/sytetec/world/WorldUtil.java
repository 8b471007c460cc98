package com.sytetec.world;

import com.sytetec.config.AppInfo;

public final class WorldUtil {

	/** A world of the game this client was started for can be played from here. */
	public static boolean isAvailable(String game) {
		return game != null && game.equalsIgnoreCase(AppInfo.NAME);
	}
}

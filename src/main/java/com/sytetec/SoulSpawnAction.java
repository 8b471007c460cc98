/*
 * A launcher button listener whose click selects the SoulSpawn game.
 */
package com.sytetec;

final class SoulSpawnAction extends SyteTecAction {

	SoulSpawnAction(SplashScreen splash) {
		super(splash, "SoulSpawn");
	}
}

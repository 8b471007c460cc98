/*
 * A Runnable that writes RandomGenerator's counter file on whichever thread runs it.
 */
package com.sytetec.settings;

import com.sytetec.RandomGenerator;

public final class FlushTask implements Runnable {

	@Override
	public final void run() {
		RandomGenerator.writeCounterFile();
	}

}

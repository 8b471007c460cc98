package com.sytetec.ui.counter;

import static com.sytetec.ClientHarness.await;
import static com.sytetec.ClientHarness.choose;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sytetec.Client;
import com.sytetec.PacketFeed;
import com.sytetec.PathManager;
import com.sytetec.RandomGenerator;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import org.junit.jupiter.api.Test;

/** The XP counter beside the minimap: its menu, the drops of packet 125 and counter.dat. */
class XpCounterTest {

	/** The orb beside the minimap; its menu from the top: Extras, Show, Pause, Reset counter. */
	static final int ORB_X = 730, ORB_Y = 45;

	/** The total saved in counter.dat, after its shown flag. */
	private static int savedTotal() {
		try (DataInputStream in = new DataInputStream(new FileInputStream(new File(PathManager.getWorkingDir(), "counter.dat")))) {
			in.readByte();
			return in.readInt();
		} catch (Exception e) {
			return -1;
		}
	}

	@Test
	void menuShowsPausesAndResetsTheCounterWhoseDropsRiseAndAreSaved() throws Exception {
		try (PacketFeed feed = new PacketFeed()) {
			XpCounterPanel counter = Client.xpCounterPanel;
			choose(ORB_X, ORB_Y, 1);
			assertTrue(counter.isVisible());
			int total = RandomGenerator.savedCounter;
			feed.send(125, 0, 6, 0, 0, 0, 50);
			assertEquals(1, counter.gainDrops.size());
			await(() -> savedTotal() == total + 50);
			await(() -> counter.gainDrops.isEmpty());
			choose(ORB_X, ORB_Y, 2);
			feed.send(125, 0, 6, 0, 0, 0, 50);
			assertEquals(total + 50, RandomGenerator.savedCounter, "a paused counter adds nothing");
			choose(ORB_X, ORB_Y, 3);
			assertEquals(0, RandomGenerator.savedCounts[6]);
			await(() -> savedTotal() == 0);
		}
	}
}

/*
 * Checks the XP counter against a counter.dat written before the client starts, holding a shown
 * flag byte, a four-byte total and a trailing short. The tests run in order: the first checks what
 * the client loaded, and the second drives the orb menu and packet 125 while polling the file for
 * the saved total. Both read the same static panel and counter fields, so the second starts from
 * whatever state the first left.
 */
package com.sytetec.ui.counter;

import static com.sytetec.ClientHarness.await;
import static com.sytetec.ClientHarness.choose;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sytetec.Client;
import com.sytetec.ClientHarness;
import com.sytetec.PacketFeed;
import com.sytetec.PathManager;
import com.sytetec.RandomGenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The XP counter beside the minimap: its menu, the drops of packet 125 and counter.dat. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class XpCounterTest {

	/** The orb beside the minimap; its menu from the top: Extras, Show, Pause, Reset counter. */
	static final int ORB_X = 730, ORB_Y = 45;

	/** The total saved in counter.dat, after its shown flag. */
	private static int savedTotal() {
		// Opens counter.dat in the client's working directory on each call, so it sees the latest
		// write.
		try (DataInputStream in = new DataInputStream(new FileInputStream(new File(PathManager.getWorkingDir(), "counter.dat")))) {
			in.readByte();
			return in.readInt();
		} catch (Exception e) {
			// Returns -1 on any failure, such as a missing or short file, so an await keeps
			// polling until the file reads back.
			return -1;
		}
	}

	/** A run before this one left the counter shown with a large total. */
	@BeforeAll
	static void savedByAnEarlierRun() throws Exception {
		// Runs before any test starts the client, so the first start finds this file.
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(PathManager.getWorkingDir(), "counter.dat")))) {
			out.writeByte(1);
			// A total of one billion, whose long formatted label tests the panel width.
			out.writeInt(1_000_000_000);
			out.writeShort(0);
		}
	}

	@Test
	@Order(1)
	void theCounterComesBackShownAndWideEnoughForItsTotal() throws Exception {
		ClientHarness.start();
		assertTrue(Client.xpCounterPanel.isVisible());
		// The panel must be wider than the Total label for the loaded one billion.
		assertTrue(Client.xpCounterPanel.width > Client.font.stringWidth("Total: " + Client.numberFormat.format(1_000_000_000)));
	}

	@Test
	@Order(2)
	void menuShowsPausesAndResetsTheCounterWhoseDropsRiseAndAreSaved() throws Exception {
		try (PacketFeed feed = new PacketFeed()) {
			XpCounterPanel counter = Client.xpCounterPanel;
			// Option 1 is Show, which toggles: the first choice hides the panel and the second
			// shows it again.
			choose(ORB_X, ORB_Y, 1);
			assertFalse(counter.isVisible());
			choose(ORB_X, ORB_Y, 1);
			assertTrue(counter.isVisible());
			int total = RandomGenerator.savedCounter;
			// Skill 6 gains 50, given in the four bytes after the skill.
			feed.send(125, 0, 6, 0, 0, 0, 50);
			assertEquals(1, counter.gainDrops.size());
			// The new total must reach the file, and the drop must then expire.
			await(() -> savedTotal() == total + 50);
			await(() -> counter.gainDrops.isEmpty());
			// Option 2 pauses the counter.
			choose(ORB_X, ORB_Y, 2);
			feed.send(125, 0, 6, 0, 0, 0, 50);
			assertEquals(total + 50, RandomGenerator.savedCounter, "a paused counter adds nothing");
			// Option 3 resets skill 6's count and the saved total.
			choose(ORB_X, ORB_Y, 3);
			assertEquals(0, RandomGenerator.savedCounts[6]);
			await(() -> savedTotal() == 0);
		}
	}
}

/*
 * Opens the extras panel through option 0 of the orb menu at 730, 45, then clicks its reclaim
 * button and waits for the client to send packet 103 carrying the text reclaim.
 */
package com.sytetec.widget.extras;

import static com.sytetec.ClientHarness.await;
import static com.sytetec.ClientHarness.choose;
import static com.sytetec.ClientHarness.click;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sytetec.Client;
import com.sytetec.PacketFeed;

import org.junit.jupiter.api.Test;

/** The extras panel, opened from the orb beside the minimap. */
class ExtrasPanelTest {

	@Test
	void orbOpensThePanelWhoseReclaimButtonAsksTheServer() throws Exception {
		try (PacketFeed feed = new PacketFeed()) {
			choose(730, 45, 0);
			assertTrue(Client.extrasPanel.isVisible());
			// The reclaim button sits at 480, 120.
			click(480, 120);
			await(() -> feed.sent(103, "reclaim"));
		}
	}
}

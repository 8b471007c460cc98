/*
 * Plays out quick prayer setup through mouse clicks on the prayer orb, with PacketFeed sending the
 * prayer tab interface (packet 71) and the Prayer level (packet 134). Choosing from the orb menu
 * swaps tab 5 for a selection interface. There, clicks toggle prayer configs, subject to level
 * checks and conflicts, and a done button restores the original tab. A later left click on the orb
 * is expected to send packet 185 for what was selected.
 */
package com.sytetec.prayer;

import static com.sytetec.ClientHarness.await;
import static com.sytetec.ClientHarness.choose;
import static com.sytetec.ClientHarness.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.widget.ChatState;
import com.sytetec.Client;
import com.sytetec.ClientHarness;
import com.sytetec.PacketFeed;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.ui2.Widget;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** Quick prayers from the prayer orb, against a server that sends the prayer tab and the levels. */
class QuickPrayersTest {

	/**
	 * The prayer orb's screen position beside the minimap.
	 */
	static final int ORB_X = 535, ORB_Y = 86;

	/** Clicks a button of the prayer tab's interface, drawn at 547, 205. */
	private static void clickPrayer(int id) throws Exception {
		// Finds the button inside the interface currently in tab 5, then clicks 4 pixels inside
		// its top-left corner.
		int[] at = ClientHarness.find(Widget.getWidget(Client.tabInterfaceIds[5]), 547, 205, id);
		click(at[0] + 4, at[1] + 4);
	}

	@Test
	void orbSelectsQuickPrayersWithLevelChecksAndConflictsThenTurnsThemOn() throws Exception {
		try (PacketFeed feed = new PacketFeed()) {
			// Tab 5 gets interface 5608, and skill 5 is set to level 1.
			feed.send(71, 0, 5608 >> 8, 5608 & 0xff, 5, 0);
			feed.send(134, 0, 5, 0, 0, 0, 0, 1);
			// Waits for the game screen before clicking.
			await(() -> !Client.titleScreenActive && PanelManager.titleBarPanel != null);
			// With nothing selected, a left click only prints the hint.
			click(ORB_X, ORB_Y);
			assertEquals("Right-click the Prayer button next to the minimap to select some.", ChatState.texts[0]);
			// Option 1 opens the selection interface in tab 5.
			choose(ORB_X, ORB_Y, 1);
			assertEquals(22923, Client.tabInterfaceIds[5]);
			assertEquals(5, Client.currentTab);
			clickPrayer(22964);
			assertEquals(1, Client.varps[650]);
			clickPrayer(22969);
			assertEquals(0, Client.varps[655]);
			assertTrue(Arrays.asList(ChatState.texts).contains("You need a Prayer level of 10 to use Rock Skin."));
			assertEquals(1, Client.varps[650], "the refused Rock Skin leaves Thick Skin on");
			// Level 99 lifts the level check.
			feed.send(134, 0, 5, 0, 0, 0, 0, 99);
			clickPrayer(22969);
			assertEquals(1, Client.varps[655]);
			assertEquals(0, Client.varps[650], "Rock Skin turns Thick Skin off");
			// Closes the selection and restores 5608.
			clickPrayer(22990);
			assertEquals(5608, Client.tabInterfaceIds[5]);
			click(ORB_X, ORB_Y);
			// The orb click is expected to send packet 185 with Rock Skin's payload.
			await(() -> feed.sent(185, "\u0015\u00ec"));
			assertFalse(feed.sent(185, "\u0015\u00e9"), "Thick Skin, no longer selected, stays off");
			// Switching tab 5 to 21356 makes the orb open a different selection interface, 22992.
			feed.send(71, 0, 21356 >> 8, 21356 & 0xff, 5, 0);
			choose(ORB_X, ORB_Y, 1);
			assertEquals(22992, Client.tabInterfaceIds[5]);
			clickPrayer(23042);
			assertEquals(1, Client.varps[690]);
			clickPrayer(23029);
			assertEquals(1, Client.varps[677]);
			assertEquals(0, Client.varps[690], "Sap Warrior turns Leech Strength off, as Leech Strength does Sap Warrior");
		}
	}
}

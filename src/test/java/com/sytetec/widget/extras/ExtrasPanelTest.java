package com.sytetec.widget.extras;

import static com.sytetec.ClientHarness.await;
import static com.sytetec.ClientHarness.choose;
import static com.sytetec.ClientHarness.click;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.widget.ChatState;
import com.sytetec.Client;
import com.sytetec.ClientHarness;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** The extras panel, opened from the orb beside the minimap, against the game server stand-in. */
class ExtrasPanelTest {

	@Test
	void orbOpensThePanelWhoseReclaimButtonAsksTheServer() throws Exception {
		ClientHarness.enterGame("Extras");
		choose(730, 45, 0);
		assertTrue(Client.extrasPanel.isVisible());
		click(480, 120);
		await(() -> Arrays.asList(ChatState.texts).contains("You have no purchases to reclaim."));
		ClientHarness.leaveGame();
	}
}

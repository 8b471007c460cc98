/*
 * Checks login and logout through the game loop after ClientHarness has started the client: login
 * returns 2 when accepted, 3 when the password is wrong and -2 when a field is empty, before any
 * connection is made.
 */
package com.sytetec;

import static com.sytetec.ClientHarness.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.widget.ChatState;
import com.sytetec.config.SkillInfo;
import com.sytetec.prayer.ShopManager;
import com.sytetec.ui.GameState;
import com.sytetec.ui.StateManager;
import com.sytetec.ui.menu.WorldListScreen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Login and logout against the game server stand-in, through the game loop. */
class LoginTest {

	@BeforeAll
	static void titleScreen() throws Exception {
		ClientHarness.start();
	}

	@Test
	void newNameLogsInAndTheLogoutButtonReturnsToTheTitleScreenClosingWhatWasOpen() throws Exception {
		assertEquals(2, Assets.login("Newcomer", "first", false));
		assertEquals(GameState.LOGGED_IN, StateManager.getState());
		await(() -> Client.tabInterfaceIds[10] == 2449 && SkillInfo.currentLevels[3] == 10
				&& ChatState.texts[0] != null && ChatState.texts[0].contains("Newcomer"));
		ClientHarness.type("::spawn\n");
		await(() -> Client.mainInterfaceId == ShopManager.soulSpawnInterfaceId);
		// Clicking button 2458 with the spawn interface open must reach the title screen with the
		// chat texts null, and the next login must find no interface open.
		Assets.clickButton(2458);
		await(() -> !Client.loggedIn && WorldListScreen.getActiveScreen() != null);
		assertEquals(GameState.TITLE, StateManager.getState());
		assertEquals(null, ChatState.texts, "the last session's chat is dropped");
		assertEquals(2, Assets.login("Newcomer", "first", false));
		await(() -> !Client.titleScreenActive && Client.mainInterfaceId == -1);
		ClientHarness.type("a");
		// With no interface left open, the typed key lands in the chat line.
		assertEquals("a", ChatState.chatLine, "keys go to the chat, not a search box left open");
	}

	@Test
	void wrongPasswordIsRefusedWithTheRegisterLink() throws Exception {
		assertEquals(2, Assets.login("Owner", "right", false));
		// The first login ties Owner to the password right, so the later one with another password
		// is refused.
		ClientHarness.leaveGame();
		assertEquals(3, Assets.login("Owner", "wrong", false));
		assertFalse(Client.loggedIn);
		assertTrue(Client.errorMessage.contains("register"));
	}

	@Test
	void emptyFieldIsRefusedBeforeConnecting() {
		assertEquals(-2, Assets.login("Someone", "", false));
		assertEquals("Please enter your username and password.", Client.errorMessage);
	}
}

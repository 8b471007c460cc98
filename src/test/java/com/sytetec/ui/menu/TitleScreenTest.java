/*
 * Exercises the title screen through synthetic clicks and keys at fixed screen coordinates: the
 * login fields, the remember-me toggle, the error box, the world list, the console and the
 * settings tab. Each test starts from the shared client with the error message cleared and the
 * console closed, because both are static and carry over between tests. Changes that persist are
 * checked by polling the saved client.prop or options.dat text.
 */
package com.sytetec.ui.menu;

import static com.sytetec.ClientHarness.await;
import static com.sytetec.ClientHarness.click;
import static com.sytetec.ClientHarness.key;
import static com.sytetec.ClientHarness.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.console.Console;
import com.sytetec.Client;
import com.sytetec.ClientHarness;
import com.sytetec.ClientProperties;
import com.sytetec.settings.Setting;
import com.sytetec.world.PlayerSlots;

import java.awt.event.KeyEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The title screen's jobs, through clicks and keys on the applet. */
class TitleScreenTest {

	/** The login form's panel starts at 101, 225; its fields at 302, 100 and 302, 150 in it. */
	static final int FORM_X = 101 + 302, FORM_Y = 225;

	@BeforeEach
	void titleScreen() throws Exception {
		ClientHarness.start();
		Client.errorMessage = "";
		if (Console.open) {
			Console.toggle();
		}
	}

	@Test
	void typingFillsTheNameThenThePassword() throws Exception {
		// Empties both fields so they hold only the typed text.
		Client.username = "";
		Client.password = "";
		// Clicks 10 pixels into the name field, which sits at 302, 100 in the form panel.
		click(FORM_X + 10, FORM_Y + 110);
		type("bob smith");
		// Each word is expected to be capitalised.
		assertEquals("Bob Smith", Client.username);
		// Tab moves input to the password field, which keeps its case.
		key(KeyEvent.VK_TAB, '\t');
		type("secret");
		assertEquals("secret", Client.password);
		assertEquals("Bob Smith", Client.username);
	}

	@Test
	void rememberMeIsSavedInClientProp() throws Exception {
		boolean before = ClientProperties.getBoolean("remember-me");
		// The remember-me box sits 185 pixels below the top of the form.
		click(FORM_X + 10, FORM_Y + 185);
		assertEquals(!before, ClientProperties.getBoolean("remember-me"));
		// The saved file must hold the new value, for example remember-me=true after false.
		await(() -> {
			try {
				return ClientHarness.saved("client.prop").contains("remember-me=" + !before);
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	void errorBoxClosesOnItsCross() throws Exception {
		Client.errorMessage = "Invalid username or password.";
		// The cross is 14 pixels in from the right edge of a 214-wide box that starts at 101 +
		// 281, so x = 582 and y = 304.
		click(101 + 281 + 214 - 14, FORM_Y + 79);
		assertEquals("", Client.errorMessage);
	}

	@Test
	void worldListSelectsAndFavouritesWorlds() throws Exception {
		// The world button at 554, 440 opens the list.
		click(FORM_X + 107 + 44, FORM_Y + 215);
		assertTrue(WorldListScreen.showWorldList);
		// The rows start at 108: the SyteTec header, world 1, the SoulSpawn header, world 2.
		click(101 + 300, 108 + 3 * 19 + 10);
		// The click at y 108 + 3 * 19 + 10 = 175 lands in the fourth row, world 2.
		assertEquals(2, PlayerSlots.getSelected().id);
		// Pressing 1 selects world 1 by key.
		key(KeyEvent.VK_1, '1');
		assertEquals(1, PlayerSlots.getSelected().id);
		// Row 1, world 1, is at y 137; x 131 is near the left edge, where the favourite toggle is
		// expected.
		click(101 + 30, 108 + 19 + 10);
		assertEquals(1, PlayerSlots.favoriteId);
		await(() -> {
			try {
				return ClientHarness.saved("client.prop").contains("favorite-world=1");
			} catch (Exception e) {
				return false;
			}
		});
		// A click at 181, 89 closes the list.
		click(101 + 40 + 40, 75 + 14);
		assertFalse(WorldListScreen.showWorldList);
	}

	@Test
	void consoleRunsClsAndReportsUnknownCommands() throws Exception {
		click(FORM_X + 10, FORM_Y + 110);
		key(KeyEvent.VK_BACK_QUOTE, '`');
		assertTrue(Console.open);
		type("hello");
		key(KeyEvent.VK_ENTER, '\n');
		// Unknown input is echoed back as an error line.
		assertEquals("Unknown command: hello", Console.lines[0]);
		type("cls");
		key(KeyEvent.VK_ENTER, '\n');
		// cls leaves one empty line and nothing after it.
		assertEquals("", Console.lines[0]);
		assertEquals(null, Console.lines[1]);
	}

	@Test
	void settingsTabClickCyclesASettingAndSavesIt() throws Exception {
		// Tab 1 is the settings tab, whose first entry sits at 50, 15.
		TabController.setTab(1);
		try {
			boolean before = Setting.SHOW_ALL_ANIMS.getBooleanValue();
			click(50, 15);
			assertEquals(!before, Setting.SHOW_ALL_ANIMS.getBooleanValue());
			await(() -> {
				try {
					return ClientHarness.saved("options.dat").contains("show all animations");
				} catch (Exception e) {
					return false;
				}
			});
		} finally {
			TabController.setTab(1);
		}
	}
}

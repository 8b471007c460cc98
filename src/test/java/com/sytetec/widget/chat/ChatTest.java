/*
 * Logs a fresh player into the game server through ClientHarness before each test and out after
 * it, then types and clicks in the chat area. It checks caret editing and public chat. It checks
 * that :: commands and the backtick console both open the spawn interface. It also checks that
 * clicking a chat tab changes the channel and cycles the saved public filter.
 */
package com.sytetec.widget.chat;

import static com.sytetec.ClientHarness.await;
import static com.sytetec.ClientHarness.click;
import static org.junit.jupiter.api.Assertions.assertEquals;

import app.console.Console;
import app.widget.ChatState;
import com.sytetec.Client;
import com.sytetec.ClientHarness;
import com.sytetec.GameApplet;
import com.sytetec.prayer.ShopManager;
import com.sytetec.settings.GameSettings;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Typing in the chat box and its channel tabs, against the game server stand-in. */
class ChatTest {

	@BeforeEach
	void enterGame() throws Exception {
		// A suffix of 0 to 999 taken from the clock varies the player name between tests.
		ClientHarness.enterGame("Chatter" + System.nanoTime() % 1000);
	}

	@AfterEach
	void leave() throws Exception {
		ClientHarness.leaveGame();
	}

	@Test
	void typingEditsTheLineAtTheCaretAndEnterSendsChatOrACommand() throws Exception {
		ClientHarness.type("hllo");
		GameApplet applet = GameApplet.getInstance();
		// Three Ctrl+Left presses move the caret from 4 to 1, one character each, so the e lands
		// after the h.
		for (int i = 0; i < 3; i++) {
			applet.dispatchEvent(new KeyEvent(applet, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
		}
		ClientHarness.type("e");
		assertEquals("hello", ChatState.chatLine);
		ClientHarness.type("\n");
		assertEquals("hello", ChatState.texts[0], "the player's own public chat shows");
		// Type 2 is the player's own public chat.
		assertEquals(2, ChatState.types[0]);
		// The :: prefix sends a command, which opens the spawn interface and clears the line.
		ClientHarness.type("::spawn\n");
		await(() -> Client.mainInterfaceId == ShopManager.soulSpawnInterfaceId);
		assertEquals("", ChatState.chatLine);
	}

	@Test
	void theBacktickOpensTheConsoleWhoseLinesGoToTheServerAsCommands() throws Exception {
		// The backtick opens the console, so spawn and Enter go to the console.
		ClientHarness.type("`spawn\n");
		await(() -> Client.mainInterfaceId == ShopManager.soulSpawnInterfaceId);
		assertEquals("", ChatState.chatLine, "the console took the keys");
		// A second backtick closes it.
		ClientHarness.type("`");
		assertEquals(false, Console.open);
	}

	@Test
	void clickingATabSelectsItAndCyclesItsSavedFilter() throws Exception {
		int before = GameSettings.getSplitPrivateChat();
		// The Public tab is at 147, 490; each click advances the filter mod 4, so 3 wraps to 0.
		click(147, 490);
		assertEquals(1, ChatState.channelFilter, "the Public tab shows public chat");
		assertEquals((before + 1) % 4, ChatState.publicFilter);
		assertEquals(ChatState.publicFilter, GameSettings.getSplitPrivateChat());
		// The tab at 25, 490 returns to channel 0.
		click(25, 490);
		assertEquals(0, ChatState.channelFilter);
	}
}

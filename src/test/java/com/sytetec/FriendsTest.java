/*
 * Checks the friends and ignore lists with a second player, a StandInBot: addOrDelete clicks a
 * list button in a side tab and answers the name prompt. The test adds a friend, sees its logout
 * and login notices, ignores it so its private message is refused, then removes both entries.
 */
package com.sytetec;

import static com.sytetec.ClientHarness.await;
import static com.sytetec.ClientHarness.click;
import static org.junit.jupiter.api.Assertions.assertEquals;

import app.widget.ChatState;
import com.sytetec.ui2.Widget;
import com.sytetec.util.NameCodec;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** The friends and ignore lists, against the game server stand-in and a second player on it. */
class FriendsTest {

	/** Clicks a button of a side tab's interface, drawn at 547, 205, and answers the name prompt. */
	private static void addOrDelete(int tab, int button, String name) throws Exception {
		Assets.openTab(tab);
		ClientHarness.ticks();
		// find returns null when the button is not in the tab's interface, and the click then
		// throws.
		int[] at = ClientHarness.find(Widget.getWidget(Client.tabInterfaceIds[tab]), 547, 205, button);
		click(at[0] + 4, at[1] + 4);
		// Keys are typed only once the client's input dialog state is 2; the trailing newline
		// submits the name.
		await(() -> ChatState.inputDialogState == 2);
		ClientHarness.type(name + "\n");
	}

	@Test
	void friendsLoggingInAndOutAreListedAndNoticedAndIgnoredNamesCannotMessage() throws Exception {
		// nanoTime modulo 1000 gives a suffix from 0 to 999, so names usually differ from those
		// other tests left on the shared server.
		long suffix = System.nanoTime() % 1000;
		String me = "Carol" + suffix, friend = "Dave " + suffix;
		ClientHarness.enterGame(me);
		StandInBot other = new StandInBot(friend);
		addOrDelete(8, 5066, friend);
		await(() -> Client.friendCount == 1 && Client.friendWorlds[0] == 10);
		assertEquals(NameCodec.formatName(friend), Client.friendNames[0]);
		await(() -> NameCodec.formatName(friend).equals(ClientHarness.byAction(1).text) && "World 1".equals(ClientHarness.byAction(201).text));
		other.close();
		await(() -> Arrays.asList(ChatState.texts).contains(NameCodec.formatName(friend) + " has logged out."));
		await(() -> "Offline".equals(ClientHarness.byAction(201).text));
		try (StandInBot again = new StandInBot(friend)) {
			await(() -> Arrays.asList(ChatState.texts).contains(NameCodec.formatName(friend) + " has logged in."));
			addOrDelete(9, 5716, friend);
			await(() -> Client.ignoreCount == 1 && NameCodec.formatName(friend).equals(ClientHarness.byAction(401).text));
			byte[] text = "psst\n".getBytes();
			// The body is a size byte, the recipient's name encoded as a long, then the text: for
			// "psst\n" that is 1 + 8 + 5 = 14 bytes, with 13 in the size byte.
			java.nio.ByteBuffer pm = java.nio.ByteBuffer.allocate(9 + text.length).put((byte) (8 + text.length)).putLong(NameCodec.encodeName(me)).put(text);
			again.send(126, pm.array());
			// The ignored sender is answered that the player is offline.
			await(() -> again.got(253, "That player is offline."));
			addOrDelete(9, 5717, friend);
			await(() -> Client.ignoreCount == 0 && "".equals(ClientHarness.byAction(401).text));
		}
		addOrDelete(8, 5067, friend);
		await(() -> Client.friendCount == 0 && "".equals(ClientHarness.byAction(1).text));
		ClientHarness.leaveGame();
	}
}

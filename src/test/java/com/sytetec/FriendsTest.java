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
		int[] at = ClientHarness.find(Widget.getWidget(Client.tabInterfaceIds[tab]), 547, 205, button);
		click(at[0] + 4, at[1] + 4);
		await(() -> ChatState.chatIndex == 2);
		ClientHarness.type(name + "\n");
	}

	/** The text of the open tab's row that the client fills for the action id. */
	private static String row(int actionId) {
		return java.util.stream.IntStream.range(0, Widget.size()).mapToObj(Widget::getWidget)
				.filter(w -> w != null && w.actionId == actionId).findFirst().orElseThrow().text;
	}

	@Test
	void friendsLoggingInAndOutAreListedAndNoticedAndIgnoredNamesCannotMessage() throws Exception {
		long suffix = System.nanoTime() % 1000;
		String me = "Carol" + suffix, friend = "Dave" + suffix;
		ClientHarness.enterGame(me);
		StandInBot other = new StandInBot(friend);
		addOrDelete(8, 5066, friend);
		await(() -> Client.friendCount == 1 && Client.friendWorlds[0] == 10);
		assertEquals(NameCodec.formatName(friend), Client.friendNames[0]);
		await(() -> NameCodec.formatName(friend).equals(row(1)) && "World 1".equals(row(201)));
		other.close();
		await(() -> Arrays.asList(ChatState.texts).contains(NameCodec.formatName(friend) + " has logged out."));
		await(() -> "Offline".equals(row(201)));
		try (StandInBot again = new StandInBot(friend)) {
			await(() -> Arrays.asList(ChatState.texts).contains(NameCodec.formatName(friend) + " has logged in."));
			addOrDelete(9, 5716, friend);
			await(() -> Client.ignoreCount == 1 && NameCodec.formatName(friend).equals(row(401)));
			byte[] text = "psst\n".getBytes();
			java.nio.ByteBuffer pm = java.nio.ByteBuffer.allocate(9 + text.length).put((byte) (8 + text.length)).putLong(NameCodec.encodeName(me)).put(text);
			again.send(126, pm.array());
			await(() -> again.got(253, "That player is offline."));
			addOrDelete(9, 5717, friend);
			await(() -> Client.ignoreCount == 0 && "".equals(row(401)));
		}
		addOrDelete(8, 5067, friend);
		await(() -> Client.friendCount == 0 && "".equals(row(1)));
		ClientHarness.leaveGame();
	}
}

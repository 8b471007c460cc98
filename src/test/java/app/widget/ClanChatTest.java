package app.widget;

import static com.sytetec.ClientHarness.await;
import static com.sytetec.ClientHarness.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.ClientHarness;
import com.sytetec.StandInBot;
import com.sytetec.cache.FriendList;
import com.sytetec.ui2.Widget;
import com.sytetec.util.NameCodec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import org.junit.jupiter.api.Test;

/** Clan chat and private messages between the client and a second player on the stand-in. */
class ClanChatTest {

	static final int CLAN_TAB = 33126, JOIN_BUTTON = 35135, FIRST_ROW = 33135;

	/** Where a widget of the clan tab shows: the tab's interface is drawn at 547, 205. */
	private static int[] at(int id) {
		return ClientHarness.find(Widget.getWidget(CLAN_TAB), 547, 205, id);
	}

	private static byte[] packet(int size, long name, String text) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(size);
		out.writeLong(name);
		out.writeBytes(text);
		return bytes.toByteArray();
	}

	/** Whether one of the newest messages is the text, of the type. */
	private static boolean shown(String text, int type) {
		return java.util.stream.IntStream.range(0, 5).anyMatch(i -> text.equals(ChatState.texts[i]) && ChatState.ids[i] == type);
	}

	@Test
	void playersJoinAChannelTalkInItAndMessageEachOther() throws Exception {
		ClientHarness.start();
		long suffix = System.nanoTime() % 1000;
		String alice = "Alice" + suffix, bob = "Bob" + suffix;
		assertEquals(2, Assets.login(alice, "pw", false));
		try (StandInBot other = new StandInBot(bob)) {
			other.send(67, java.nio.ByteBuffer.allocate(8).putLong(NameCodec.encodeName(bob)).array());
			await(() -> !Client.titleScreenActive && Client.tabInterfaceIds[7] == CLAN_TAB);
			Assets.openTab(7);
			int[] join = at(JOIN_BUTTON);
			click(join[0] + 4, join[1] + 4);
			assertTrue(ChatState.chatOpen);
			ClientHarness.type(bob + "\n");
			await(() -> FriendList.getClanId() == NameCodec.encodeName(bob) && FriendList.getFriendsByName().size() == 2);
			ClientHarness.type("/hello all\n");
			await(() -> shown("Hello all", 9));
			await(() -> other.got(217, "hello all"));

			int[] row = at(FIRST_ROW + 1);
			assertEquals(NameCodec.formatName(bob), Widget.getWidget(FIRST_ROW + 1).text);
			ClientHarness.choose(row[0] + 4, row[1] + 4, 0);
			assertTrue(ChatState.chatOpen, "Message opens the private message prompt");
			ClientHarness.type("hi bob\n");
			await(() -> other.got(196, "hi bob"));
			other.send(126, packet(9 + 3, NameCodec.encodeName(alice), "hey\n"));
			await(() -> shown("hey", 3));

			click(join[0] + 4, join[1] + 4);
			await(() -> FriendList.getClanId() == -1L);
		}
		Assets.clearAll();
		await(() -> !Client.loggedIn);
	}
}

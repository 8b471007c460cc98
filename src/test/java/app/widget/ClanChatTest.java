/*
 * Drives the client through ClientHarness together with a second player run by StandInBot. The bot
 * sends raw packets by opcode. The test clicks and types into widgets, whose screen positions come
 * from walking a widget tree from its root's drawn origin. Each step then awaits the expected
 * state in FriendList, ChatState or widget text, and checks which packets and texts the bot
 * received. Every test logs in under fresh names and closes the bot before logging out.
 */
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
import shared.clan.rank.ClanRank;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Clan chat and private messages between the client and a second player on the stand-in. */
class ClanChatTest {

	static final int CLAN_TAB = 33126, JOIN_BUTTON = 35135, FIRST_ROW = 33135;

	/** Where a widget of the clan tab shows: the tab's interface is drawn at 547, 205. */
	private static int[] at(int id) {
		// ClientHarness.find searches the tab's widget tree from its drawn origin and returns the
		// on-screen x, y of the given id.
		return ClientHarness.find(Widget.getWidget(CLAN_TAB), 547, 205, id);
	}

	/**
	 * The size byte is written as the caller gives it; it is not computed from the text, and
	 * writeBytes keeps only each character's low byte.
	 */
	private static byte[] packet(int size, long name, String text) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(size);
		out.writeLong(name);
		out.writeBytes(text);
		return bytes.toByteArray();
	}

	private String me, name;
	private StandInBot other;

	/** Logs in, with a second player on the stand-in, and opens the clan tab. */
	@BeforeEach
	void enterGame() throws Exception {
		// A suffix of 0 to 999 keeps names apart between runs; with it a name stays within the 12
		// characters encodeName reads.
		long suffix = System.nanoTime() % 1000;
		me = "Alice" + suffix;
		name = "Bob" + suffix;
		ClientHarness.enterGame(me);
		other = new StandInBot(name);
		Assets.openTab(7);
		ClientHarness.ticks();
	}

	@AfterEach
	void leave() throws Exception {
		// The bot is closed before the client leaves the game.
		other.close();
		ClientHarness.leaveGame();
	}

	/** Whether one of the newest messages is the text, of the type. */
	private static boolean shown(String text, int type) {
		// Only the five newest chat slots are searched, so older messages cannot match.
		return java.util.stream.IntStream.range(0, 5).anyMatch(i -> text.equals(ChatState.texts[i]) && ChatState.types[i] == type);
	}

	@Test
	void playersJoinAChannelTalkInItAndMessageEachOther() throws Exception {
		String alice = me, bob = name;
		other.send(62, new byte[] {5, 'B', 'o', 'b', 's', '\n'});
		other.send(67, java.nio.ByteBuffer.allocate(8).putLong(NameCodec.encodeName(bob)).array());
		int[] join = at(JOIN_BUTTON);
		// The 4-pixel offset puts the click inside the widget rather than on its corner.
		click(join[0] + 4, join[1] + 4);
		assertTrue(ChatState.promptOpen);
		ClientHarness.type(bob + "\n");
		// Joined means the clan id equals the bot's encoded name and the member list holds both
		// players.
		await(() -> FriendList.getClanId() == NameCodec.encodeName(bob) && FriendList.getFriendsByName().size() == 2);
		assertEquals("Bobs", Widget.getWidget(33129).text);
		ClientHarness.type("/hello all\n");
		// The client is expected to show the message capitalised, while the bot receives it as
		// typed.
		await(() -> shown("Hello all", 9));
		await(() -> other.got(217, "hello all"));

		int[] row = at(FIRST_ROW + 1);
		assertEquals(NameCodec.formatName(bob), Widget.getWidget(FIRST_ROW + 1).text);
		// Picks menu option 0 on the bot's row, which should open the private message prompt.
		ClientHarness.choose(row[0] + 4, row[1] + 4, 0);
		assertTrue(ChatState.promptOpen, "Message opens the private message prompt");
		ClientHarness.type("hi bob\n");
		await(() -> other.got(196, "hi bob"));
		// The bot sends a message naming the client's player; it must appear with type 3.
		other.send(126, packet(9 + 3, NameCodec.encodeName(alice), "hey\n"));
		await(() -> shown("hey", 3));

		// Clicking the join button again leaves the channel, after which the clan id is -1.
		click(join[0] + 4, join[1] + 4);
		await(() -> FriendList.getClanId() == -1L);
	}

	/** Clicks the widget of the clan setup, drawn as the main interface at 4, 4, with the action id. */
	private static void clickSetup(int actionId, int row) throws Exception {
		// Searches the setup interface, drawn at 4, 4, for the widget with the given action id.
		int[] at = ClientHarness.find(Widget.getWidget(35140), 4, 4, ClientHarness.byAction(actionId).id);
		// A negative row means a left click; otherwise that right-click menu row is chosen.
		if (row < 0) {
			click(at[0] + 4, at[1] + 4);
		} else {
			ClientHarness.choose(at[0] + 4, at[1] + 4, row);
		}
	}

	@Test
	void ownerSetsTheTitleAndSettingsAndRanksAndBansNames() throws Exception {
		String owner = me, guest = name;
		int[] setup = at(JOIN_BUTTON + 2);
		click(setup[0] + 4, setup[1] + 4);
		await(() -> Client.mainInterfaceId == 35140 && "".equals(FriendList.getClanTitle()));
		clickSetup(1233, -1);
		ClientHarness.type("Owners\n");
		await(() -> "Owners".equals(FriendList.getClanTitle()));
		clickSetup(1234, -1);
		// One click on the setting moves it from its starting rank to RECRUIT.
		await(() -> FriendList.getSetting(0) == ClanRank.RECRUIT.ordinal());
		ClientHarness.ticks();
		assertEquals("Recruit+", ClientHarness.byAction(2247).text);

		clickSetup(2243, -1);
		ClientHarness.type(guest + "\n");
		await(() -> NameCodec.formatName(guest).equals(ClientHarness.byAction(1741).text));
		// The bot now tries to join the owner's channel while banned, which should get it the ban
		// message.
		other.send(67, java.nio.ByteBuffer.allocate(8).putLong(NameCodec.encodeName(owner)).array());
		await(() -> other.got(253, "You are banned from this channel."));
		clickSetup(1741, 0);
		await(() -> FriendList.getBannedMembers().isEmpty());

		clickSetup(2242, -1);
		ClientHarness.type(guest + "\n");
		await(() -> FriendList.getRankedMembers().size() == 1);
		// Menu row 5 should rank the guest GENERAL, whose id is its ordinal minus one, 6.
		clickSetup(1241, 5);
		await(() -> FriendList.getRankedMembers().get(0).rank == ClanRank.GENERAL.getId());
		assertEquals(NameCodec.formatName(guest), ClientHarness.byAction(1241).text, "the Ranked Members list shows the ranked name");
		// This clicks the setting six times, for ordinals 3 to 8; after those clicks its label
		// must read "Only me".
		for (int rank = ClanRank.CORPORAL.ordinal(); rank <= ClanRank.OWNER.ordinal(); rank++) {
			clickSetup(1234, -1);
		}
		await(() -> "Only me".equals(ClientHarness.byAction(2247).text));
	}
}

/*
 * Feeds hand-built server packets through PacketFeed into the running game loop and checks the
 * static client fields that each handler changes. Each send takes an opcode, a size mode and the
 * payload as int bytes: 0 for fixed packets, -1 or -2 for the packets here that carry text or
 * lists. The helpers build payloads from split shorts, newline-ended strings and big-endian longs.
 * A new feed is opened before each test and closed after it, and the tests read shared statics, so
 * chat index 0 reflects the latest message.
 */
package com.sytetec.net.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.widget.ChatState;
import com.sytetec.Client;
import com.sytetec.MinimapTables;
import com.sytetec.ClientHarness;
import com.sytetec.PacketFeed;
import com.sytetec.cache.FriendList;
import com.sytetec.cache.config.types.item.ItemDefinition;
import com.sytetec.config.SkillInfo;
import com.sytetec.ui2.Widget;
import com.sytetec.util.CameraController;
import com.sytetec.util.NameCodec;

import java.util.stream.IntStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Packets fed through the game loop, one test per group of handlers, checking what they change. */
class PacketHandlersTest {

	/**
	 * Opened for each test by login and closed by logout.
	 */
	private PacketFeed feed;

	@BeforeEach
	void login() throws Exception {
		feed = new PacketFeed();
	}

	@AfterEach
	void logout() throws Exception {
		feed.close();
	}

	/**
	 * Returns the varargs array itself, only to group bytes readably inside concat.
	 */
	static int[] bytes(int... values) {
		return values;
	}

	/**
	 * Flattens the parts, in order, into one array.
	 */
	static int[] concat(int[]... parts) {
		return java.util.Arrays.stream(parts).flatMapToInt(IntStream::of).toArray();
	}

	/**
	 * Each character becomes one int, and a 10 ends the string; "Zed" gives 90, 101, 100, 10.
	 */
	static int[] text(String text) {
		return concat((text + "\n").chars().toArray());
	}

	/**
	 * Eight bytes, most significant first: 0x0102 gives 0, 0, 0, 0, 0, 0, 1, 2.
	 */
	static int[] longBytes(long value) {
		return IntStream.range(0, 8).map(i -> (int) (value >> (56 - 8 * i)) & 0xff).toArray();
	}

	@Test
	void interfacesOpenAndClose() throws Exception {
		// The low byte is sent with 128 added: 5292 is 0x14ac, so the bytes are 20 and (0xac +
		// 128) & 0xff = 44.
		feed.send(97, 0, 5292 >> 8, 5292 + 128 & 0xff);
		assertEquals(5292, Client.mainInterfaceId);
		// Opening an overlay is expected to clear the main interface.
		feed.send(164, 0, 4900 >> 8, 4900 & 0xff);
		assertEquals(4900, Client.overlayInterfaceId);
		assertEquals(-1, Client.mainInterfaceId);
		// The first id is sent plain; the second has 128 added to its low byte.
		feed.send(248, 0, 23000 >> 8, 23000 & 0xff, 5063 >> 8, 5063 + 128 & 0xff);
		assertEquals(5292, Client.mainInterfaceId, "23000 opens the bank");
		assertEquals(5063, Client.tabInterfaceId);
		// Closing clears all three slots.
		feed.send(219, 0);
		assertEquals(-1, Client.mainInterfaceId);
		assertEquals(-1, Client.tabInterfaceId);
		assertEquals(-1, Client.overlayInterfaceId);
		// Interface 1151 goes into sidebar slot 6; the trailing 0 is sent but not checked.
		feed.send(71, 0, 1151 >> 8, 1151 & 0xff, 6, 0);
		assertEquals(1151, Client.tabInterfaceIds[6]);
		// The tab is sent negated: -5 & 0xff is 251, which must read back as 5.
		feed.send(106, 0, -5 & 0xff);
		assertEquals(5, Client.currentTab);
		// 4 + 128 = 132, which must read back as 4.
		feed.send(24, 0, 4 + 128);
		assertEquals(4, Client.blinkSlot);
	}

	@Test
	void widgetsChangeAsTheServerSays() throws Exception {
		// The id and the colour are sent low byte first. 0x7c00 has all five bits 10 to 14 set,
		// and the test expects this to become red 0xf8 in a 24-bit colour.
		feed.send(122, 0, 3313 & 0xff, 3313 >> 8, 0x7c00 & 0xff, 0x7c00 >> 8);
		assertEquals(0xf80000, Widget.getWidget(3313).colorPrimary);
		// Hidden flag 0, then the id with the high byte plain and 128 added to the low byte.
		feed.send(171, 0, 0, 3313 >> 8, 3313 + 128 & 0xff);
		assertFalse(Widget.getWidget(3313).visible);
		// Container 3214 with 2 items. The first amount, 5, fits in a byte. The second starts with
		// 255 and then four bytes, low first: 0x40 0x42 0x0f 0x00 is 0x000f4240, which is 1000000.
		feed.send(53, -2, concat(bytes(3214 >> 8, 3214 & 0xff, 0, 2), bytes(5, 995 >> 8, 995 + 128 & 0xff),
				bytes(255, 0x40, 0x42, 0x0f, 0x00, 4151 >> 8, 4151 + 128 & 0xff)));
		Widget inventory = Widget.getWidget(3214);
		assertEquals(995, inventory.itemIds[0]);
		assertEquals(5, inventory.itemAmounts[0]);
		assertEquals(1000000, inventory.itemAmounts[1]);
		// Updates only slot 3, to item 1038 with amount 1.
		feed.send(34, -2, 3214 >> 8, 3214 & 0xff, 3, 1038 >> 8, 1038 & 0xff, 1);
		assertEquals(1038, inventory.itemIds[3]);
		// Offset 0x7fff, which is 32767, lies far past the end, so it must be clamped.
		feed.send(79, 0, 3903 >> 8, 3903 & 0xff, 0x7f, 0xff);
		Widget shop = Widget.getWidget(3903);
		assertEquals(shop.scrollHeight - shop.height, shop.scrollOffset, "scrolling stops at the end");
		// X is sent as 0, 10 + 128, with the low byte offset; Y is sent as 0, 20, plain; the
		// widget id follows.
		feed.send(70, 0, 0, 10 + 128, 20, 0, 3313 >> 8, 3313 & 0xff);
		assertEquals(10, Widget.getWidget(3313).relativeX);
		assertEquals(20, Widget.getWidget(3313).relativeY);
		// Zoom 100 is sent as 100 + 128.
		feed.send(246, 0, 3313 >> 8, 3313 & 0xff, 0, 100 + 128, 4151 >> 8, 4151 + 128 & 0xff);
		assertEquals(ItemDefinition.forId(4151).modelZoom, Widget.getWidget(3313).percent, "at 100 the item's own model zoom");
	}

	@Test
	void configsAndChatOffsetAreSet() throws Exception {
		// Config 173 is set from a single byte.
		feed.send(36, 0, 0, 173, 1);
		assertEquals(1, Client.varps[173]);
		// Config 172 takes a four-byte value: 0, 1, 0, 0 must read as 65536, which is 1 << 16.
		feed.send(87, 0, 0, 172, 0, 1, 0, 0);
		assertEquals(65536, Client.varps[172]);
		// Offset 3 is sent low byte first with 128 added, followed by a high byte of 0.
		feed.send(218, 0, 3 + 128, 0);
		assertEquals(3, Client.chatOffset);
	}

	@Test
	void messagesReachTheChatBox() throws Exception {
		feed.send(253, -1, text("Hello there"));
		assertEquals("Hello there", ChatState.texts[0]);
		// A sender and a message; the upper-case message is expected back in sentence case, so HI
		// ALL becomes Hi all.
		feed.send(222, -2, concat(text("Zed"), text("HI ALL"), bytes(0, 2)));
		assertEquals("Hi all", ChatState.texts[0]);
		assertTrue(ChatState.yells[0], "a yell is shown in the Yell tab");
		// The :fltr: prefix marks the message as filterable.
		feed.send(253, -1, text(":fltr:spam"));
		assertTrue(ChatState.filterable[0], "a filtered message hides under the Game tab's Filtered mode");
		// A private message: the sender as a long, a 0 byte, then the text with no newline. Type 3
		// is what the test expects for it.
		feed.send(196, -1, concat(longBytes(NameCodec.encodeName("zed")), bytes(0), "psst".chars().toArray()));
		assertEquals("psst", ChatState.texts[0]);
		assertEquals(3, ChatState.types[0]);
		// Ignores zed before the second private message.
		feed.send(214, -2, longBytes(NameCodec.encodeName("zed")));
		feed.send(196, -1, concat(longBytes(NameCodec.encodeName("zed")), bytes(0), "again".chars().toArray()));
		feed.send(214, -2);
		assertEquals("psst", ChatState.texts[0], "an ignored sender's message is dropped");
		// Opens the amount prompt, state 1.
		feed.send(27, 0);
		assertEquals(1, ChatState.inputDialogState);
		// The x is expected to be dropped, leaving only the digits 25.
		ClientHarness.type("2x5\n");
		assertEquals("25", Client.inputText);
		assertEquals(0, ChatState.inputDialogState, "Enter sends the amount");
		feed.send(187, 0);
		assertEquals(2, ChatState.inputDialogState);
		// Public filter 1 and private filter 2; the third byte is not checked.
		feed.send(206, 0, 1, 2, 0);
		assertEquals(1, ChatState.publicFilter);
		assertEquals(2, ChatState.privateFilter);
	}

	@Test
	void friendsIgnoresAndClanListsUpdate() throws Exception {
		long bob = NameCodec.encodeName("bob");
		// Friend bob on world 12; the stored name is capitalised.
		feed.send(50, 0, concat(longBytes(bob), bytes(12)));
		assertEquals(1, Client.friendCount);
		assertEquals("Bob", Client.friendNames[0]);
		assertEquals(12, Client.friendWorlds[0]);
		feed.send(214, -2, longBytes(NameCodec.encodeName("spammer")));
		assertEquals(1, Client.ignoreCount);
		for (int i = 0; i < 8; i++) {
			feed.send(253, -1, text("line " + i));
		}
		// Sets private filter 1, which the later height check expects to show friends only.
		feed.send(206, 0, 0, 1, 0);
		ClientHarness.ticks();
		int height = MinimapTables.chatHeight;
		feed.send(196, -1, concat(longBytes(NameCodec.encodeName("carl")), bytes(0), "hi".chars().toArray()));
		feed.send(196, -1, concat(longBytes(bob), bytes(0), "hi".chars().toArray()));
		// Two private messages, from carl, who is not a friend, and then from bob; the test waits
		// for the height to change, then one more tick lets it settle.
		ClientHarness.await(() -> MinimapTables.chatHeight != height);
		ClientHarness.ticks();
		assertEquals(height + 14, MinimapTables.chatHeight, "the private Friends filter shows the friend's message alone");
		// The clan owner's name as a long, then the clan name.
		feed.send(52, -2, concat(longBytes(NameCodec.encodeName("clanowner")), text("Knights")));
		assertEquals("Knights", FriendList.getClanName());
		// Adds bob with the bytes 2 and 1, which only the lookup checks.
		feed.send(51, 0, concat(longBytes(bob), bytes(2, 1)));
		assertNotNull(FriendList.findFriend(bob));
		feed.send(221, 0, 2);
		// Fourteen ranked names at 16 pixels a row give 14 << 4 = 224.
		for (int i = 0; i < 14; i++) {
			feed.send(55, 0, concat(longBytes(NameCodec.encodeName("rank" + i)), bytes(1)));
		}
		assertEquals(14 << 4, Widget.getWidget(35149).scrollHeight, "the list labelled Ranked Members");
		// Leaving the clan clears its name.
		feed.send(57, 0);
		assertEquals(null, FriendList.getClanName());
	}

	@Test
	void skillsAndExperienceUpdate() throws Exception {
		// Skill 6: the experience bytes 0, 0, 0x2e, 0x05 must read as 1326, which is 0x052e, so
		// the last byte sent is the second lowest; level 40 follows.
		feed.send(134, 0, 6, 0, 0, 0x2e, 0x05, 40);
		assertEquals(40, SkillInfo.currentLevels[6]);
		assertEquals(1326, SkillInfo.experience[6]);
		// Derived from experience 1326, so it must be above level 1.
		assertTrue(SkillInfo.computedLevels[6] > 1);
		// Copies the current levels into the shown ones.
		feed.send(68, 0);
		assertEquals(40, Client.shownLevels[6]);
	}

	@Test
	void notificationsShowWhatTheServerSends() throws Exception {
		// Two notifications: opcode 2 with two strings, and 250 with bytes 1 and 1, a string and a
		// trailing 0. Both windows must become visible.
		feed.send(2, -2, concat(text("open"), text("Server says hi")));
		feed.send(250, -2, concat(bytes(1, 1), text("Well done"), bytes(0)));
		com.sytetec.ClientHarness.await(() -> java.util.Arrays.stream(java.awt.Window.getWindows())
				.filter(w -> w instanceof app.notify.window.NotificationWindow && w.isVisible()).count() == 2);
	}

	@Test
	void regionAndCameraMove() throws Exception {
		// X 402 is sent with 128 added to its low byte, Y 410 plain. The scene offset is six
		// squares back, times 8: (402 - 6) << 3 = 3168.
		feed.send(73, 0, 402 >> 8, 402 + 128 & 0xff, 410 >> 8, 410 & 0xff);
		assertEquals(402, Client.regionCoordX);
		assertEquals(410, Client.regionCoordY);
		assertEquals(396 << 3, Client.sceneOffsetX);
		// Ten bytes are sent; only the first target coordinate, 20, and the lock are checked.
		feed.send(166, 0, 0, 20, 0, 30, 0, 0, 4, 0, 100);
		assertEquals(20, CameraController.targetX);
		assertTrue(CameraController.cameraLocked);
		feed.send(107, 0);
		assertFalse(CameraController.cameraLocked);
		// Byte 124 is expected to give a cooldown of 120.
		feed.send(114, 0, 128 - 4);
		assertEquals(120, Client.cooldown);
	}
}

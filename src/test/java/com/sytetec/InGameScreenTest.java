/*
 * Checks the game screen of a client logged in through a PacketFeed: before each test the feed
 * sends set-up packets and the test waits for the title bar panel, and after it the feed logs out
 * if needed and closes its sockets. Tests read panel pixels, click through ClientHarness and send
 * packets whose ids go as two bytes, high byte first unless noted.
 */
package com.sytetec;

import static com.sytetec.ClientHarness.await;
import static com.sytetec.ClientHarness.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.console.Console;
import com.sytetec.graphics.buffer.PixelBuffer;
import com.sytetec.ui.counter.tabs.WorldMapWidget;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.ui2.Widget;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.stream.IntStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The game screen after login: panels, tabs, interfaces and the right-click menu. */
class InGameScreenTest {

	/** Where the top tab row shows tab 1 (Stats) and tab 3 (Inventory) on the 562 frame. */
	static final int STATS_X = 519 + 33 + 12, INVENTORY_X = 519 + 123 + 12, TABS_Y = 168 + 15;

	private PacketFeed feed;

	@BeforeEach
	void enterGame() throws Exception {
		feed = new PacketFeed();
		// 3917 goes as 15 and 77; -3 & 0xff below is 253, which reads back as -3 as a signed byte.
		feed.send(71, 0, 3917 >> 8, 3917 & 0xff, 1, 0);
		feed.send(71, 0, 3213 >> 8, 3213 & 0xff, 3, 0);
		feed.send(106, 0, -3 & 0xff);
		await(() -> !Client.titleScreenActive && PanelManager.titleBarPanel != null);
	}

	@AfterEach
	void leave() throws Exception {
		feed.close();
	}

	static boolean shows(Object panel, int rgb) {
		// The match is on the whole int, so a pixel counts only if its top byte is zero like the
		// colour asked for.
		int[] pixels = ((PixelBuffer) ((com.sytetec.ui.Widget) panel).surface).pixels;
		return IntStream.of(pixels).anyMatch(pixel -> pixel == rgb);
	}

	@Test
	void panelsTabsAndMinimapShow() throws Exception {
		assertTrue(Console.minimapWidget instanceof WorldMapWidget);
		await(() -> shows(PanelManager.titleBarPanel, 0xff981f));
		assertTrue(shows(Console.minimapWidget, 0xffffff), "the minimap marks the player");
		ClientHarness.ticks();
		assertFalse(Client.needsRedraw, "the whole frame is drawn again only when asked, or the view flickers");
	}

	@Test
	void clickingATabSwitchesIt() throws Exception {
		// The tab points are 564, 183 for Stats and 654, 183 for Inventory.
		click(STATS_X, TABS_Y);
		assertEquals(1, Client.currentTab);
		click(INVENTORY_X, TABS_Y);
		assertEquals(3, Client.currentTab);
	}

	@Test
	void rightClickMenuListsTheHoveredOptionsAndRunsTheChosenOne() throws Exception {
		GameApplet applet = GameApplet.getInstance();
		applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_MOVED, 0, 0, STATS_X, TABS_Y, 0, false));
		applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, STATS_X, TABS_Y, 1, true, MouseEvent.BUTTON3));
		ClientHarness.ticks();
		// The menu's top row is the last entry of menuOptions and Cancel the first, so clicking 28
		// pixels below the press picks the top row, Stats.
		assertEquals("Stats", Client.menuOptions[Client.menuCount - 1].name);
		assertEquals("Cancel", Client.menuOptions[0].name);
		assertEquals(3, Client.currentTab, "a right click only opens the menu");
		click(STATS_X, TABS_Y + 21 + 7);
		assertEquals(1, Client.currentTab);
	}

	@Test
	void serverOpenedInterfaceShowsAndItsCloseButtonCloses() throws Exception {
		// The first widget with ids 33126 to 45999 with action type 3 serves as the close button,
		// its parent as the interface to open.
		Widget close = IntStream.range(33126, 46000).mapToObj(Widget::getWidget).filter(w -> w != null && w.actionType == 3).findFirst().get();
		Widget root = Widget.getWidget(close.parentId);
		// The low byte goes with 128 added, masked to a byte: an id of 33126 would go as 129, then
		// 230.
		feed.send(97, 0, root.id >> 8, root.id + 128 & 0xff);
		assertEquals(root.id, Client.mainInterfaceId);
		int[] at = ClientHarness.find(root, 4, 4, close.id);
		click(at[0] + 2, at[1] + 2);
		assertEquals(-1, Client.mainInterfaceId);
	}

	@Test
	void nothingOfTheLastSessionsInterfacesOrSettingsIsLeftAfterALogoutAndALogin() throws Exception {
		feed.send(208, 0, 3824 >> 8, 3824 & 0xff);
		feed.send(36, 0, 852 >> 8, 852 & 0xff, 1);
		assertEquals(3824, Client.activeWidget);
		assertEquals(1, Client.varps[852]);
		// Closing the feed logs its session out; enterGame then logs in through the regular
		// server, where the widget and varp must read -1 and 0 again.
		feed.close();
		ClientHarness.enterGame("Next" + System.nanoTime() % 1000);
		assertEquals(-1, Client.activeWidget);
		assertEquals(0, Client.varps[852]);
		ClientHarness.leaveGame();
	}

	@Test
	void widgetChangedByAPacketIsRedrawn() throws Exception {
		await(() -> shows(PanelManager.titleBarPanel, 0xff981f));
		// This packet sends the widget id and the colour low byte first.
		feed.send(122, 0, 3313 & 0xff, 3313 >> 8, 0x03e0 & 0xff, 0x03e0 >> 8);
		await(() -> shows(PanelManager.titleBarPanel, 0x00f800));
	}
}

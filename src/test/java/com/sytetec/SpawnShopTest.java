/*
 * Checks the spawn shop: each test enters the game under a fresh name, opens the shop by a chat
 * command and waits for 2,000 points, and leaves the game afterwards. Widgets are looked up by
 * action id: rows step by 8 from 4260 with a row's name at its id plus 4, while 8262 shows the
 * points, 8263 the selection's total and 8265 buys.
 */
package com.sytetec;

import static com.sytetec.ClientHarness.await;
import static com.sytetec.ClientHarness.click;
import static org.junit.jupiter.api.Assertions.assertEquals;

import app.widget.ChatState;
import com.sytetec.prayer.ShopManager;
import com.sytetec.ui2.Widget;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The spawn shop against the game server stand-in: search, select, purchase. */
class SpawnShopTest {

	private Widget root;

	@BeforeEach
	void openShop() throws Exception {
		ClientHarness.enterGame("Shopper" + System.nanoTime() % 1000);
		ClientHarness.type("::sspawn-open_spawn\n");
		await(() -> Client.mainInterfaceId == ShopManager.soulSpawnInterfaceId && "2,000".equals(ClientHarness.byAction(8262).text));
		root = Widget.getWidget(ShopManager.soulSpawnInterfaceId);
	}

	@AfterEach
	void leave() throws Exception {
		ClientHarness.leaveGame();
	}

	private void clickAction(int actionId) throws Exception {
		// Locates the widget with the shop drawn at 4, 4 and clicks 4 pixels inside its corner; a
		// widget not under root gives null and the click throws.
		int[] at = ClientHarness.find(root, 4, 4, ClientHarness.byAction(actionId).id);
		click(at[0] + 4, at[1] + 4);
	}

	@Test
	void typedSearchListsMatchesAndAPurchaseSpendsPoints() throws Exception {
		await(() -> "Red partyhat".equals(ClientHarness.byAction(4260 + 8 + 4).text));
		// Seven backspace keys go out before whip, so a search text of up to seven characters is
		// erased first.
		ClientHarness.type("\b".repeat(7) + "whip\n");
		await(() -> ClientHarness.byAction(4260 + 8 + 4).hidden && "Abyssal whip".equals(ClientHarness.byAction(4264).text));
		clickAction(4260);
		// Row 0, the whip, totals 120, and buying it leaves 2,000 minus 120, that is 1,880.
		await(() -> "120".equals(ClientHarness.byAction(8263).text));
		clickAction(8265);
		await(() -> "1,880".equals(ClientHarness.byAction(8262).text));
		assertEquals("0", ClientHarness.byAction(8263).text);
	}

	@Test
	void theWheelOverTheListStopsAtItsEndWhoseLastRowCanBeSelectedAndAShorterListShowsItsRows() throws Exception {
		Widget list = ClientHarness.byAction(4259);
		await(() -> list.scrollHeight > list.height + 1);
		int[] at = ClientHarness.find(root, 4, 4, list.id);
		GameApplet applet = GameApplet.getInstance();
		applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_MOVED, 0, 0, at[0] + 20, at[1] + 20, 0, false));
		// The event carries 500 units of rotation, far past the list's end, so the offset must
		// stop at scrollHeight minus height.
		applet.dispatchEvent(new MouseWheelEvent(applet, MouseEvent.MOUSE_WHEEL, 0, 0, at[0] + 20, at[1] + 20, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 500));
		await(() -> list.scrollOffset == list.scrollHeight - list.height);
		// Rows are 34 pixels apart: with a scrollHeight of 341, 340 / 34 is 10, less 1 is 9,
		// giving action id 4260 + 72 = 4332.
		int last = 4260 + 8 * ((list.scrollHeight - 1) / 34 - 1);
		clickAction(last);
		await(() -> ClientHarness.byAction(last).enabled);
		applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_MOVED, 0, 0, 100, 400, 0, false));
		ClientHarness.type("\b".repeat(7) + "whip\n");
		// The selected row stays first, the whip below it.
		await(() -> "Abyssal whip".equals(ClientHarness.byAction(4264 + 8).text) && list.scrollOffset <= list.scrollHeight - list.height);
	}

	@Test
	void unaffordableItemsNothingSelectedAndUnconfirmedTotalsOverAThousandAreRefusedUntilTheLabelConfirms() throws Exception {
		await(() -> "Red partyhat".equals(ClientHarness.byAction(4260 + 8 + 4).text));
		clickAction(8265);
		assertEquals("You haven't selected any items!", ChatState.texts[0]);
		clickAction(4260 + 8);
		assertEquals("0", ClientHarness.byAction(8263).text, "5,000 is more than the player has");
		clickAction(4260 + 4 * 8);
		clickAction(4260 + 5 * 8);
		// Rows 4 and 5 together pass a thousand, so the first purchase is refused for want of
		// confirmation and no points are spent.
		clickAction(8265);
		assertEquals("Please confirm by clicking \"I confirm this purchase!\".", ChatState.texts[0]);
		assertEquals("2,000", ClientHarness.byAction(8262).text);
		// With the points (181) under the selection's total, a step of the Max cape's amount is undone.
		ShopManager.setSoulPoints(1000);
		clickAction(4267 + 5 * 8);
		assertEquals("x1", ClientHarness.byAction(4262 + 5 * 8).text);
		ShopManager.setSoulPoints(2000);
		// Slot 30: the "I confirm this purchase!" label beside its toggle.
		int[] at = ClientHarness.find(root, 4, 4, root.children[30]);
		click(at[0] + 4, at[1] + 4);
		clickAction(8265);
		await(() -> ChatState.texts[0].startsWith("You spawned 2 item(s)"));
	}
}

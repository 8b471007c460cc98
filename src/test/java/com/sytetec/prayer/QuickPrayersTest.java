package com.sytetec.prayer;

import static com.sytetec.ClientHarness.await;
import static com.sytetec.ClientHarness.choose;
import static com.sytetec.ClientHarness.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.widget.ChatState;
import com.sytetec.Client;
import com.sytetec.ClientHarness;
import com.sytetec.config.SkillInfo;
import com.sytetec.graphics.buffer.PixelBuffer;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.ui2.Widget;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** Quick prayers from the prayer orb, against the game server stand-in. */
class QuickPrayersTest {

	static final int ORB_X = 535, ORB_Y = 86;

	/** Clicks a button of the prayer tab's interface, drawn at 547, 205. */
	private static void clickPrayer(int id) throws Exception {
		int[] at = ClientHarness.find(Widget.getWidget(Client.tabInterfaceIds[5]), 547, 205, id);
		click(at[0] + 4, at[1] + 4);
	}

	/** The colour the side panel shows at a widget's top left, where a selected toggle's border is. */
	private static int shownAt(int id) {
		int[] at = ClientHarness.find(Widget.getWidget(Client.tabInterfaceIds[5]), 547, 205, id);
		com.sytetec.ui.Widget panel = PanelManager.titleBarPanel;
		return ((PixelBuffer) panel.surface).pixels[at[0] - panel.x + (at[1] - panel.y) * panel.width];
	}

	@Test
	void orbSelectsQuickPrayersWithLevelChecksAndConflictsThenTurnsThemOn() throws Exception {
		ClientHarness.enterGame("Prayer");
		click(ORB_X, ORB_Y);
		assertEquals("Right-click the Prayer button next to the minimap to select some.", ChatState.texts[0]);
		choose(ORB_X, ORB_Y, 1);
		assertEquals(22923, Client.tabInterfaceIds[5]);
		assertEquals(5, Client.currentTab);
		clickPrayer(22964);
		assertEquals(1, Client.varps[650]);
		await(() -> shownAt(22964) == 0xff981f);
		clickPrayer(22969);
		assertEquals(0, Client.varps[655]);
		assertTrue(Arrays.asList(ChatState.texts).contains("You need a Prayer level of 10 to use Rock Skin."));
		SkillInfo.currentLevels[5] = 99;
		clickPrayer(22969);
		assertEquals(1, Client.varps[655]);
		assertEquals(0, Client.varps[650], "Rock Skin turns Thick Skin off");
		await(() -> shownAt(22964) != 0xff981f && shownAt(22969) == 0xff981f);
		clickPrayer(22990);
		assertEquals(5608, Client.tabInterfaceIds[5]);
		click(ORB_X, ORB_Y);
		assertTrue(PrayerManager2.isQuickPrayersOn());
		ClientHarness.leaveGame();
	}
}

/*
 * Checks the launcher and start-up in order against its own GameServer: the first test writes a
 * saved game name, starts the splash screen and picks SyteTec, and the second waits for that
 * start-up to finish and checks fonts, cache, item and widget data, minimap tables and the main
 * frame. The order annotations matter because the second test starts nothing itself.
 */
package com.sytetec;

import static com.sytetec.ClientHarness.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sytetec.cache.config.types.item.ItemDefinition;
import com.sytetec.config.AppInfo;
import com.sytetec.ui.GameState;
import com.sytetec.ui.StateManager;
import com.sytetec.ui.menu.WorldListScreen;
import com.sytetec.ui2.Widget;

import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import server.GameServer;

/** The launcher and the whole start-up, against the game server stand-in. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartupTest {

	private static GameServer server;

	@BeforeAll
	static void startServer() throws Exception {
		server = new GameServer(0, 0, 0);
		System.setProperty("config.url", server.configUrl());
	}

	@AfterAll
	static void stopServer() throws Exception {
		server.stop();
	}

	@Test
	@Order(1)
	void choosingAGameShowsItsLoadingView() throws Exception {
		// client.prop is written before AppInfo.NAME is read, and NAME must then return the saved
		// name.
		Files.writeString(Path.of(PathManager.getWorkingDir(), "client.prop"), "name=SoulSpawn\n");
		assertEquals("SoulSpawn", AppInfo.NAME, "the game the last run saved");
		SplashScreen.main(new String[0]);
		await(() -> SplashScreen.instance != null && SplashScreen.instance.isShowing());
		SwingUtilities.invokeAndWait(() -> {
			// Runs on the event thread and clicks every chooser button labelled SyteTec.
			for (Component button : SplashScreen.chooserPanel.getComponents()) {
				if (button instanceof JButton && ((JButton) button).getText().equals("SyteTec")) {
					((JButton) button).doClick();
				}
			}
		});
		assertEquals("SyteTec", AppInfo.NAME);
		assertEquals("http://www.sytetec.com/", AppInfo.socialLinks[3], "the website link follows the chosen game");
		assertFalse(SplashScreen.chooserPanel.isVisible());
		assertEquals(0, SplashScreen.chooserPanel.getComponentCount());
		assertTrue(SplashScreen.previewPanel.isVisible());
		assertTrue(SplashScreen.loadingLabel.isVisible());
	}

	@Test
	@Order(2)
	void startupLoadsTheCacheAndOpensTheTitleScreen() throws Exception {
		// await polls for up to a minute, 1200 checks 50 ms apart, while the start-up begun by the
		// first test runs on.
		await(() -> Client.startupComplete && WorldListScreen.getActiveScreen() != null);
		assertEquals(GameState.TITLE, StateManager.getState());
		assertEquals(16, Client.fonts.length);
		assertTrue(Client.font11.maxGlyphHeight > 0);
		assertNotNull(Client.fileStores[0].read(1), "the title archive is kept in the cache");
		assertEquals("Max cape", ItemDefinition.forId(20767).name);
		assertNotNull(Widget.getWidget(1644));
		assertEquals(Widget.SPRITE, Widget.getWidget(21344).type, "archive widgets are patched");
		assertNotNull(Widget.getWidget(33126), "the client-side interfaces are built");
		assertTrue(MinimapTables.columnLength[100] > 0);
		assertNotNull(MainFrame.getInstance());
		// Once start-up is complete and the main frame exists, the splash screen's instance is
		// null.
		assertEquals(null, SplashScreen.getInstance());
	}
}

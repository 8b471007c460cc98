package com.sytetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.widget.ChatState;
import com.sytetec.ui.menu.WorldListScreen;
import com.sytetec.ui2.Widget;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import javax.swing.SwingUtilities;
import server.GameServer;

/** One started client for the tests, against one game server stand-in, driven by AWT events. */
public final class ClientHarness {

	static GameServer server;

	public static synchronized void start() throws Exception {
		if (server == null) {
			server = new GameServer(0, 0, 0);
			System.setProperty("config.url", server.configUrl());
		}
		if (SplashScreen.instance == null && !Client.startupComplete) {
			SplashScreen.main(new String[0]);
			await(() -> SplashScreen.instance != null && SplashScreen.instance.isShowing());
			SwingUtilities.invokeAndWait(() -> SplashScreen.selectGame("SyteTec"));
		}
		await(() -> Client.startupComplete && WorldListScreen.getActiveScreen() != null);
	}

	/** Logs in to the game server stand-in and waits until the game screen shows its welcome. */
	public static void enterGame(String name) throws Exception {
		start();
		assertEquals(2, Assets.login(name, "pw", false));
		await(() -> !Client.titleScreenActive && Arrays.asList(ChatState.texts).contains("Welcome to the game server stand-in, " + name + "."));
	}

	/** Logs out and waits until the game loop is back on the title screen. */
	public static void leaveGame() throws Exception {
		Assets.clearAll();
		await(() -> !Client.loggedIn && WorldListScreen.getActiveScreen() != null);
	}

	public static void await(BooleanSupplier condition) throws InterruptedException {
		for (int wait = 0; wait < 1200 && !condition.getAsBoolean(); wait++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Waits until the game loop has run a few ticks. */
	public static void ticks() throws InterruptedException {
		int start = Client.loopCycle;
		await(() -> Client.loopCycle >= start + 3);
	}

	public static void click(int x, int y) throws InterruptedException {
		GameApplet applet = GameApplet.getInstance();
		long now = System.currentTimeMillis();
		applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_MOVED, now, 0, x, y, 0, false));
		applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
		ticks();
	}

	/** Opens the right-click menu at a point and picks its row'th option from the top. */
	public static void choose(int x, int y, int row) throws InterruptedException {
		GameApplet applet = GameApplet.getInstance();
		applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
		applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, x, y, 1, true, MouseEvent.BUTTON3));
		ticks();
		click(x, y + 28 + 15 * row);
	}

	public static void key(int keyCode, char keyChar) throws InterruptedException {
		GameApplet applet = GameApplet.getInstance();
		applet.dispatchEvent(new KeyEvent(applet, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, keyChar));
		ticks();
	}

	public static void type(String text) throws InterruptedException {
		for (char c : text.toCharArray()) {
			key(KeyEvent.getExtendedKeyCodeForChar(c), c);
		}
	}

	/** The first widget with the action id, by which the client fills or answers it. */
	public static Widget byAction(int actionId) {
		return java.util.stream.IntStream.range(0, Widget.size()).mapToObj(Widget::getWidget)
				.filter(w -> w != null && w.actionId == actionId).findFirst().orElseThrow();
	}

	/** The screen position of a widget inside the interface drawn with its top left at x, y. */
	public static int[] find(Widget parent, int x, int y, int id) {
		for (int i = 0; parent.children != null && i < parent.children.length; i++) {
			Widget child = Widget.getWidget(parent.children[i]);
			int[] at = child == null ? null : parent.childAt(i, x, y, parent.scrollOffset);
			int[] found = child == null ? null : child.id == id ? at : child.type == Widget.CONTAINER && child != parent ? find(child, at[0], at[1], id) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first component inside the container of the type that matches. */
	public static <T extends Component> T find(Container container, Class<T> type, Predicate<T> match) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component) && match.test(type.cast(component))) {
				return type.cast(component);
			}
			if (component instanceof Container) {
				T found = find((Container) component, type, match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A file the client saved in its working directory, "" when there is none. */
	public static String saved(String file) throws Exception {
		File path = new File(PathManager.getWorkingDir() + file);
		return path.exists() ? new String(Files.readAllBytes(path.toPath()), "ISO-8859-1") : "";
	}
}

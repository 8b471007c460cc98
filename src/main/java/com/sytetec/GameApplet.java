package com.sytetec;

import app.console.Console;
import app.console.GameLoader;
import com.sytetec.config.AppInfo;
import com.sytetec.input.FocusHandler;
import com.sytetec.input.KeyHandler;
import com.sytetec.input.MouseButtonHandler;
import com.sytetec.input.MouseMotionHandler;
import com.sytetec.input.MouseWheelHandler;
import com.sytetec.world.PlayerSlot;
import com.sytetec.world.PlayerSlots;
import com.sytetec.settings.Feature;
import com.sytetec.util.KeyboardState;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Graphics;
import java.net.URL;

/**
 * Drives the game loop on its own thread and routes AWT input and paint events into the client.
 */
public final class GameApplet extends Applet implements Runnable {

	private static GameApplet instance;

	private static int delayTime = 20;
	static boolean running = true;
	static int counter;

	private static int minSleep = 1;
	static long lastTick;

	public static Graphics graphics;
	public static int fps = 0;
	public static int memoryKb;
	private final long[] frameTimes = new long[10];
	/**
	 * exitCountdown: positive counts frames down to exit, 0 means running, -1 means destroy was
	 * requested, -2 means already exited.
	 */
	private volatile int exitCountdown;
	private boolean ready = false;

	public static void createInstance() {
		instance = new GameApplet();
	}

	public static GameApplet getInstance() {
		return instance;
	}

	public GameApplet() {
		final Component component = this;
		GameLoader.startThread(this, 1);
		ConfigLoader.loadConfig();
		setSize(AppInfo.windowSize);
		setPreferredSize(AppInfo.windowSize);
		setMinimumSize(AppInfo.windowSize);
		component.addKeyListener(new KeyHandler());
		component.addMouseListener(new MouseButtonHandler());
		component.addMouseWheelListener(new MouseWheelHandler());
		component.addMouseMotionListener(new MouseMotionHandler());
		component.addFocusListener(new FocusHandler());
		component.setFocusTraversalKeysEnabled(false);
	}

	@Override
	public final void init() { }

	@Override
	public final void run() {
		Thread.currentThread().setName("main_game_thread");

		// j is logic ticks per frame in 1/256 units. k is the sleep in ms. frameTimes is a ring of
		// the last ten frame times.
		int i = 0, j = 256, k = 1;
		int i1 = 0;

		for (int j1 = 0; j1 < 10; j1++) {
			frameTimes[j1] = System.currentTimeMillis();
		}
		while (exitCountdown >= 0) {
			if (exitCountdown > 0) {
				exitCountdown--;
				if (exitCountdown == 0) {
					exit();
					return;
				}
			}
			// Derive the tick ratio and sleep time from the timing of the last ten frames
			int i2 = j;
			int j2 = k;
			j = 300;
			k = 1;
			long l = System.currentTimeMillis();
			if (frameTimes[i] == 0L) {
				j = i2;
				k = j2;
			} else if (l > frameTimes[i]) {
				// With delayTime 20, ten frames taking 400 ms give j = 51200/400 = 128, i.e. half
				// a tick per frame.
				j = (int) (2560 * delayTime / (l - frameTimes[i]));
			}
			if (j < 25) {
				j = 25;
			}
			if (j > 256) {
				j = 256;
				// When frames run fast, k sleeps off the surplus. For example, ten frames in 150
				// ms gives k = 20 - 15 = 5.
				k = (int) (delayTime - (l - frameTimes[i]) / 10L);
			}
			if (k > delayTime) {
				k = delayTime;
			}
			frameTimes[i] = l;
			i = (i + 1) % 10;
			// Shifting the stored times by k keeps the deliberate sleep from counting as slowness
			// in the next ratio.
			if (k > 1) {
				for (int k1 = 0; k1 < 10; k1++) {
					if (frameTimes[k1] != 0L) {
						frameTimes[k1] += k;
					}
				}

			}
			if (k < minSleep) {
				k = minSleep;
			}
			try {
				Thread.sleep(k);
			} catch (InterruptedException _ex) {
			}
			// Each 256 units accumulated in i1 runs one logic tick. Line 423 keeps the remainder
			// for the next frame.
			for (; i1 < 256; i1 += j) {
				Console.clickType = Console.pendingClickType;
				Console.clickX = Console.pendingClickX;
				Console.clickY = Console.pendingClickY;
				lastTick = Console.pendingClickTime;
				Console.wheelRotation = Console.pendingWheelRotation;
				Console.pendingWheelRotation = 0;
				Console.pendingClickType = 0;
				int read = KeyboardState.readIndex, typed = KeyboardState.writeIndex;
				Telemetry.tick();
				// Keys typed before the tick and left unread by it are dropped; keys typed while it
				// ran are kept for the next one.
				if ((KeyboardState.readIndex - read & 0x7f) < (typed - read & 0x7f)) {
					KeyboardState.readIndex = typed;
				}
			}

			i1 &= 255;
			if (delayTime > 0) {
				// For example, j = 256 and delayTime 20 give 256000 / 5120 = 50 fps.
				fps = j * 1000 / (delayTime << 8);
				memoryKb = (int) ((MinimapTables.runtime.totalMemory() - MinimapTables.runtime.freeMemory()) / 1024L);
				// Requests a GC once used heap reaches about 200000 KB.
				if (memoryKb >= 200000) {
					System.gc();
				}
				
				if (Feature.DEVELOPER_MODE.isEnabled()) {
					ClientConfig.fpsGraph.addValue(fps);
					ClientConfig.memoryGraph.addValue((int) (memoryKb / 1024));
				}
			}
			Telemetry.endFrame();
		}
		if (exitCountdown == -1) {
			exit();
		}
	}

	@Override
	public final void start() {
		if (exitCountdown >= 0) {
			exitCountdown = 0;
		}
	}

	@Override
	public final void stop() {
		if (exitCountdown >= 0) {
			// With delayTime 20, this is 200 frames, roughly 4 s, before exit. start() cancels it.
			exitCountdown = 4000 / delayTime;
		}
	}

	@Override
	public final void destroy() {
		// If the loop hasn't exited within 5 s, destroy exits itself.
		exitCountdown = -1;
		try {
			Thread.sleep(5000L);
		} catch (Exception _ex) {
		}
		if (exitCountdown == -1) {
			exit();
		}
	}

	@Override
	public final void update(Graphics g) {
		if (GameApplet.graphics == null) {
			GameApplet.graphics = g;
		}
		Telemetry.redraw();
	}

	@Override
	public final void paint(Graphics g) {
		if (GameApplet.graphics == null) {
			GameApplet.graphics = g;
		}
		Telemetry.redraw();
	}

	@Override
	public final URL getCodeBase() {
		// Points at the current player slot on port 80. Any failure falls back to the applet
		// default.
		try {
			final PlayerSlot playerSlot = PlayerSlots.getSelected();
			return new URL("http://" + playerSlot.address + ":80");
		} catch (final Exception exception) {
			return super.getCodeBase();
		}
	}

	private void exit() {
		exitCountdown = -2;
		Telemetry.shutdown();
		try {
			Thread.sleep(1000L);
		} catch (Exception _ex) {
		}
		try {
			System.exit(0);
		} catch (Throwable _ex) {
		}
	}

	public static void resetCounter() {
		counter = 0;
	}

	public static void setRunning(boolean val) {
		running = val;
	}

}

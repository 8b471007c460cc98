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
		GameLoader.startThread(this, 1);
		ConfigLoader.loadConfig();
		setSize(AppInfo.windowSize);
		setPreferredSize(AppInfo.windowSize);
		setMinimumSize(AppInfo.windowSize);
		addKeyListener(new KeyHandler());
		addMouseListener(new MouseButtonHandler());
		addMouseWheelListener(new MouseWheelHandler());
		addMouseMotionListener(new MouseMotionHandler());
		addFocusListener(new FocusHandler());
		setFocusTraversalKeysEnabled(false);
	}

	@Override
	public final void init() { }

	@Override
	public final void run() {
		Thread.currentThread().setName("main_game_thread");

		// tickRatio is logic ticks per frame in 1/256 units. sleepTime is in ms. frameTimes is a
		// ring of the last ten frame times.
		int frame = 0, tickRatio = 256, sleepTime = 1;
		int tickUnits = 0;

		for (int index = 0; index < 10; index++) {
			frameTimes[index] = System.currentTimeMillis();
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
			int previousRatio = tickRatio;
			int previousSleep = sleepTime;
			tickRatio = 300;
			sleepTime = 1;
			long now = System.currentTimeMillis();
			if (frameTimes[frame] == 0L) {
				tickRatio = previousRatio;
				sleepTime = previousSleep;
			} else if (now > frameTimes[frame]) {
				// With delayTime 20, ten frames taking 400 ms give tickRatio = 51200/400 = 128,
				// i.e. half a tick per frame.
				tickRatio = (int) (2560 * delayTime / (now - frameTimes[frame]));
			}
			if (tickRatio < 25) {
				tickRatio = 25;
			}
			if (tickRatio > 256) {
				tickRatio = 256;
				// When frames run fast, sleepTime sleeps off the surplus. For example, ten frames
				// in 150 ms gives sleepTime = 20 - 15 = 5.
				sleepTime = (int) (delayTime - (now - frameTimes[frame]) / 10L);
			}
			if (sleepTime > delayTime) {
				sleepTime = delayTime;
			}
			frameTimes[frame] = now;
			frame = (frame + 1) % 10;
			// Shifting the stored times by sleepTime keeps the deliberate sleep from counting as
			// slowness in the next ratio.
			if (sleepTime > 1) {
				for (int index = 0; index < 10; index++) {
					if (frameTimes[index] != 0L) {
						frameTimes[index] += sleepTime;
					}
				}

			}
			if (sleepTime < minSleep) {
				sleepTime = minSleep;
			}
			try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
			}
			// Each 256 units accumulated in tickUnits runs one logic tick. The mask after the loop
			// keeps the remainder for the next frame.
			for (; tickUnits < 256; tickUnits += tickRatio) {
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

			tickUnits &= 255;
			if (delayTime > 0) {
				// For example, tickRatio = 256 and delayTime 20 give 256000 / 5120 = 50 fps.
				fps = tickRatio * 1000 / (delayTime << 8);
				memoryKb = (int) ((MinimapTables.runtime.totalMemory() - MinimapTables.runtime.freeMemory()) / 1024L);
				// Requests a GC once used heap reaches about 200000 KB.
				if (memoryKb >= 200000) {
					System.gc();
				}
				
				if (Feature.DEVELOPER_MODE.isEnabled()) {
					ClientConfig.fpsGraph.addValue(fps);
					ClientConfig.memoryGraph.addValue(memoryKb / 1024);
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
		} catch (Exception e) {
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
		} catch (Exception e) {
		}
		try {
			System.exit(0);
		} catch (Throwable e) {
		}
	}

	public static void resetCounter() {
		counter = 0;
	}

	public static void setRunning(boolean val) {
		running = val;
	}

}

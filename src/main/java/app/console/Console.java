package app.console;

import com.sytetec.gui.WindowResizeListener;
import com.sytetec.gui.WindowShapeRoundRect;
import com.sytetec.graphics.Canvas2D;
import com.sytetec.graphics.sprite.Sprite;
import com.sytetec.ui.StateManager;

import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JFrame;

/**
 * Shared helpers of the client: mouse input state, the developer console, sprite drawing and
 * hit tests onto Canvas2D, and the shape of the client's windows.
 */
public final class Console {

	// Mouse: the pending click (set by the input thread), this tick's click, the pointer and wheel.
	public static int keyCode, keyModifiers, pendingCount, maxLines;
	public static long lastTime;
	/** The button of this tick's click: 0 none, 1 left, 2 right. */
	public static int clickType;
	public static int mouseX, mouseY;
	/** The pointer position, -1 while it is outside the applet. */
	public static int windowWidth = -1, windowHeight = -1;
	public static int cursorX, cursorY, scrollOffset;

	// Developer console
	public static boolean open;
	public static String historyText = "";
	public static final String[] lines = new String[17];
	public static int color, alpha;
	private static final List<String> history = new ArrayList<>();
	private static int historyIndex = -1;

	public static void setWindowSize(int x, int y) {
		windowWidth = x;
		windowHeight = y;
	}

	/** The pointer is inside x1..x2, y1..y2 (ends exclusive). */
	public static boolean isWindowIn(int x1, int x2, int y1, int y2) {
		return windowWidth >= x1 && windowWidth < x2 && windowHeight >= y1 && windowHeight < y2;
	}

	/** This tick's click is inside x1..x2, y1..y2 (ends exclusive). */
	public static boolean isMouseIn(int x1, int x2, int y1, int y2) {
		return clickType != 0 && mouseX >= x1 && mouseX < x2 && mouseY >= y1 && mouseY < y2;
	}

	public static void toggle() {
		open = !open;
		update();
	}

	/** Redraws the screens the console is drawn over. */
	public static void update() {
		StateManager.updateAll();
	}

	/** Adds a line at the bottom of the console; typed commands also go into its history. */
	public static void addMessage(String message, boolean typed) {
		System.arraycopy(lines, 0, lines, 1, lines.length - 1);
		lines[0] = message;
		if (typed) {
			history.add(0, message);
			historyIndex = -1;
		}
	}

	/** Steps through the typed commands: 1 to older ones, -1 to newer ones. */
	public static void scrollHistory(int direction) {
		int index = historyIndex + direction;
		if (index < -1 || index >= history.size()) {
			return;
		}
		historyIndex = index;
		historyText = index == -1 ? "" : history.get(index);
		update();
	}

	public static void execute(String command) {
		if (command.equals("cls")) {
			java.util.Arrays.fill(lines, null);
			lines[0] = "";
		} else {
			addMessage("Unknown command: " + command, false);
		}
	}

	public static void drawSprite(Sprite sprite, int x, int y) {
		drawSpriteAlpha(sprite, x, y, 256);
	}

	/** Draws the sprite's non-zero pixels, blended by alpha (0 to 256). */
	public static void drawSpriteAlpha(Sprite sprite, int x, int y, int alpha) {
		x += sprite.offsetX;
		y += sprite.offsetY;
		int left = Math.max(x, Canvas2D.clipLeft), top = Math.max(y, Canvas2D.clipTop);
		int right = Math.min(x + sprite.width, Canvas2D.clipRight), bottom = Math.min(y + sprite.height, Canvas2D.clipBottom);
		for (int row = top; row < bottom; row++) {
			int source = left - x + (row - y) * sprite.width;
			int target = left + row * Canvas2D.width;
			for (int column = left; column < right; column++, source++, target++) {
				int rgb = sprite.pixels[source];
				if (rgb == 0) {
					continue;
				}
				if (alpha >= 256) {
					Canvas2D.pixels[target] = rgb;
				} else {
					int dst = Canvas2D.pixels[target];
					Canvas2D.pixels[target] = ((rgb & 0xff00ff) * alpha + (dst & 0xff00ff) * (256 - alpha) & 0xff00ff00)
							+ ((rgb & 0xff00) * alpha + (dst & 0xff00) * (256 - alpha) & 0xff0000) >>> 8;
				}
			}
		}
	}

	/** Draws the sprite with its centre at x, y. */
	public static void drawSpriteCentered(Sprite sprite, int x, int y) {
		drawSprite(sprite, x - sprite.width / 2, y - sprite.height / 2);
	}

	public static void flipVertically(Sprite sprite) {
		int[] flipped = new int[sprite.pixels.length];
		for (int y = 0; y < sprite.height; y++) {
			System.arraycopy(sprite.pixels, y * sprite.width, flipped, (sprite.height - 1 - y) * sprite.width, sprite.width);
		}
		sprite.pixels = flipped;
	}

	public static boolean contains(String[] values, String value) {
		for (String entry : values) {
			if (value.equals(entry)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gives an undecorated window rounded corners, where the screen supports shaped windows.
	 */
	public static void onRelease(Window window) {
		GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		boolean undecorated = !(window instanceof Frame) || ((Frame) window).isUndecorated();
		if (undecorated && device.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSPARENT)) {
			window.setShape(new WindowShapeRoundRect(window));
		}
	}

	/** Keeps the window's shape in step with its size. */
	public static void onReset(JFrame frame) {
		frame.addComponentListener(new WindowResizeListener(frame));
	}
}

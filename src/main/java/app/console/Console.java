package app.console;

import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.gui.WindowResizeListener;
import com.sytetec.gui.WindowShapeRoundRect;
import com.sytetec.graphics.Canvas2D;
import com.sytetec.graphics.sprite.Sprite;
import com.sytetec.ui.StateManager;
import com.sytetec.ui.menu.WorldListScreen;
import com.sytetec.config.SkillInfo;
import com.sytetec.ui2.Widget;
import com.sytetec.widget.extras.SpriteButton;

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
	public static int pendingClickX, pendingClickY, pendingClickType, mouseButton;
	public static long pendingClickTime;
	/** The button of this tick's click: 0 none, 1 left, 2 right. */
	public static int clickType;
	public static int clickX, clickY;
	/** The pointer position, -1 while it is outside the applet. */
	public static int pointerX = -1, pointerY = -1;
	public static int cursorX, pendingWheelRotation, wheelRotation;

	// Developer console
	public static boolean open;
	public static String inputLine = "";
	public static final String[] lines = new String[17];
	public static int color, alpha;
	private static final List<String> history = new ArrayList<>();
	private static int historyIndex = -1;

	/** The orbs (hitpoints, prayer, summoning) need drawing again. */
	public static boolean orbsDirty;
	/** The minimap widget, and the tab-10 icon beside it. */
	public static SpriteButton minimapWidget, tabIconWidget;

	public static void setPointer(int x, int y) {
		pointerX = x;
		pointerY = y;
	}

	/** The pointer is inside x1..x2, y1..y2 (ends exclusive). */
	public static boolean isPointerIn(int x1, int x2, int y1, int y2) {
		return pointerX >= x1 && pointerX < x2 && pointerY >= y1 && pointerY < y2;
	}

	/** This tick's click is inside x1..x2, y1..y2 (ends exclusive). */
	public static boolean isClickIn(int x1, int x2, int y1, int y2) {
		return clickType != 0 && clickX >= x1 && clickX < x2 && clickY >= y1 && clickY < y2;
	}

	public static void toggle() {
		open = !open;
		update();
	}

	/** Redraws the title screen the console is drawn over; in game the view is redrawn each frame. */
	public static void update() {
		if (!Client.loggedIn) {
			WorldListScreen.updateScreen();
		}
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
		inputLine = index == -1 ? "" : history.get(index);
		update();
	}

	/** Runs "cls" here; any other line is a "::" command for the server while logged in. */
	public static void execute(String command) {
		if (command.equals("cls")) {
			java.util.Arrays.fill(lines, null);
			lines[0] = "";
		} else if (Client.loggedIn) {
			Assets.sendCommand("::" + command);
		} else {
			addMessage("Unknown command: " + command, false);
		}
	}

	/** A key typed into the open console's input line. */
	public static void type(int val) {
		if (val == 8) {
			if (!Console.inputLine.isEmpty()) {
				Console.inputLine = Console.inputLine.substring(0, Console.inputLine.length() - 1);
				StateManager.updateAll();
			}
		} else if (val >= 32 && val <= 122) {
			// Only codes 32 to 122 (space through 'z') are added, and the console line
			// is limited to 80 characters.
			if (Console.inputLine.length() < 80) {
				Console.inputLine += (char) val;
				StateManager.updateAll();
			}
		} else if ((val == 13 || val == 10) && !Console.inputLine.isEmpty()) {
			Console.addMessage(Console.inputLine, true);
			Console.execute(Console.inputLine);
			Console.inputLine = "";
			StateManager.updateAll();
		}
	}

	/** Chat text as received: length bytes of text. */
	public static String readText(int length, com.sytetec.io.ByteBuffer buffer) {
		String text = new String(buffer.buffer, buffer.position, length, java.nio.charset.StandardCharsets.ISO_8859_1);
		buffer.position += length;
		return text;
	}

	/** Lower case with a capital at the start of each sentence. */
	public static String formatMessage(String message) {
		char[] chars = message.toLowerCase().toCharArray();
		boolean sentenceStart = true;
		for (int i = 0; i < chars.length; i++) {
			if (sentenceStart && Character.isLetter(chars[i])) {
				chars[i] = Character.toUpperCase(chars[i]);
				sentenceStart = false;
			} else if (chars[i] == '.' || chars[i] == '!' || chars[i] == '?') {
				sentenceStart = true;
			}
		}
		return new String(chars);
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
				Canvas2D.pixels[target] = alpha >= 256 ? rgb : Canvas2D.blend(Canvas2D.pixels[target], rgb, alpha);
			}
		}
	}

	/**
	 * The hitpoints, prayer and summoning orbs, 36 apart from y + 32, each with its level as now
	 * over the level the experience gives.
	 */
	public static void drawOrb(int x, int y) {
		int[] skills = {3, 5, 22};
		for (int i = 0; i < skills.length; i++) {
			int orbY = y + 32 + i * 36;
			drawSprite(Client.orbs[0], x, orbY);
			// The value is centred on the part of the orb that the strip shows, so three digits fit.
			Client.font11.drawCenteredString(Integer.toString(SkillInfo.currentLevels[skills[i]]), (Math.max(x, 0) + Math.min(x + Client.orbs[0].width, Canvas2D.width)) / 2,
					orbY + Client.orbs[0].height / 2 + 4, SkillInfo.currentLevels[skills[i]] < SkillInfo.computedLevels[skills[i]] ? 0xff0000 : 0x00ff00, 0);
		}
		orbsDirty = false;
	}

	public static void drawCombatIcon(int x, int y) {
		drawSprite(Client.orbs[1], x, y);
	}

	public static void drawPrayerIcon(int x, int y) {
		drawSprite(Client.orbs[2], x, y);
	}

	public static void drawRunIcon(int x, int y) {
		drawSprite(Client.orbs[3], x, y);
	}

	/** The icons beside the minimap. */
	public static void drawSidebarIcons(int x, int y) {
		drawSprite(Client.orbSprites[1], x, y);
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

	/** A container widget of the given size, registered under id. */
	public static Widget createWidget(int id, int width, int height) {
		Widget widget = new Widget();
		widget.width = width;
		widget.height = height;
		Widget.addWidget(id, widget);
		return widget;
	}

	/** A root container the size of the game view. */
	public static Widget newWidget(int id) {
		return createWidget(id, 512, 334);
	}

	/** Gives the container room for count children. */
	public static void setCapacity(Widget widget, int count) {
		widget.children = new int[count];
		widget.childX = new int[count];
		widget.childY = new int[count];
	}

	/** Puts widget childId in the container's slot, at x, y inside it. */
	public static void addChild(Widget parent, int slot, int childId, int x, int y) {
		parent.children[slot] = childId;
		parent.childX[slot] = x;
		parent.childY[slot] = y;
	}

	/** Adds widget childId after the container's other children. */
	public static void addLinkedChild(Widget parent, int childId, int x, int y) {
		int slot = parent.children == null ? 0 : parent.children.length;
		int[] children = new int[slot + 1], childX = new int[slot + 1], childY = new int[slot + 1];
		if (slot > 0) {
			System.arraycopy(parent.children, 0, children, 0, slot);
			System.arraycopy(parent.childX, 0, childX, 0, slot);
			System.arraycopy(parent.childY, 0, childY, 0, slot);
		}
		parent.children = children;
		parent.childX = childX;
		parent.childY = childY;
		addChild(parent, slot, childId, x, y);
	}

	/** The widget under id, made anew unless it exists, which is then changed in place. */
	private static Widget widget(int id, int parentId, int type) {
		Widget widget = Widget.getWidget(id);
		if (widget == null) {
			widget = new Widget();
			Widget.addWidget(id, widget);
		}
		widget.parentId = parentId;
		widget.type = type;
		return widget;
	}

	/**
	 * A text widget in font (0 small, 1 regular, 2 bold, 3 fancy), with its colour and hover
	 * colour; align 0 is left, 1 and 3 centre on x, 2 ends at x. "\n" breaks lines.
	 */
	public static void addText(int id, int parentId, String text, int font, int color, int hoverColor, boolean shadow, int align) {
		Widget widget = widget(id, parentId, Widget.TEXT);
		widget.text = text;
		widget.height = 12;
		widget.font = Widget.fonts[font];
		// As wide as its widest line, so that a link or a label with an action can be clicked.
		widget.width = java.util.Arrays.stream(text.split("\\\\n")).mapToInt(widget.font::stringWidth).max().orElse(0);
		widget.colorPrimary = color;
		widget.colorSecondary = hoverColor;
		widget.shadow = shadow;
		widget.align = align;
	}

	/** A box, filled or outlined, blended by alpha (0: opaque). */
	public static void addBox(int id, int parentId, int width, int height, int color, int alpha, boolean filled) {
		Widget widget = widget(id, parentId, Widget.BOX);
		widget.width = width;
		widget.height = height;
		widget.colorPrimary = color;
		widget.alpha = alpha & 0xff;
		widget.filled = filled;
	}

	/** A clickable sprite: its sprites off and on, each plain and hovered; null: none. */
	public static void addButton(int id, int parentId, Sprite sprite, Sprite enabledSprite, Sprite hover, Sprite enabledHover, int actionType, int actionId, String tooltip) {
		Widget widget = widget(id, parentId, Widget.SPRITE);
		widget.sprite = sprite;
		widget.enabledSprite = enabledSprite;
		widget.spriteHover = hover;
		widget.enabledSpriteHover = enabledHover;
		widget.actionType = actionType;
		widget.actionId = actionId;
		widget.tooltip = tooltip;
		widget.width = sprite.width;
		widget.height = sprite.height;
	}

	/** A button showing its second sprite while config configId is set. */
	public static void addToggleButton(int id, int parentId, Sprite sprite, Sprite enabledSprite, int actionType, int actionId, int configId, String tooltip) {
		addButton(id, parentId, sprite, enabledSprite, null, null, actionType, actionId, tooltip);
		Widget.getWidget(id).configId = configId;
	}

	public static void addSprite(int id, int parentId, Sprite sprite, Sprite enabledSprite) {
		addButton(id, parentId, sprite, enabledSprite, null, null, 0, 0, null);
	}

	public static void addImage(int id, int parentId, Sprite sprite) {
		addSprite(id, parentId, sprite, null);
	}

	/** An invisible area that shows the text as a tooltip while hovered. */
	public static void addTooltip(int id, int width, int height, String text) {
		Widget widget = widget(id, -1, Widget.TOOLTIP);
		widget.width = width;
		widget.height = height;
		widget.tooltip = text;
	}

	/** An item grid of columns by rows, with the given spacing between items. */
	public static void addIcon(int id, int parentId, int columns, int rows, int spacingX, int spacingY) {
		Widget widget = widget(id, parentId, Widget.ITEM_GRID);
		widget.columns = columns;
		widget.rows = rows;
		widget.itemSpacing = spacingY;
		widget.itemIds = new int[columns * rows];
		widget.itemAmounts = new long[columns * rows];
		widget.width = columns * (32 + spacingX);
		widget.height = rows * (32 + spacingY);
	}

	/**
	 * Gives an undecorated window rounded corners, where the screen supports shaped windows.
	 */
	public static void setRoundedShape(Window window) {
		GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		boolean undecorated = !(window instanceof Frame) || ((Frame) window).isUndecorated();
		if (undecorated && device.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSPARENT)) {
			window.setShape(new WindowShapeRoundRect(window));
		}
	}

	/** Keeps the window's shape in step with its size. */
	public static void keepShapeOnResize(JFrame frame) {
		frame.addComponentListener(new WindowResizeListener(frame));
	}
}

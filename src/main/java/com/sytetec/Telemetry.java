package com.sytetec;

import app.console.Console;
import app.console.Resettable;
import app.widget.ChatState;
import app.widget.ClientActions;
import com.sytetec.graphics.Canvas2D;
import com.sytetec.graphics.buffer.PixelBuffer;
import com.sytetec.packet.PacketHandlerRegistry;
import com.sytetec.cache.FriendList;
import com.sytetec.config.AppInfo;
import com.sytetec.prayer.MenuOption;
import com.sytetec.prayer.PrayerManager;
import com.sytetec.prayer.PrayerManager2;
import com.sytetec.ui.menu.TabController;
import com.sytetec.prayer.ShopManager;
import com.sytetec.util.KeyboardState;
import com.sytetec.util.NameCodec;
import com.sytetec.ui.counter.tabs.TabIconWidget;
import com.sytetec.ui.counter.tabs.WorldMapWidget;
import com.sytetec.ui.counter.tabs.XpTabOne;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.ui2.Widget;
import com.sytetec.widget.chat.ChannelBar;
import com.sytetec.widget.chat.ChatPanel;
import com.sytetec.widget.extras.FixedSpriteButton;
import com.sytetec.widget.extras.SpriteButton;
import com.sytetec.ui.DevOverlay;
import com.sytetec.ui.StateManager;
import com.sytetec.ui.menu.WorldListScreen;

import java.io.IOException;

/**
 * The game loop's work: one logic tick processes input and the current screen; each frame draws
 * the current screen onto the applet.
 */
public final class Telemetry {

	public static void tick() {
		Client.loopCycle++;
		if (!Client.startupComplete) {
			return;
		}
		// A click on the settings panel goes no further, but the game still reads the server.
		boolean overlayClicked = DevOverlay.handleClick(Console.clickX, Console.clickY);
		if (overlayClicked && !Client.loggedIn) {
			return;
		}
		if (!Client.loggedIn) {
			if (Client.titleScreenActive && WorldListScreen.getActiveScreen() == null) {
				leaveGame();
				Assets.postStartup();
			}
			WorldListScreen.processInput();
			return;
		}
		if (Client.titleScreenActive) {
			enterGame();
		}
		try {
			for (int packets = 0; packets < 100 && readPacket(); packets++) {
			}
			if (Client.loggedIn) {
				if (!overlayClicked) {
					processGame();
				}
				flush();
			}
		} catch (IOException e) {
			Assets.clearAll();
			Client.errorMessage = "Connection lost.";
		}
	}

	/**
	 * Reads and handles one packet, when one has arrived: the opcode, the body's length (from
	 * the size table, or a byte or short before the body for -1 and -2), then the body.
	 */
	private static boolean readPacket() throws IOException {
		SocketWriter stream = Client.socketStream;
		if (stream == null || stream.available() < 1) {
			return false;
		}
		int opcode = stream.read();
		if (opcode < 0) {
			throw new IOException("connection closed");
		}
		int length = PacketHandlerRegistry.packetSizes[opcode];
		if (length == -1) {
			length = stream.read();
		} else if (length == -2) {
			length = (stream.read() << 8) + stream.read();
		}
		if (length < 0) {
			throw new IOException("connection closed");
		}
		byte[] body = new byte[length];
		stream.readFully(body, length);
		Client.incoming = new PacketBuffer(body);
		Client.currentOpcode = opcode;
		Resettable handler = PacketHandlerRegistry.getHandler(opcode);
		boolean session = handler == null || handler.handle(length, Client.incoming);
		Client.currentOpcode = -1;
		PanelManager.topDirty = true;
		return session && Client.loggedIn;
	}

	/** Sends what the tick wrote to Client.outBuffer; an idle client sends opcode 0 now and then. */
	private static void flush() throws IOException {
		if (Client.outBuffer.position == 0 && Client.loopCycle % 50 == 0) {
			Client.outBuffer.putOpcode(0);
		}
		if (Client.outBuffer.position > 0) {
			Client.socketStream.enqueue(Client.outBuffer.position, Client.outBuffer.buffer);
			Client.outBuffer.position = 0;
		}
	}

	/** Asks for the whole screen to be drawn again. */
	public static void redraw() {
		Client.needsRedraw = true;
	}

	public static void endFrame() {
		Client.frameCounter++;
		if (!Client.startupComplete || GameApplet.graphics == null) {
			return;
		}
		if (Client.needsRedraw) {
			Client.needsRedraw = false;
			StateManager.updateAll();
		}
		if (!Client.loggedIn) {
			WorldListScreen.drawPendingWidgets();
		} else if (!Client.titleScreenActive) {
			drawGame();
		}
	}

	private static PixelBuffer gameScreen, menuSurface;
	private static SpriteButton orbStrip, frameStrip;
	private static boolean menuOpen;
	private static int menuX, menuY, menuWidth, menuHeight;

	/** Replaces the title screen with the game screen's panels and surfaces. */
	private static void enterGame() {
		Client.titleScreenActive = false;
		if (WorldListScreen.getActiveScreen() != null) {
			WorldListScreen.close();
		}
		PanelManager.createPanels();
		ChatState.chatPanel = new ChatPanel(7, 345, 505, 128);
		ChatState.channelBar = new ChannelBar(0, 480, 519, 23);
		ChannelBar.loadSettings();
		Console.minimapWidget = new WorldMapWidget(551, 0, 190, 168, Client.mapBack);
		Console.tabIconWidget = new TabIconWidget(741, 0, 24, 168, Client.compass);
		orbStrip = new XpTabOne(519, 0, 32, 168, Client.mapEdge);
		frameStrip = new FixedSpriteButton(516, 0, 3, 338, Client.mapEdge);
		gameScreen = PixelBuffer.create(512, 334);
		MinimapTables.rebuild();
		menuOpen = false;
		Assets.onLogin();
		Client.needsRedraw = true;
	}

	/** The friends tab's Delete Friend button, whose name prompt also drops the name from the list here. */
	private static final int DELETE_FRIEND = 5067;
	/** The last interface button clicked, which a name prompt the server opens answers. */
	private static int lastButton = -1;

	private static void removeFriend(long name) {
		for (int i = 0; i < Client.friendCount; i++) {
			if (Client.friendHashes[i] == name) {
				Client.friendCount--;
				System.arraycopy(Client.friendHashes, i + 1, Client.friendHashes, i, Client.friendCount - i);
				System.arraycopy(Client.friendNames, i + 1, Client.friendNames, i, Client.friendCount - i);
				System.arraycopy(Client.friendWorlds, i + 1, Client.friendWorlds, i, Client.friendCount - i);
				PanelManager.topDirty = true;
				return;
			}
		}
	}

	/** Drops the game screen's panels and what the last session left open or switched on. */
	private static void leaveGame() {
		ChatState.disposeAll();
		PanelManager.disposeAll();
		ShopManager.dispose();
		PrayerManager.reset();
		PrayerManager.deactivateAll();
		PrayerManager2.reset();
		PrayerManager2.deactivateAll();
		Client.friendCount = Client.ignoreCount = 0;
		Client.activeWidget = -1;
		// The next session's lists and chat box start at their tops.
		MinimapTables.scrollY = 0;
		for (int tab : Client.tabInterfaceIds) {
			MinimapTables.resetScroll(tab);
		}
		java.util.Arrays.fill(Client.varps, 0);
		java.util.Arrays.fill(Client.previousVarps, 0);
	}

	/** Fills the menu from what the pointer is over, then carries out a click or opens the menu. */
	private static void processGame() {
		for (int key; (key = KeyboardState.readChar()) != -1; ) {
			// The backtick opens and closes the console, which takes the keys while open.
			if (key == '`') {
				Console.toggle();
			} else if (Console.open) {
				Console.type(key);
			} else if (Client.mainInterfaceId == ShopManager.soulSpawnInterfaceId) {
				typeSearch(key);
			} else {
				typeChat(key);
			}
		}
		if (menuOpen) {
			processMenu();
			return;
		}
		Client.menuOptions[0] = MenuOption.CANCEL;
		Client.menuCount = 1;
		int hovered = Assets.hoveredWidget;
		Assets.hoveredWidget = -1;
		PanelManager.process();
		ChatState.channelBar.handleInput();
		addWidgetOptions(Widget.getWidget(Client.mainInterfaceId), 4, 4);
		addWidgetOptions(Widget.getWidget(Client.tabInterfaceId != -1 ? Client.tabInterfaceId : Client.tabInterfaceIds[Client.currentTab]), 547, 205);
		addWidgetOptions(Widget.getWidget(Client.overlayInterfaceId), 7, 345);
		// The chat box's messages, 114 px high, with their bar; scrollY counts up to older lines.
		ChatPanel chat = ChatState.chatPanel;
		int step = Client.overlayInterfaceId != -1 || !Console.isPointerIn(chat.x, chat.x + chat.width, chat.y, chat.y + 114) ? 0
				: scrollStep(chat.x + ChatPanel.scrollBarX(), chat.y, 114);
		if (step != 0) {
			ChatPanel.scrollBy(-step);
			ChatState.chatPanel.requestRefresh(true);
		}
		if (Console.isPointerIn(519, 551, 68, 104)) {
			Client.menuOptions[Client.menuCount++] = new MenuOption("Select quick prayers", MenuOption.SELECT_QUICK_PRAYERS_ACTION);
			Client.menuOptions[Client.menuCount++] = new MenuOption("Turn quick prayers " + (quickPrayersOn() ? "off" : "on"), MenuOption.QUICK_PRAYERS_ACTION);
		}
		if (Console.isPointerIn(724, 758, 15, 49)) {
			Client.menuOptions[Client.menuCount++] = new MenuOption("Reset counter", MenuOption.RESET_COUNTER_ACTION);
			Client.menuOptions[Client.menuCount++] = MenuOption.PAUSE_COUNTER;
			Client.menuOptions[Client.menuCount++] = MenuOption.SHOW_COUNTER;
			Client.menuOptions[Client.menuCount++] = new MenuOption("Extras", MenuOption.EXTRAS_ACTION);
		}
		if (Client.xpCounterPanel.isVisible()) {
			Client.xpCounterPanel.process();
		}
		if (Client.extrasPanel.isVisible()) {
			Client.extrasPanel.setButtonsActive(true);
		}
		if (Console.isPointerIn(741, 765, 0, 40) && Client.tabInterfaceIds[10] != -1) {
			Client.menuOptions[Client.menuCount++] = MenuOption.actions[10];
			PanelManager.hoverSlot = -5;
		}
		if (hovered != Assets.hoveredWidget) {
			PanelManager.topDirty = true;
			ChatState.refreshPanels(false);
		}
		if (Console.clickType == 1 && Client.menuCount > 1) {
			doAction(Client.menuCount - 1);
		} else if (Console.clickType == 2) {
			openMenu();
		}
	}

	/** Adds the options of the widget under the pointer, the widget drawn with its top left at x, y. */
	private static void addWidgetOptions(Widget widget, int x, int y) {
		if (widget == null || widget.hidden || !Console.isPointerIn(x, x + widget.width, y, y + widget.height) && widget.type == Widget.CONTAINER) {
			return;
		}
		if (widget.type == Widget.CONTAINER) {
			for (int i = 0; widget.children != null && i < widget.children.length; i++) {
				Widget child = Widget.getWidget(widget.children[i]);
				if (child != null && child != widget) {
					int[] at = widget.childAt(i, x, y, widget.scrollOffset);
					addWidgetOptions(child, at[0], at[1]);
				}
			}
			if (widget.scrollHeight > widget.height) {
				widget.scrollBy(scrollStep(x + widget.width - 16, y, widget.height));
			}
			return;
		}
		if (widget.type == Widget.TEXT) {
			// A text centred on x (align 1 and 3) or ending at x (2).
			x -= widget.align == 2 ? widget.width : widget.align == 1 || widget.align == 3 ? widget.width / 2 : 0;
		}
		if (!Console.isPointerIn(x, x + widget.width, y, y + widget.height)) {
			return;
		}
		Assets.hoveredWidget = widget.id;
		if (widget.actionId != 0 && (ShopManager.buildMenu(widget) || ClientActions.buildMenu(widget))) {
			return;
		}
		if (widget.actionType == 1 || widget.actionType == 5) {
			int action = widget.configId != -1 ? MenuOption.TOGGLE_ACTION : MenuOption.BUTTON_ACTION;
			Client.menuOptions[Client.menuCount++] = new MenuOption(widget.tooltip, action, widget.id, widget.configId, -1);
		} else if (widget.actionType == 3) {
			Client.menuOptions[Client.menuCount++] = new MenuOption("Close", MenuOption.CLOSE_ACTION, widget.id, -1, -1);
		}
	}

	/**
	 * How far this tick moves the list under the pointer whose bar, of the given height, is at
	 * x, y: 30 px a wheel notch, or a click on the bar's up or down arrow. Either is used up, so
	 * the lists around it don't move too.
	 */
	private static int scrollStep(int x, int y, int height) {
		int step = Console.wheelRotation * 30;
		if (Console.isClickIn(x, x + 16, y, y + 16)) {
			step = -30;
		} else if (Console.isClickIn(x, x + 16, y + height - 16, y + height)) {
			step = 30;
		}
		if (step != 0) {
			Console.wheelRotation = Console.clickType = 0;
			Client.needsRedraw = true;
		}
		return step;
	}

	/** Carries out the menu option at index. */
	private static void doAction(int index) {
		MenuOption option = Client.menuOptions[index];
		switch (option.action) {
			case MenuOption.CANCEL_ACTION:
				break;
			case MenuOption.SELECT_TAB_ACTION:
				Client.currentTab = option.argument;
				PanelManager.topDirty = PanelManager.skillsDirty = true;
				break;
			case MenuOption.BUTTON_ACTION:
				lastButton = option.widgetId;
				if (!ClientActions.clickButton(Widget.getWidget(option.widgetId).actionId)) {
					Assets.clickButton(option.widgetId);
				}
				PrayerManager.onPrayerClicked(option.widgetId);
				PrayerManager2.onPrayerClicked(option.widgetId);
				break;
			case MenuOption.TOGGLE_ACTION:
				Client.varps[option.argument] = Client.varps[option.argument] == 0 ? 1 : 0;
				Assets.clickButton(option.widgetId);
				PrayerManager.onPrayerClicked(option.widgetId);
				PrayerManager2.onPrayerClicked(option.widgetId);
				PanelManager.topDirty = true;
				break;
			case MenuOption.QUICK_PRAYERS_ACTION:
				if (cursesOpen()) {
					PrayerManager.toggleQuickPrayers();
				} else {
					PrayerManager2.toggleQuickPrayers();
				}
				break;
			case MenuOption.SELECT_QUICK_PRAYERS_ACTION:
				if (cursesOpen()) {
					PrayerManager.switchPrayerBook();
				} else {
					PrayerManager2.openPrayerTab();
				}
				break;
			case MenuOption.EXTRAS_ACTION:
				Client.extrasPanel.setVisible(!Client.extrasPanel.isVisible());
				break;
			case MenuOption.SHOW_COUNTER_ACTION:
				Client.xpCounterPanel.setVisible(!Client.xpCounterPanel.isVisible());
				RandomGenerator.save();
				break;
			case MenuOption.PAUSE_COUNTER_ACTION:
				Client.xpCounterPanel.setActive(!Client.xpCounterPanel.isActive());
				break;
			case MenuOption.RESET_COUNTER_ACTION:
				Client.xpCounterPanel.reset(true);
				break;
			case MenuOption.VIEW_SKILL_XP_ACTION:
				Client.xpCounterPanel.selectSkill(option.argument);
				break;
			case 1032:
			case 1033:
				Assets.openUrl(AppInfo.buildWebsiteUrl() + TabController.getLink(option.action - 1031));
				break;
			case 1034:
				Assets.sendCommand("::reclaim");
				break;
			case MenuOption.CLOSE_ACTION:
				Assets.onLogin();
				Client.outBuffer.putOpcode(130);
				break;
			default:
				if (!ShopManager.handleAction(option.action, option.widgetId, option.argument)) {
					ClientActions.handleAction(option.action, index, option.argument, option.extra);
				}
		}
		Client.needsRedraw = true;
	}

	/** Typing edits the spawn shop's search box; Enter searches. */
	private static void typeSearch(int key) {
		if (key == 10 || key == 13) {
			ShopManager.sendSearch();
		} else {
			ShopManager.searchText = edit(ShopManager.searchText, key, 30);
		}
	}

	/**
	 * Typing edits the open prompt, or else the chat line at its caret. Enter sends a prompt's
	 * amount or name, or the line: a "::" command, or public chat (packet 4: length, text).
	 */
	private static void typeChat(int key) {
		boolean enter = key == 10 || key == 13;
		if (ChatState.promptOpen) {
			if (!enter) {
				ChatState.promptInput = edit(ChatState.promptInput, key, 80);
			} else {
				ClientActions.sendPrompt(ChatState.promptInput);
			}
			ChatState.promptOpen = !enter;
		} else if (ChatState.inputDialogState == 1 || ChatState.inputDialogState == 2) {
			if (enter) {
				if (ChatState.inputDialogState == 1) {
					Client.outBuffer.putOpcode(208);
					Client.outBuffer.putInt(Client.inputText.isEmpty() ? 0 : Integer.parseInt(Client.inputText));
				} else {
					Client.outBuffer.putOpcode(60);
					Client.outBuffer.putLong(NameCodec.encodeName(Client.inputText));
					if (lastButton == DELETE_FRIEND) {
						removeFriend(NameCodec.encodeName(Client.inputText));
					}
				}
				ChatState.inputDialogState = 0;
			} else if (ChatState.inputDialogState == 2 || key == 8 || key >= '0' && key <= '9') {
				Client.inputText = edit(Client.inputText, key, ChatState.inputDialogState == 1 ? 9 : 12);
			}
		} else if (enter) {
			if (ChatState.chatLine.startsWith("::")) {
				Assets.sendCommand(ChatState.chatLine);
			} else if (ChatState.chatLine.startsWith("/") && FriendList.getClanId() != -1L) {
				FriendList.sendClanMessage(FriendList.getClanId(), ChatState.chatLine.substring(1));
			} else if (!ChatState.chatLine.isEmpty()) {
				Client.outBuffer.putOpcode(4);
				Client.outBuffer.putByte(ChatState.chatLine.length() + 1);
				Client.outBuffer.putString(ChatState.chatLine);
				Assets.addChatMessage(Client.localPlayer.getName(), ChatState.chatLine, 2);
			}
			ChatState.chatLine = "";
			ChatState.caretPosition = 0;
		} else if (key == 8 && ChatState.caretPosition > 0) {
			ChatState.chatLine = ChatState.chatLine.substring(0, ChatState.caretPosition - 1) + ChatState.chatLine.substring(ChatState.caretPosition);
			ChatState.caretPosition--;
		} else if (key >= 32 && key < 127 && ChatState.chatLine.length() < 80) {
			ChatState.chatLine = ChatState.chatLine.substring(0, ChatState.caretPosition) + (char) key + ChatState.chatLine.substring(ChatState.caretPosition);
			ChatState.caretPosition++;
		}
		ChatState.chatPanel.requestRefresh(true);
	}

	/** The text with the key applied: backspace deletes the last character, others are added up to the limit. */
	private static String edit(String text, int key, int limit) {
		if (key == 8) {
			return text.isEmpty() ? text : text.substring(0, text.length() - 1);
		}
		return key >= 32 && key < 127 && text.length() < limit ? text + (char) key : text;
	}

	/** The curse book, or its quick-prayer panel, is in the prayer tab. */
	private static boolean cursesOpen() {
		return Client.tabInterfaceIds[5] == 21356 || Client.tabInterfaceIds[5] == 22992;
	}

	private static boolean quickPrayersOn() {
		return cursesOpen() ? PrayerManager.isQuickPrayersOn() : PrayerManager2.isQuickPrayersOn();
	}

	private static void openMenu() {
		menuWidth = Client.fontBold12.stringWidth("Choose Option");
		for (int i = 0; i < Client.menuCount; i++) {
			menuWidth = Math.max(menuWidth, Client.fontBold12.stringWidth(Client.menuOptions[i].name));
		}
		menuWidth += 8;
		menuHeight = 15 * Client.menuCount + 22;
		menuX = Math.max(0, Math.min(Console.clickX - menuWidth / 2, 765 - menuWidth));
		menuY = Math.max(0, Math.min(Console.clickY, 503 - menuHeight));
		menuSurface = PixelBuffer.create(menuWidth, menuHeight);
		menuOpen = true;
	}

	/** The option of the open menu at a point, counted from the bottom of the list; -1 for none. */
	private static int menuOptionAt(int x, int y) {
		int row = (y - menuY - 21) / 15;
		return x >= menuX && x < menuX + menuWidth && y >= menuY + 21 && row < Client.menuCount ? Client.menuCount - 1 - row : -1;
	}

	private static void processMenu() {
		if (Console.clickType != 0) {
			int option = menuOptionAt(Console.clickX, Console.clickY);
			menuOpen = false;
			Client.needsRedraw = true;
			if (option != -1) {
				doAction(option);
			}
		} else if (!Console.isPointerIn(menuX - 10, menuX + menuWidth + 10, menuY - 10, menuY + menuHeight + 10)) {
			menuOpen = false;
			Client.needsRedraw = true;
		}
	}

	private static void drawMenu() {
		menuSurface.init();
		Canvas2D.fillRect(0, 0, menuWidth, menuHeight, 0x5d5447);
		Canvas2D.fillRect(1, 1, menuWidth - 2, 16, 0);
		Canvas2D.drawRect(1, 18, menuWidth - 2, menuHeight - 19, 0);
		Client.fontBold12.drawStyledString("Choose Option", 3, 14, 0x5d5447, -1);
		int hovered = menuOptionAt(Console.pointerX, Console.pointerY);
		for (int i = 0; i < Client.menuCount; i++) {
			int option = Client.menuCount - 1 - i;
			Client.fontBold12.drawStyledString(Client.menuOptions[option].name, 3, 31 + i * 15, option == hovered ? 0xffff00 : 0xffffff, 0);
		}
		menuSurface.drawAt(menuX, menuY);
	}

	/** Draws the game screen: the panels whose flags say so, the minimap and the 3D view. */
	private static void drawGame() {
		// An open menu is drawn over the screen last drawn, which is drawn again when it closes.
		if (menuOpen && !Client.needsRedraw) {
			drawMenu();
			return;
		}
		if (Client.needsRedraw) {
			Client.needsRedraw = false;
			Client.frameBuffer0.drawAt(0, 0);
			PanelManager.titleDirty = PanelManager.skillsDirty = true;
			Console.orbsDirty = true;
		}
		if (PanelManager.topDirty) {
			PanelManager.topDirty = false;
			PanelManager.titleBarPanel.setVisible(true);
		}
		if (PanelManager.skillsDirty) {
			PanelManager.skillsDirty = false;
			PanelManager.skillBarPanel.setVisible(true);
			PanelManager.toolBarPanel.setVisible(true);
			Console.tabIconWidget.setVisible(true);
		}
		if (PanelManager.titleDirty) {
			PanelManager.titleDirty = false;
			PanelManager.update();
			PanelManager.topDirty = PanelManager.skillsDirty = false;
			frameStrip.setVisible(true);
		}
		if (Console.orbsDirty) {
			orbStrip.setVisible(true);
		}
		PanelManager.drawTopPanels();
		PanelManager.drawTitlePanel();
		PanelManager.drawBottomPanels();
		ChatState.chatPanel.draw();
		ChatState.channelBar.draw();
		Console.minimapWidget.setVisible(true);
		Console.minimapWidget.draw();
		Console.tabIconWidget.draw();
		orbStrip.draw();
		frameStrip.draw();
		gameScreen.init();
		Client.sceneBuilder.render(Client.plane);
		Assets.drawWidget(0, 0, 0, Widget.getWidget(Client.activeWidget));
		Assets.drawWidget(0, 0, 0, Widget.getWidget(Client.mainInterfaceId));
		if (Client.xpCounterPanel.isVisible()) {
			Client.xpCounterPanel.draw(502 - Client.xpCounterPanel.width, 0);
		}
		if (Client.extrasPanel.isVisible()) {
			Client.extrasPanel.draw(502 - Client.extrasPanel.width, 82);
		}
		DevOverlay.drawOverlay(0, 0);
		gameScreen.drawAt(4, 4);
		if (menuOpen) {
			drawMenu();
		}
	}


	/** Leaves the game, if in it, before the client exits. */
	public static void shutdown() {
		if (Client.loggedIn) {
			Assets.clearAll();
		}
	}
}

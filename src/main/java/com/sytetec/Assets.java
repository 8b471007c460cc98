package com.sytetec;

import app.console.Console;
import app.console.GameLoader;
import com.sytetec.cache.Archive;
import com.sytetec.cache.FileStore;
import com.sytetec.cache.FriendList;
import com.sytetec.cache.config.world.objects.ObjectDefinition;
import com.sytetec.graphics.Canvas2D;
import com.sytetec.graphics.sprite.Sprite;
import app.widget.ChatState;
import app.widget.ClientActions;
import com.sytetec.io.ByteBuffer;
import com.sytetec.login.Session;
import com.sytetec.packet.PacketHandlerRegistry;
import com.sytetec.prayer.ShopManager;
import com.sytetec.render.scene.model.Model;
import com.sytetec.scene.entity.actor.PlayerList;
import com.sytetec.scene.entity.actor.ActorUpdates;
import com.sytetec.ui.GameState;
import com.sytetec.ui.StateManager;
import com.sytetec.ui.menu.WorldListScreen;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.ui2.Widget;
import com.sytetec.util.NameCodec;
import com.sytetec.world.PlayerSlots;

import java.awt.Desktop;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * The client's loading and drawing services: cache archives (from the cache files, or from the
 * file server when they are missing or stale), sprites, interfaces, and links.
 */
public final class Assets {

	private static Socket fileGrab;
	private static Map<String, Sprite> sprites;
	private static volatile boolean loaded;

	/** Prepares the sprite cache that loadSprite fills. */
	public static void initCache() {
		sprites = new HashMap<>();
	}

	/** Connects to the selected world's file server and reads the archive checksums. */
	public static void startFileGrab() {
		try {
			byte[] table = requestFile("crc");
			ByteBuffer buffer = new ByteBuffer(table);
			for (int id = 0; id < Client.archiveChecksums.length && buffer.position < table.length; id++) {
				Client.archiveChecksums[id] = buffer.getInt();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static byte[] requestFile(String name) throws IOException {
		if (fileGrab == null) {
			fileGrab = GameLoader.openSocketOnPort(PlayerSlots.getSelected().ports[1]);
		}
		OutputStream out = fileGrab.getOutputStream();
		out.write((name + "\n").getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
		DataInputStream in = new DataInputStream(fileGrab.getInputStream());
		byte[] data = new byte[in.readInt()];
		in.readFully(data);
		return data;
	}

	private static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	/**
	 * The archive from the cache, or, when it is missing or its checksum differs from the file
	 * server's, downloaded from the file server and stored in the cache. A checksum of 0 takes
	 * what the cache holds.
	 */
	public static Archive loadArchive(int id, String label, String name, int checksum, int progress) {
		FileStore store = Client.fileStores[0];
		byte[] data = store == null ? null : store.read(id);
		if (data != null && checksum != 0 && crc(data) != checksum) {
			data = null;
		}
		if (data == null) {
			try {
				data = requestFile(name);
			} catch (IOException e) {
				throw new IllegalStateException("Unable to download " + label, e);
			}
			if (store != null) {
				store.write(id, data);
			}
		}
		return new Archive(data);
	}

	/** Closes the file server connection once every archive is loaded. */
	public static void finishLoading() {
		try {
			if (fileGrab != null) {
				fileGrab.close();
			}
		} catch (IOException ignored) {
		}
		fileGrab = null;
		loaded = true;
	}

	public static boolean isLoaded() {
		return loaded;
	}

	/** Opens the title screen, with the saved name filled in when "Remember me" is on. */
	public static void postStartup() {
		if (ClientProperties.getBoolean("remember-me")) {
			Client.username = ClientProperties.getString("saved-username");
		}
		WorldListScreen.setActiveScreen(new WorldListScreen());
		Client.titleScreenActive = true;
	}

	/**
	 * Logs in to the selected world: sends the login block (type 16, or 18 to reconnect, four
	 * cipher seeds, name and password) and reads the response code. 2 enters the game; any other
	 * code puts its message in Client.errorMessage.
	 */
	public static int login(String name, String password, boolean reconnect) {
		if (name.isEmpty() || password.isEmpty()) {
			Client.loginResponse = -2;
			Client.errorMessage = loginMessage(-2);
			WorldListScreen.updateScreen();
			return -2;
		}
		int[] seeds = new int[4];
		for (int i = 0; i < seeds.length; i++) {
			seeds[i] = (int) (Math.random() * 99999999D);
		}
		int response;
		SocketWriter stream = null;
		try {
			stream = new SocketWriter(GameLoader.openSocket());
			ByteBuffer block = loginBlock(reconnect ? 18 : 16, seeds, name, password);
			stream.enqueue(block.position, block.buffer);
			response = stream.read();
			if (response == 2) {
				Client.rights = stream.read();
			}
		} catch (IOException e) {
			response = -1;
		}
		Client.loginResponse = response;
		if (response != 2) {
			if (stream != null) {
				stream.close();
			}
			Client.errorMessage = loginMessage(response);
			WorldListScreen.updateScreen();
			return response;
		}
		Client.username = name;
		Client.password = password;
		Client.errorMessage = "";
		if (ClientProperties.getBoolean("remember-me")) {
			ClientProperties.set("saved-username", name);
		}
		Client.socketStream = stream;
		PacketHandlerRegistry.initialize();
		Client.localPlayer = new PlayerList(name);
		Client.outBuffer = PacketBuffer.ofSize(5000);
		Client.outBuffer.cipher = new RandomGenerator(seeds);
		ChatState.initialize();
		FriendList.initialize();
		ShopManager.initialize();
		Client.loggedIn = true;
		StateManager.setState(GameState.LOGGED_IN);
		Client.needsRedraw = true;
		return response;
	}

	/** The login block: its type, the four cipher seeds, the name and the password. */
	static ByteBuffer loginBlock(int type, int[] seeds, String name, String password) {
		ByteBuffer block = new ByteBuffer(new byte[100 + name.length() + password.length()]);
		block.putByte(type);
		for (int seed : seeds) {
			block.putInt(seed);
		}
		block.putString(name);
		block.putString(password);
		return block;
	}

	private static String loginMessage(int response) {
		switch (response) {
			case -2:
				return "Please enter your username and password.";
			case -1:
				return "Error connecting to server.";
			case 3:
				return "Invalid username or password. If you have no account yet, register at " + com.sytetec.config.AppInfo.buildWebsiteUrl();
			case 5:
				return "Your account is already logged in. Try again in 60 secs...";
			default:
				return "Unexpected server response (" + response + "). Please try again.";
		}
	}

	/**
	 * Asks the server to authorize an account (login block type 17) without entering the game:
	 * the session, or null when the server refuses it.
	 */
	public static Session requestSession(String name, String password) {
		try (Socket socket = GameLoader.openSocket()) {
			OutputStream out = socket.getOutputStream();
			ByteBuffer block = loginBlock(17, new int[4], name, password);
			out.write(block.buffer, 0, block.position);
			out.flush();
			DataInputStream in = new DataInputStream(socket.getInputStream());
			if (in.readUnsignedByte() != 2) {
				return null;
			}
			return new Session(name, password, in.readUnsignedByte());
		} catch (IOException e) {
			return null;
		}
	}

	/** Adds a line to the chat box, newest first: the sender (may be empty), text and type. */
	public static void addChatMessage(String name, String text, int type) {
		if (ChatState.texts == null) {
			return;
		}
		for (int i = ChatState.texts.length - 1; i > 0; i--) {
			ChatState.texts[i] = ChatState.texts[i - 1];
			ChatState.names[i] = ChatState.names[i - 1];
			ChatState.types[i] = ChatState.types[i - 1];
			ChatState.rankIcons[i] = ChatState.rankIcons[i - 1];
			ChatState.channels[i] = ChatState.channels[i - 1];
			ChatState.filterable[i] = ChatState.filterable[i - 1];
			ChatState.hidden[i] = ChatState.hidden[i - 1];
			ChatState.yells[i] = ChatState.yells[i - 1];
		}
		// Yells (13) and filtered game messages (100) are game messages, marked as yells or filterable.
		ChatState.texts[0] = text;
		ChatState.names[0] = name;
		ChatState.types[0] = type == 13 || type == 100 ? 0 : type;
		ChatState.rankIcons[0] = 0;
		ChatState.channels[0] = type == 9 ? FriendList.getClanName() : null;
		ChatState.filterable[0] = type == 100;
		ChatState.hidden[0] = name == null || name.isEmpty();
		ChatState.yells[0] = type == 13;
		ChatState.refreshPanels(false);
	}

	/** Sends a "::" command to the server (packet 103: length, then the text after "::"). */
	public static void sendCommand(String command) {
		if (!Client.loggedIn) {
			return;
		}
		String text = command.startsWith("::") ? command.substring(2) : command;
		Client.outBuffer.putOpcode(103);
		Client.outBuffer.putByte(text.length() + 1);
		Client.outBuffer.putString(text);
	}

	/** Reads the players' update blocks. */
	public static void readPlayerUpdates(int length, PacketBuffer buffer) {
		ActorUpdates.readBlocks(buffer, length);
	}

	/** Reads the NPCs' update blocks. */
	public static void readNpcUpdates(PacketBuffer buffer, int length) {
		ActorUpdates.readBlocks(buffer, length);
	}

	/** Reads one object, ground item or effect entry of a tile, by its packet type. */
	public static void readEntry(ByteBuffer buffer, int opcode) {
		ActorUpdates.readEntry(buffer, opcode);
	}

	public static void applyRegionUpdate(int region, int size, int chunkX, int rotation, int sizeX, int sizeY) {
		Client.sceneBuilder.applyRegionUpdate(region, size, chunkX, rotation, sizeX, sizeY);
	}

	public static void setRegionSetting(int firstValue, int firstType, int secondValue, int secondType) {
		Client.sceneBuilder.setRegionSetting(firstValue, firstType, secondValue, secondType);
	}

	public static void clearTile(int x, int y) {
		Client.sceneBuilder.clearTile(x, y);
	}

	/** Opens an interface over the game view; -1 closes it. */
	public static void setInterfaceId(int id) {
		Client.mainInterfaceId = id;
		Client.needsRedraw = true;
	}

	/** A config value changed: what shows it is drawn again. */
	public static void updateVarp(int id) {
		Client.needsRedraw = true;
	}

	/** A skill's shown level changed: the orbs and the stats tab are drawn again. */
	public static void onSkillChanged(int skill) {
		Console.orbsDirty = true;
	}

	/** Entering the game closes every interface left open. */
	public static void onLogin() {
		Client.mainInterfaceId = -1;
		Client.tabInterfaceId = -1;
		Client.overlayInterfaceId = -1;
		ChatState.inputDialogState = 0;
		ChatState.refreshPanels(true);
	}

	/** The chat name prefix of a rank: its icon. */
	public static String getPrefix(int rights) {
		return "<img=" + (rights - 1) + ">";
	}

	/** Carries out a notification's interaction: a command for the server. */
	public static void processInteraction(String message) {
		sendCommand(message);
	}

	/** Sends a click on an interface button (packet 185: the button id). */
	public static void clickButton(int id) {
		if (!Client.loggedIn) {
			return;
		}
		Client.outBuffer.putOpcode(185);
		Client.outBuffer.putShort(id);
	}

	/** Shows a side tab. */
	public static void openTab(int tab) {
		Client.currentTab = tab;
		PanelManager.topDirty = PanelManager.skillsDirty = true;
	}

	/** The value of the config a toggle button shows. */
	public static int getButtonConfig(int buttonId) {
		Widget button = Widget.getWidget(buttonId);
		return button == null || button.configId == -1 ? 0 : Client.varps[button.configId];
	}

	public static void setConfig(int id, int value) {
		Client.varps[id] = value;
		PanelManager.topDirty = true;
	}

	/** Ends the session; the game loop then goes back to the title screen. */
	public static void clearAll() {
		if (Client.socketStream != null) {
			Client.socketStream.close();
			Client.socketStream = null;
		}
		Client.loggedIn = false;
		FriendList.clear();
		Client.currentOpcode = -1;
		Client.outBuffer.position = 0;
		StateManager.setState(GameState.TITLE);
		Client.titleScreenActive = true;
		Client.needsRedraw = true;
	}

	/** Tells the server a screenshot's link. */
	public static void reportUrl(String url) {
		sendCommand("::screenshot " + url);
	}

	/** A sprite of the extras image store, by its path there; null when there is none. */
	public static Sprite loadSprite(String name) {
		Sprite sprite = sprites.get(name);
		if (sprite == null) {
			byte[] data = Client.imageStore.readFile(name);
			if (data == null) {
				return null;
			}
			sprites.put(name, sprite = new Sprite(data));
		}
		return sprite;
	}

	public static Sprite loadSprite(String group, String name) {
		return loadSprite(group + "/" + name);
	}

	public static Sprite loadSprite(String version, String group, String name) {
		return loadSprite(version + "/" + group + "/" + name);
	}

	public static Sprite loadSprite(int id) {
		return loadSprite(Integer.toString(id));
	}

	/** Drops the scene's cached models, so the scene is built again. */
	public static void clear() {
		ObjectDefinition.clearCache();
	}

	public static void onFocusGained() {
		Client.needsRedraw = true;
	}

	public static void openUrl(String url) {
		try {
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The rank icon of a name's "<img=N>" prefix, as N + 1; 0 when there is none. */
	public static int getIconId(String prefix) {
		int start = prefix.indexOf("<img=");
		if (start == -1) {
			return 0;
		}
		try {
			return Integer.parseInt(prefix.substring(start + 5, prefix.indexOf('>', start))) + 1;
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Whether the name is on the friends list. */
	public static boolean isFriend(String name) {
		return listed(name, Client.friendHashes, Client.friendCount);
	}

	public static boolean isIgnored(String name) {
		return listed(name, Client.ignoreHashes, Client.ignoreCount);
	}

	private static boolean listed(String name, long[] hashes, int count) {
		if (name == null) {
			return false;
		}
		long hash = NameCodec.encodeName(name);
		for (int i = 0; i < count; i++) {
			if (hashes[i] == hash) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Draws a minimap dot at dx, dy minimap pixels from the player, turned with the minimap; dots
	 * beyond its round edge are not drawn.
	 */
	public static void drawMinimapDot(int x, int y, Sprite sprite, int dx, int dy) {
		if (dx * dx + dy * dy > 6400 || sprite == null) {
			return;
		}
		drawOnMinimap(x, y, sprite, dx, dy);
	}

	/** Draws the hint arrow toward dx, dy, kept inside the minimap's edge. */
	public static void drawMinimapHint(Sprite sprite, int dx, int dy) {
		double distance = Math.sqrt(dx * dx + dy * dy);
		if (distance > 70) {
			dx = (int) (dx * 70 / distance);
			dy = (int) (dy * 70 / distance);
		}
		drawOnMinimap(0, 0, sprite, dx, dy);
	}

	private static void drawOnMinimap(int x, int y, Sprite sprite, int dx, int dy) {
		int angle = Client.minimapRotation & 0x7ff;
		int sin = Model.sine[angle], cos = Model.cosine[angle];
		int rotatedX = dy * sin + dx * cos >> 16;
		int rotatedY = dy * cos - dx * sin >> 16;
		Console.drawSprite(sprite, x + Console.minimapWidget.width / 2 + rotatedX - sprite.width / 2,
				y + Console.minimapWidget.height / 2 - rotatedY - sprite.height / 2);
	}

	/** Brings the content of an interface and its children up to date, and redraws it. */
	public static void refreshWidget(int id) {
		Widget widget = Widget.getWidget(id);
		if (widget == null) {
			return;
		}
		ShopManager.updateWidget(widget);
		if (widget.children != null) {
			for (int child : widget.children) {
				refreshWidget(child);
			}
		}
		Client.needsRedraw = true;
	}

	/** The widget under the pointer, set by the game tick; -1 for none. */
	public static int hoveredWidget = -1;

	/** Draws an interface with its top left at x, y, scrolled up by scrollY. */
	public static void drawWidget(int x, int y, int scrollY, Widget widget) {
		if (widget == null) {
			return;
		}
		if (widget.actionId != 0) {
			ShopManager.updateWidget(widget);
			ClientActions.updateWidget(widget);
		}
		boolean hovered = widget.id == hoveredWidget;
		if (widget.hidden || !widget.visible && !hovered) {
			return;
		}
		switch (widget.type) {
			case Widget.CONTAINER:
				if (widget.children == null) {
					return;
				}
				int left = Canvas2D.clipLeft, top = Canvas2D.clipTop, right = Canvas2D.clipRight, bottom = Canvas2D.clipBottom;
				Canvas2D.setBounds(Math.max(x, left), Math.max(y, top), Math.min(x + widget.width, right), Math.min(y + widget.height, bottom));
				for (int i = 0; i < widget.children.length; i++) {
					Widget child = Widget.getWidget(widget.children[i]);
					if (child != null && child != widget) {
						int[] at = widget.childAt(i, x, y, scrollY);
						drawWidget(at[0], at[1], child.scrollOffset, child);
					}
				}
				Canvas2D.setBounds(left, top, right, bottom);
				if (widget.scrollHeight > widget.height) {
					drawScrollBar(widget.height, widget.scrollOffset, y, x + widget.width - 16, widget.scrollHeight, false, false);
				}
				break;
			case Widget.ITEM_GRID:
				for (int slot = 0; slot < widget.itemIds.length; slot++) {
					if (widget.itemIds[slot] > 0) {
						int itemX = x + slot % widget.columns * (32 + widget.itemSpacing);
						int itemY = y + slot / widget.columns * (32 + widget.itemSpacing);
						Canvas2D.outlineRect(itemX, itemY, 32, 32, 0x5a5245, 256);
						if (widget.itemAmounts[slot] > 1) {
							Client.font11.drawStyledString(String.valueOf(widget.itemAmounts[slot]), itemX + 1, itemY + 10, 0xffff00, 0);
						}
					}
				}
				break;
			case Widget.BOX:
				// A selected box shows its third colour, a hovered one its second.
				int color = widget.enabled && widget.colorTertiary != 0 ? widget.colorTertiary : hovered && widget.colorSecondary != 0 ? widget.colorSecondary : widget.colorPrimary;
				if (widget.filled) {
					Canvas2D.fillRect(x, y, widget.width, widget.height, color, widget.alpha == 0 ? 256 : widget.alpha);
				} else {
					Canvas2D.outlineRect(x, y, widget.width, widget.height, color, widget.alpha == 0 ? 256 : widget.alpha);
				}
				break;
			case Widget.TEXT:
				drawText(x, y, widget, hovered);
				break;
			case Widget.SPRITE:
				boolean enabled = widget.enabled || widget.configId != -1 && Client.varps[widget.configId] != 0;
				Sprite sprite = enabled && widget.enabledSprite != null ? widget.enabledSprite : widget.sprite;
				Sprite hover = enabled && widget.enabledSpriteHover != null ? widget.enabledSpriteHover : widget.spriteHover;
				if (widget.mediaId != -1 && ShopManager.getSprite(widget.mediaId) != null) {
					sprite = ShopManager.getSprite(widget.mediaId);
				} else if (hovered && hover != null) {
					sprite = hover;
				}
				if (sprite != null) {
					Console.drawSprite(sprite, x, y);
				}
				break;
			case Widget.TOOLTIP:
				if (hovered && widget.tooltip != null) {
					String[] lines = widget.tooltip.split("\\\\n");
					int width = 0;
					for (String line : lines) {
						width = Math.max(width, Client.font11.stringWidth(line));
					}
					Canvas2D.fillRect(x, y + widget.height, width + 6, lines.length * 12 + 4, 0xffffa0);
					Canvas2D.drawRect(x, y + widget.height, width + 6, lines.length * 12 + 4, 0);
					for (int line = 0; line < lines.length; line++) {
						Client.font11.drawStyledString(lines[line], x + 3, y + widget.height + 13 + line * 12, 0, -1);
					}
				}
				break;
		}
	}

	private static void drawText(int x, int y, Widget widget, boolean hovered) {
		String text = widget.enabled && widget.enabledText != null ? widget.enabledText : widget.text;
		if (text == null || widget.font == null) {
			return;
		}
		int shadow = widget.shadow ? 0 : -1;
		int color = hovered && widget.colorSecondary != 0 ? widget.colorSecondary : widget.colorPrimary;
		int lineY = y + widget.font.maxGlyphHeight;
		for (String line : text.split("\\\\n")) {
			if (widget.align == 1 || widget.align == 3) {
				widget.font.drawCenteredString(line, x, lineY, color, shadow);
			} else if (widget.align == 2) {
				widget.font.drawStringAt(line, x, lineY, color, shadow);
			} else {
				widget.font.drawStyledString(line, x, lineY, color, shadow);
			}
			lineY += widget.font.maxGlyphHeight + 2;
		}
	}

	/**
	 * Draws a vertical scroll bar of the given height at x, y for content of contentHeight
	 * scrolled by scrollPosition.
	 */
	public static void drawScrollBar(int height, int scrollPosition, int y, int x, int contentHeight, boolean hovered, boolean transparent) {
		Canvas2D.fillRect(x, y, 16, height, 0x23201b, transparent ? 128 : 256);
		Console.drawSprite(Client.scrollBars[0], x, y);
		Console.drawSprite(Client.scrollBars[1], x, y + height - 16);
		int track = height - 32;
		int thumb = Math.max(8, track * height / Math.max(contentHeight, 1));
		int thumbY = y + 16 + (track - thumb) * scrollPosition / Math.max(contentHeight - height, 1);
		Canvas2D.fillRect(x, thumbY, 16, thumb, hovered ? 0x6b6252 : 0x4d4233);
		Canvas2D.outlineRect(x, thumbY, 16, thumb, 0x766654, 256);
	}
}

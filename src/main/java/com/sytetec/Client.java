package com.sytetec;

import com.sytetec.cache.Archive;
import com.sytetec.cache.FileStore;
import com.sytetec.cache.ResourceStore;
import com.sytetec.graphics.buffer.PixelBuffer;
import com.sytetec.graphics.sprite.Sprite;
import com.sytetec.prayer.MenuOption;
import com.sytetec.scene.entity.actor.PlayerList;
import com.sytetec.ui.counter.XpCounterPanel;
import com.sytetec.ui.font.FontRenderer;
import com.sytetec.ui.font.TaggedTextRenderer;
import com.sytetec.widget.extras.ExtrasPanel;
import com.sytetec.world.scene.SceneBuilder;
import com.sytetec.world.tile.SceneTile;

import java.text.NumberFormat;

/**
 * The game client's shared state: the loaded cache, fonts and sprites, the login and session
 * values, and what the title and game screens show.
 */
public final class Client {

	// Cache
	public static final FileStore[] fileStores = new FileStore[6];
	/** The CRC-32 of each archive, by archive id, as the file server lists them (0: unknown). */
	public static final int[] archiveChecksums = new int[10];
	public static Archive titleArchive, configArchive, mediaArchive;
	public static ResourceStore imageStore, fontStore;

	// Fonts
	public static FontRenderer[] fonts;
	public static TaggedTextRenderer font11, font, fontBold12, fontQuill8, regularHitFont, bigHitFont;

	// Sprites
	public static Sprite[] titleSprites, spriteSubset, modIcons, clanIcons, iconSprites, tabSprites, tabIcons;
	public static final Sprite[] orbSprites = new Sprite[4];
	public static final Sprite[] orbs = new Sprite[20];
	public static final Sprite[] hitmarks = new Sprite[2];
	public static final Sprite[] scrollParts = new Sprite[12];
	public static final Sprite[] scrollBars = new Sprite[6];
	public static final Sprite[] mapScenes = new Sprite[100];
	public static final Sprite[] mapFunctions = new Sprite[100];
	public static final Sprite[] mapIcons = new Sprite[7];
	public static final Sprite[] mapIconsHigh = new Sprite[3];
	public static final Sprite[] mapIconsLow = new Sprite[3];
	public static final Sprite[] headIconHints = new Sprite[6];
	public static final Sprite[] prayerHeadIcons = new Sprite[18];
	public static final Sprite[] pkHeadIcons = new Sprite[3];
	public static final Sprite[] crossSprites = new Sprite[8];
	public static final Sprite[] cachedSprites = new Sprite[130];
	public static Sprite infinitySprite, autocastSprite, hitmarkOverlay, multiwayOverlay, compass, mapEdge;
	public static Sprite mapMarker, mapMarkerSecond, mapMarkerAlt, mapDot0, mapDot1, mapDot2, mapDot3, mapDot4, mapDot5;
	public static Sprite frameSprite0, frameSprite1, minimapBuffer, titleBackdrop;
	public static Sprite mapBack;
	public static Sprite[] buttonSprites, inputSprites, borderSprites;
	public static PixelBuffer frameBuffer0, frameBuffer1;
	public static ExtrasPanel extrasPanel;
	public static XpCounterPanel xpCounterPanel;

	// Scene
	public static byte[][][] tileFlags;
	public static int[][][] tileHeights;
	public static SceneBuilder sceneBuilder;
	public static final SceneTile[] sceneTiles = new SceneTile[4];
	public static int[] layerA, layerB;
	public static int mapX, mapY;
	public static PlayerList localPlayer;
	public static int[] varps = new int[2000];
	/** The side tab shown, and the interface open on each side tab (-1: none). */
	public static int currentTab = 3;
	public static int plane;
	public static final long[] ignoreHashes = new long[100];
	public static int ignoreCount;

	// Start-up, login and session
	public static boolean startupComplete;
	public static boolean loggedIn, busy, titleScreenActive, useStateManager, needsRedraw;
	public static boolean accountEnabled, telemetryEnabled;
	public static String username = "", password = "", inputText = "";
	/** The error box of the title screen; empty when there is none. */
	public static String errorMessage = "";
	public static int loginResponse;
	/** The player's rank id. */
	public static int rights;
	public static String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 !\"$%^&*()-_=+[{]};:'@#~,<.>/?\\|";
	public static PacketBuffer outBuffer = PacketBuffer.ofSize(5000);
	public static SocketWriter socketStream;

	// Screens
	public static int loopCycle, frameCounter;
	public static boolean cursorHidden, hideUi, settingsOpen, consoleOpen;
	public static MenuOption[] menuOptions = new MenuOption[500];
	public static int menuCount;
	/** The interface open on each side tab, -1 for none. */
	public static final int[] slotValues = new int[17];
	public static int activeSlot, blinkSlot = -1;
	public static int hoveredItem = -1, draggedItem = -1;
	public static int openWidgetId = -1, dialogueWidgetId = -1, sideWidgetId = -1;
	public static int privateMode;
	/** The chat input's purpose (3: a private message to messageTarget). */
	public static int inputType;
	public static long messageTarget;
	/** The rows of the list whose scroll height follows them. */
	public static int rowCount;
	/** A clan setting click sets the level it names instead of stepping to the next. */
	public static boolean explicitSetting;
	public static final NumberFormat numberFormat = NumberFormat.getInstance();

	static {
		java.util.Arrays.fill(slotValues, -1);
	}
}

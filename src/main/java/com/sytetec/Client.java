package com.sytetec;

import com.sytetec.cache.Archive;
import com.sytetec.cache.FileStore;
import com.sytetec.cache.ResourceStore;
import com.sytetec.graphics.buffer.PixelBuffer;
import com.sytetec.graphics.sprite.Sprite;
import com.sytetec.prayer.MenuOption;
import com.sytetec.scene.entity.actor.PlayerList;
import com.sytetec.scene.entity.spawn.EntityList;
import com.sytetec.util.world.GroundItemPile;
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
	/** The minimap: its rotation, its map functions, the hint arrow, the walk flag and the party. */
	public static int minimapRotation, mapFunctionCount, hintType, hintX, hintY, destinationX, destinationY, partySize;
	public static final int[] mapFunctionX = new int[1000], mapFunctionY = new int[1000];
	public static final long[] partyNames = new long[8];
	public static final int[] partyStatus = new int[8];
	public static PlayerList localPlayer;
	public static int[] varps = new int[2000];
	/** The side tab shown. */
	public static int currentTab = 3;
	/** The config values as last seen, to notice changes. */
	public static final int[] previousVarps = new int[2000];
	/** The chat box's scroll offset set by the server, -1 for none. */
	public static int chatOffset = -1;
	public static int plane;
	public static final long[] ignoreHashes = new long[100];
	public static int ignoreCount;

	// Start-up, login and session
	public static boolean startupComplete;
	public static boolean loggedIn, busy, titleScreenActive, needsRedraw;
	/** Screens are refreshed through StateManager, which redraws the game screen when logged in. */
	public static boolean useStateManager = true;
	public static String username = "", password = "", inputText = "";
	/** The error box of the title screen; empty when there is none. */
	public static String errorMessage = "";
	public static int loginResponse;
	/** The player's rank id. */
	public static int rights;
	public static String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 !\"$%^&*()-_=+[{]};:'@#~,<.>/?\\|";
	public static PacketBuffer outBuffer = PacketBuffer.ofSize(5000);
	public static SocketWriter socketStream;
	/** The packet being handled: its opcode (-1 when none) and body. */
	public static int currentOpcode = -1;
	public static PacketBuffer incoming;
	public static final int[] experienceTable = new int[99];

	// Friends, requests and chat
	public static final long[] friendHashes = new long[200];
	public static final String[] friendNames = new String[200];
	/** The world each friend is on, 0 when offline. */
	public static final int[] friendWorlds = new int[200];
	public static int friendCount;
	/** Trade and duel requests, and private messages from strangers, are refused when not 0. */
	public static int blockRequests;
	public static int chatIcon, chatVisibility;
	public static final String[] playerOptions = new String[5];
	public static final boolean[] playerOptionTop = new boolean[5];
	public static boolean hotZone, safeZone, autocastEnabled;
	public static int autocastSpell;

	// Player and world state
	public static int infoCode, infoValue, infoFlag, infoExtra, playerNameHash;
	public static boolean inputActive;
	/** The widget that takes the chat box's typed input, -1 for none. */
	public static int inputWidgetId = -1;
	public static int cooldown, status, statusValue, worldFlags, stateFlag;
	public static final int[] shownLevels = new int[24];
	public static final int[] stateTimers = new int[16];

	// Region and scene
	public static int regionX, regionY, regionCoordX, regionCoordY, pendingCoordX, pendingCoordY;
	public static int sceneOffsetX, sceneOffsetY, sceneShiftX, sceneShiftY;
	public static int baseX, baseY, baseZ, offsetX, offsetY, cameraOffsetX, cameraOffsetY, updateType;
	/** 1 while a region loads, 2 once it is loaded. */
	public static int loadState;
	public static long lastLoadTime, lastSceneTime;
	public static int[] regionIds, landscapeFileIds, objectFileIds;
	public static byte[][] landscapeData, objectData;
	public static final GroundItemPile[][][] groundItems = new GroundItemPile[4][104][104];
	public static final EntityList entityList = new EntityList();

	// Screens
	public static int loopCycle, frameCounter;
	public static boolean cursorHidden, hideUi, settingsOpen;
	public static MenuOption[] menuOptions = new MenuOption[500];
	public static int menuCount;
	/** The interface open on each side tab, -1 for none. */
	public static final int[] tabInterfaceIds = new int[17];
	/** The side tab that flashes, -1 for none. */
	public static int blinkSlot = -1;
	/** An interface shown in the side panel before the sidebar overlay, -1 for none. */
	public static int underlayInterfaceId = -1;
	/** The open interfaces: the game view's, the side panel's (over the tabs) and the chat box's. */
	public static int mainInterfaceId = -1, tabInterfaceId = -1, overlayInterfaceId = -1;
	/** The interface shown over the game view while walking, -1 for none. */
	public static int activeWidget = -1;
	public static int dialogueWidgetId = -1, sideWidgetId = -1;
	/** The last interface the server opened by index, and its widget index. */
	public static int interfaceId = -1;
	public static int privateMode;
	/** The chat input's purpose (3: a private message to messageTarget). */
	public static int inputType;
	public static long messageTarget;
	/** A clan setting click sets the level it names instead of stepping to the next. */
	public static boolean explicitSetting;
	public static final NumberFormat numberFormat = NumberFormat.getInstance();

	static {
		java.util.Arrays.fill(tabInterfaceIds, -1);
		for (int level = 0, points = 0; level < 99; level++) {
			int next = level + 1;
			points += (int) (next + 300.0 * Math.pow(2.0, next / 7.0));
			experienceTable[level] = points / 4;
		}
	}
}

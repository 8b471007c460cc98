package com.sytetec;

/**
 * The minimap's mask tables and scene state, and the chat box's scroll state.
 */
public final class MinimapTables {

	/** Read by the game loop, which may start before initialize. */
	public static final Runtime runtime = Runtime.getRuntime();
	/** Per row of the compass mask: the first transparent column and the span's length. */
	public static int[] rowStart, rowLength;
	/** Per row of the minimap mask: the first transparent column (from 24) and the span's length. */
	public static int[] columnStart, columnLength;
	/** The chat box's content height and scroll position. */
	public static int chatHeight, scrollY;
	/** The region's state: loaded, its chunk templates (a dynamic region), where it started. */
	public static boolean regionReady, templateReady, mapReady, sceneChanged, inHouse;
	public static final int[][][] chunkTemplates = new int[4][13][13];
	public static int lastOriginX, lastOriginY;
	/** The server's messages wait to be shown. */
	public static boolean serverMessagePending;
	/** Which of the five hint markers need drawing. */
	public static final boolean[] dirtyFlags = new boolean[5];
	/** Object states by id: active, and where. */
	public static final boolean[] stateActive = new boolean[16];
	public static final int[] stateX = new int[16], stateY = new int[16], stateZ = new int[16];
	/** A message the chat box shows in place of the chat, with "Click to continue"; null: none. */
	public static String promptText;

	public static void initialize() {
		rowStart = new int[33];
		rowLength = new int[33];
		columnStart = new int[152];
		columnLength = new int[152];
	}

	/**
	 * The ground height under a point given in 1/128 tiles, interpolated between the heights at
	 * the tile's corners. On a bridge tile the plane above is used.
	 */
	public static int getHeight(int plane, int y, int x) {
		int tileX = x >> 7, tileY = y >> 7;
		if (tileX < 0 || tileY < 0 || tileX > 103 || tileY > 103) {
			return 0;
		}
		if (plane < 3 && (Client.tileFlags[1][tileX][tileY] & 2) == 2) {
			plane++;
		}
		int fineX = x & 0x7f, fineY = y & 0x7f;
		int[][] heights = Client.tileHeights[plane];
		int south = heights[tileX][tileY] * (128 - fineX) + heights[tileX + 1][tileY] * fineX >> 7;
		int north = heights[tileX][tileY + 1] * (128 - fineX) + heights[tileX + 1][tileY + 1] * fineX >> 7;
		return south * (128 - fineY) + north * fineY >> 7;
	}

	/** Opens an interface afresh: its containers scroll back to the top. */
	public static void resetScroll(int interfaceId) {
		com.sytetec.ui2.Widget widget = com.sytetec.ui2.Widget.getWidget(interfaceId);
		if (widget == null) {
			return;
		}
		widget.scrollOffset = 0;
		if (widget.children != null) {
			for (int child : widget.children) {
				if (child != interfaceId) {
					resetScroll(child);
				}
			}
		}
	}

	/** Draws the minimap image of the current plane again. */
	public static void rebuild() {
		if (Client.sceneBuilder != null && Client.minimapBuffer != null) {
			Client.sceneBuilder.drawMinimap(Client.minimapBuffer.pixels, Client.plane);
		}
	}
}

package com.sytetec.scene.entity.actor;

/**
 * A player in the scene, and the scene's players by index.
 */
public final class PlayerList {

	public static final PlayerList[] players = new PlayerList[2048];
	public static final int[] playerIndices = new int[2048];
	public static int playerCount;
	public static int hintPlayerIndex = -1;

	/** Position in 1/128 tiles, and the recent path in tiles. */
	public int worldX, worldY;
	public final int[] pathX = new int[10], pathY = new int[10];
	public String name;
	public int teamId;
	public boolean visible = true;

	public PlayerList(String name) {
		this.name = name;
	}

	public boolean isVisible() {
		return visible;
	}

	public String getName() {
		return name;
	}
}

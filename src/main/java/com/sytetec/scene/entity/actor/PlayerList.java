package com.sytetec.scene.entity.actor;

import com.sytetec.definition.config.entity.NpcLoader;

/**
 * A player in the scene, and the scene's players by index.
 */
public final class PlayerList {

	public static final PlayerList[] players = new PlayerList[2048];
	public static final int[] playerIndices = new int[2048];
	public static int playerCount;
	public static int hintPlayerIndex = -1;
	/** The most players the scene shows, and the player the server's last update names. */
	public static int playerLimit = 2048, playerFlag = -1;

	/** Position in 1/128 tiles, and the recent path in tiles. */
	public int worldX, worldY;
	public final int[] pathX = new int[10], pathY = new int[10];
	public String name;
	public int teamId;
	public boolean visible = true;
	/** The update blocks waiting for this player, -1 for none. */
	public int updateFlags = -1;
	/** Body kits and colours; an NPC's look instead when appearance is set. */
	public final int[] appearanceKits = new int[12], appearanceColors = new int[12];
	public NpcLoader appearance;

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

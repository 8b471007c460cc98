package com.sytetec.scene.entity.actor;

import com.sytetec.definition.config.entity.NpcLoader;

/**
 * An NPC in the scene, and the scene's NPCs by index.
 */
public final class NpcList {

	public static final NpcList[] npcs = new NpcList[16384];
	public static final int[] npcIndices = new int[16384];
	public static int npcCount;
	public static int hintNpcIndex = -1;
	/** The NPC the server's last update names. */
	public static int npcFlag = -1;

	public NpcLoader definition;
	/** Position in 1/128 tiles, and the recent path in tiles. */
	public int worldX, worldY;
	public final int[] pathX = new int[10], pathY = new int[10];
	/** The update blocks waiting for this NPC, -1 for none. */
	public int updateFlags = -1;

	public boolean isVisible() {
		return definition != null;
	}
}

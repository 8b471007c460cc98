package com.sytetec.scene.entity.spawn;

/**
 * An object spawned on a tile for a while, kept in Client.entityList.
 */
public class Entity {

	public int x, y, plane;
	/** Ticks left; 0 removes it. */
	public int lifetime;
	EntityList list;

	/** Takes the entity out of its list. */
	public void unlink() {
		if (list != null) {
			list.remove(this);
		}
	}
}

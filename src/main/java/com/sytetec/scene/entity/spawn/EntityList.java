package com.sytetec.scene.entity.spawn;

import java.util.ArrayList;
import java.util.List;

/**
 * The spawned entities, walked with first and next; an entity may unlink itself meanwhile.
 */
public final class EntityList {

	private final List<Entity> entities = new ArrayList<>();
	private int cursor;

	void remove(Entity entity) {
		int index = entities.indexOf(entity);
		if (index != -1) {
			entities.remove(index);
			if (index < cursor) {
				cursor--;
			}
			entity.list = null;
		}
	}

	public Entity first() {
		cursor = 0;
		return next();
	}

	public Entity next() {
		return cursor < entities.size() ? entities.get(cursor++) : null;
	}
}

package com.sytetec.graphics.sprite;

import com.sytetec.cache.Archive;

/**
 * A background sprite, such as the minimap frame, whose pixels are also read as a mask.
 */
public final class TiledSprite extends Sprite {

	public TiledSprite(Archive archive, String name, int index) {
		super(archive, name, index);
	}
}

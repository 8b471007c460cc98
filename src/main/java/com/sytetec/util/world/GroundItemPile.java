package com.sytetec.util.world;

/**
 * The items lying on one tile.
 */
public final class GroundItemPile {

	public final java.util.List<Integer> itemIds = new java.util.ArrayList<>();
}

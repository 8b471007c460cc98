package com.sytetec.world;

import com.sytetec.ClientProperties;
import com.sytetec.ConfigLoader;
import com.sytetec.ui.menu.WorldListScreen;
import com.sytetec.util.FileUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The world list: every world by id, the ids of this game's worlds (primary) and of the other
 * game's (secondary), and the selected world.
 */
public final class PlayerSlots {

	public static int favoriteId = -1;
	/** The local development world that Feature.LOCALHOST adds as id 404. */
	public static final PlayerSlot defaultSlot = new PlayerSlot(404, "Localhost", "localhost", null, "Local", true, new int[] {43594, 43595});

	private static final Map<Integer, PlayerSlot> slots = new ConcurrentHashMap<>();
	private static volatile List<Integer> primaryIds = new ArrayList<>();
	private static volatile List<Integer> secondaryIds = new ArrayList<>();
	private static volatile PlayerSlot selected;
	private static volatile boolean loading;

	/**
	 * Loads the list from the address the config names and selects the default world. The id lists
	 * are filled aside and swapped in whole, so the game thread never draws one while it changes.
	 */
	public static synchronized void initialize() {
		loading = true;
		try {
			List<Integer> primary = new ArrayList<>(), secondary = new ArrayList<>();
			List<String> lines = ConfigLoader.worldListUrl == null ? null : FileUtil.loadLines(new String[] {ConfigLoader.worldListUrl});
			if (lines != null) {
				for (String line : lines) {
					if (line.trim().isEmpty()) {
						continue;
					}
					PlayerSlot slot = PlayerSlot.parse(line);
					slots.put(slot.id, slot);
					(WorldUtil.isAvailable(slot.game) ? primary : secondary).add(slot.id);
				}
			}
			primaryIds = primary;
			secondaryIds = secondary;
			slots.keySet().removeIf(id -> id != 404 && !primary.contains(id) && !secondary.contains(id));
			int[] preferred = {selected == null ? -1 : selected.id, ClientProperties.getInt("default-world"), favoriteId};
			selected = null;
			for (int id : preferred) {
				if (selected == null && slots.get(id) != null) {
					selected = slots.get(id);
				}
			}
			if (selected == null && !primaryIds.isEmpty()) {
				selected = slots.get(primaryIds.get(0));
			}
		} finally {
			loading = false;
		}
	}

	/** Reloads the list in the background; isLoading is true meanwhile, and the screen is drawn again when it ends. */
	public static void refresh() {
		loading = true;
		new Thread(() -> {
			initialize();
			WorldListScreen.updateScreen();
		}, "world-list").start();
	}

	public static boolean isLoading() {
		return loading;
	}

	public static Map<Integer, PlayerSlot> getSlots() {
		return slots;
	}

	public static Collection<Integer> getPrimaryIds() {
		return primaryIds;
	}

	public static Collection<Integer> getSecondaryIds() {
		return secondaryIds;
	}

	public static PlayerSlot getSelected() {
		return selected;
	}

	public static void select(PlayerSlot slot) {
		selected = slot;
	}

	public static void selectById(int id) {
		if (slots.get(id) != null) {
			selected = slots.get(id);
		}
	}

	/** Lists a world, such as the local one, among the secondary worlds. */
	public static void addSlot(PlayerSlot slot) {
		if (!secondaryIds.contains(slot.id)) {
			secondaryIds.add(slot.id);
		}
	}

	/** Empties group 0 (primary) or 1 (secondary) of the list. */
	public static void clearSlot(int group) {
		(group == 0 ? primaryIds : secondaryIds).clear();
	}
}

package com.sytetec.config;

/**
 * The skills by index, with the player's experience and levels in each.
 */
public final class SkillInfo {

	public static final String[] names = {"attack", "defence", "strength", "hitpoints", "ranged", "prayer", "magic",
			"cooking", "woodcutting", "fletching", "fishing", "firemaking", "crafting", "smithing", "mining", "herblore",
			"agility", "thieving", "slayer", "farming", "runecrafting", "dungeoneering", "summoning", "hunter"};
	public static final int[] experience = new int[names.length];
	/** The current (boosted or drained) level. */
	public static final int[] currentLevels = new int[names.length];
	/** The level the experience gives. */
	public static final int[] computedLevels = new int[names.length];
	public static final int[] maxLevels = new int[names.length];

	static {
		java.util.Arrays.fill(maxLevels, 99);
		maxLevels[21] = 120;
	}
}

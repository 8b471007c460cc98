/*
 * Holds one player's hiscore record: seven summary values kept as strings and twenty-four Skill
 * objects, each exposed through a plain getter. No constructor or setter is shown, so the fields
 * keep whatever values the code that fills the object puts there. getSkills gathers the
 * twenty-four Skill fields into one array on first use and returns that same array afterwards.
 */
package com.pelvono.hiscores;

public final class HiscorePlayer {
	
	private String username;
	private String gamemode;
	/**
	 * Ranks, experience, combat level, kills and total level are kept as text, so callers must
	 * parse them before doing arithmetic or numeric comparison.
	 */
	private String overall_rank;
	private String total_xp;
	private String combat_level;
	private String kills;
	private String total_level;
	/**
	 * The number after each skill name is the index that skill gets in the array built by
	 * getSkills, running from 0 for attack to 23 for hunter.
	 */
	private Skill attack_0;
	private Skill defence_1;
	private Skill strength_2;
	private Skill hitpoints_3;
	private Skill range_4;
	private Skill prayer_5;
	private Skill magic_6;
	private Skill cooking_7;
	private Skill woodcutting_8;
	private Skill fletching_9;
	private Skill fishing_10;
	private Skill firemaking_11;
	private Skill crafting_12;
	private Skill smithing_13;
	private Skill mining_14;
	private Skill herblore_15;
	private Skill agility_16;
	private Skill thieving_17;
	private Skill slayer_18;
	private Skill farming_19;
	private Skill runecrafting_20;
	private Skill dungeoneering_21;
	private Skill summoning_22;
	private Skill hunter_23;
	/**
	 * Stays null until the first getSkills call fills it; if whatever populates the object has
	 * already set it to a non-null value, getSkills returns that value unchanged.
	 */
	private Skill[] skills;
	
	public final String getUsername() {
		return username;
	}
	
	public final String getTotalExp() {
		return total_xp;
	}
	
	public final String getGameMode() {
		return gamemode;
	}
	
	public final String getTotalLevel() {
		return total_level;
	}
	
	public final String getKills() {
		return kills;
	}
	
	public final String getCombatLevel() {
		return combat_level;
	}
	
	public final String getOverallRank() {
		return overall_rank;
	}
	
	public final Skill getAttack() {
		return attack_0;
	}
	
	public final Skill getDefence() {
		return defence_1;
	}
	
	public final Skill getStrength() {
		return strength_2;
	}
	
	public final Skill getHitpoints() {
		return hitpoints_3;
	}
	
	public final Skill getRange() {
		return range_4;
	}
	
	public final Skill getPrayer() {
		return prayer_5;
	}
	
	public final Skill getMagic() {
		return magic_6;
	}
	
	public final Skill getCooking() {
		return cooking_7;
	}
	
	public final Skill getWoodcutting() {
		return woodcutting_8;
	}
	
	public final Skill getFletching() {
		return fletching_9;
	}
	
	public final Skill getFishing() {
		return fishing_10;
	}
	
	public final Skill getFiremaking() {
		return firemaking_11;
	}
	
	public final Skill getCrafting() {
		return crafting_12;
	}
	
	public final Skill getSmithing() {
		return smithing_13;
	}
	
	public final Skill getMining() {
		return mining_14;
	}
	
	public final Skill getHerblore() {
		return herblore_15;
	}
	
	public final Skill getAgility() {
		return agility_16;
	}
	
	public final Skill getThieving() {
		return thieving_17;
	}
	
	public final Skill getSlayer() {
		return slayer_18;
	}
	
	public final Skill getFarming() {
		return farming_19;
	}
	
	public final Skill getRunecrafting() {
		return runecrafting_20;
	}
	
	public final Skill getDungeoneering() {
		return dungeoneering_21;
	}
	
	public final Skill getSummoning() {
		return summoning_22;
	}
	
	public final Skill getHunter() {
		return hunter_23;
	}
	
	public final Skill[] getSkills() {
		// The array copies the field references held at this moment, so a skill field that is null
		// now stays null in the array, and later reassignment of a field is not reflected. Callers
		// receive the cached array itself, so writing into it changes what every later call
		// returns.
		if (skills == null) {
			this.skills = new Skill[] { 
					attack_0, defence_1, strength_2, hitpoints_3, range_4, prayer_5, 
					magic_6, cooking_7, woodcutting_8, fletching_9, fishing_10, firemaking_11, 
					crafting_12, smithing_13, mining_14, herblore_15, agility_16, thieving_17, 
					slayer_18, farming_19, runecrafting_20, dungeoneering_21, summoning_22, hunter_23};
		}
		return skills;
	}

}

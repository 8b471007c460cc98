/*
 * Holds one skill's experience, level, name, id and rank behind getters, with no constructor or
 * setter shown to change them.
 */
package com.pelvono.hiscores;

public final class Skill {
	
	private int xp;
	private int level;
	private String name;
	private int id;
	private int rank;
	
	public final int getExp() {
		return xp;
	}
	
	public final int getLevel() {
		return level;
	}
	
	public final String getName() {
		return name;
	}
	
	public final int getId() {
		return id;
	}
	
	public final int getRank() {
		return rank;
	}

}

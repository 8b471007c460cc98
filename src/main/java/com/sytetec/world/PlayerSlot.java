package com.sytetec.world;

/**
 * One world of the world list.
 */
public final class PlayerSlot {

	public final int id;
	public final String name;
	public final String address;
	/** The game ("SyteTec" or "SoulSpawn") the world belongs to. */
	public final String game;
	public final String location;
	/** The game port first, then the file server port. */
	public final int[] ports;
	private final boolean online;

	public PlayerSlot(int id, String name, String address, String game, String location, boolean online, int[] ports) {
		this.id = id;
		this.name = name;
		this.address = address;
		this.game = game;
		this.location = location;
		this.online = online;
		this.ports = ports;
	}

	/**
	 * Reads one world-list line: id, game, name, location, online, address and ports (comma
	 * separated), split by tabs.
	 */
	public static PlayerSlot parse(String line) {
		String[] fields = line.split("\t");
		String[] portFields = fields[6].split(",");
		int[] ports = new int[portFields.length];
		for (int i = 0; i < ports.length; i++) {
			ports[i] = Integer.parseInt(portFields[i].trim());
		}
		return new PlayerSlot(Integer.parseInt(fields[0].trim()), fields[2], fields[5], fields[1], fields[3],
				Boolean.parseBoolean(fields[4].trim()), ports);
	}

	public boolean isOnline() {
		return online;
	}
}

package shared.player.rank;

/**
 * Player ranks by id; the id is also the rank's chat icon number.
 */
public enum PlayerRank {

	PLAYER(0), MODERATOR(1), ADMINISTRATOR(2), OWNER(3), DEVELOPER(4);

	private final int id;

	PlayerRank(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** Unknown ids are players. */
	public static PlayerRank forId(int id) {
		for (PlayerRank rank : values()) {
			if (rank.id == id) {
				return rank;
			}
		}
		return PLAYER;
	}

	/** The id belongs to a staff rank. */
	public static boolean hasRank(int id) {
		return forId(id) != PLAYER;
	}

	@Override
	public String toString() {
		return name().charAt(0) + name().substring(1).toLowerCase();
	}
}

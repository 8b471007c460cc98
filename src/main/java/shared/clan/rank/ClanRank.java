package shared.clan.rank;

/**
 * Clan ranks, lowest first; also the levels a clan setting requires. ANYONE's id is -1.
 */
public enum ClanRank {

	ANYONE, FRIEND, RECRUIT, CORPORAL, SERGEANT, LIEUTENANT, CAPTAIN, GENERAL, OWNER;

	public byte getId() {
		return (byte) (ordinal() - 1);
	}
}

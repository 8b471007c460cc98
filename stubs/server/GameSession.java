/*
 * Stand-in for the game server's game port: one session per connection. Login checks the
 * accounts held in memory (the first login with a name sets its password), then the session
 * sends what entering the game needs and answers each packet the client sends.
 */
package server;

import com.sytetec.RandomGenerator;
import com.sytetec.util.NameCodec;
import shared.clan.rank.ClanRank;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class GameSession {

	/** Accounts: name (lower case) to password. */
	static final Map<String, String> accounts = new ConcurrentHashMap<>();
	/** Names whose sessions have developer rights (rank 4). */
	static final java.util.Set<String> developers = ConcurrentHashMap.newKeySet();

	/** The side tabs' interfaces, by tab. */
	static final int[] TAB_INTERFACES = {2423, 3917, 638, 3213, 1644, 5608, 1151, 33126, 5065, 5715, 2449, 904, 147, 962};
	static final int LOGOUT_BUTTON = 2458, INVENTORY = 3214;
	/** The spawn shop's interface, its information page and their close button, and each player's points (2000 at the first login). */
	static final int SPAWN_SHOP = 36179, SPAWN_INFO = 40232, SPAWN_SHOP_CLOSE = 36193;
	/** The spawn shop's selected-item panel, in the equipment tab (4) while the shop is open. */
	static final int SPAWN_SELECTED_ITEM = 45013, EQUIPMENT_TAB = 4;
	static final Map<String, Integer> points = new ConcurrentHashMap<>();
	/** The sessions in game, by encoded name (so "Alpha Tester" and "alpha_tester" are one), and the clan channels' members, by owner. */
	static final Map<Long, GameSession> online = new ConcurrentHashMap<>();
	static final Map<Long, java.util.List<GameSession>> channels = new ConcurrentHashMap<>();
	/** Each owner's clan chat: its title (null until set), six settings (rank ordinals), ranked and banned names. */
	static final Map<Long, Clan> clans = new ConcurrentHashMap<>();
	static final int CLAN_SETUP_BUTTON = 35137, CLAN_SETUP = 35140;
	/** Each player's friends and ignored names, by player (lower case); the tab buttons that change them. */
	static final Map<String, java.util.Set<Long>> friends = new ConcurrentHashMap<>(), ignores = new ConcurrentHashMap<>();
	static final int ADD_FRIEND = 5066, DELETE_FRIEND = 5067, ADD_IGNORE = 5716, DELETE_IGNORE = 5717;

	static final class Clan {
		String title;
		final byte[] settings = {0, 0, (byte) ClanRank.GENERAL.ordinal(), (byte) ClanRank.RECRUIT.ordinal(),
				(byte) ClanRank.RECRUIT.ordinal(), (byte) ClanRank.LIEUTENANT.ordinal()};
		final Map<Long, Byte> ranked = new ConcurrentHashMap<>();
		final java.util.Set<Long> banned = ConcurrentHashMap.newKeySet();
	}

	/** The size of each packet the client sends: -1 a byte before the body, -2 a short. */
	static final int[] CLIENT_SIZES = new int[256];

	static {
		java.util.Arrays.fill(CLIENT_SIZES, -3);
		int[][] sizes = {{0, 0}, {185, 2}, {103, -1}, {95, 3}, {61, -1}, {62, -1}, {63, 9}, {64, 17}, {65, 16},
				{66, 2}, {67, 8}, {170, -1}, {171, -2}, {172, 0}, {173, 2}, {130, 0}, {4, -1}, {208, 4}, {60, 8}, {126, -1}};
		for (int[] size : sizes) {
			CLIENT_SIZES[size[0]] = size[1];
		}
	}

	private final Socket socket;
	private final DataInputStream in;
	private final OutputStream out;
	private RandomGenerator cipher;
	private String name;
	private long channel = -1L;
	/** The items spawned into the inventory (by "::item id") this session. */
	private final java.util.List<Integer> inventory = new java.util.ArrayList<>();
	/** The friends or ignore button whose name the "Enter name" prompt asks for. */
	private int asked;

	GameSession(Socket socket) throws IOException {
		this.socket = socket;
		in = new DataInputStream(socket.getInputStream());
		out = socket.getOutputStream();
	}

	void run() throws IOException {
		try (socket) {
			int type = in.readUnsignedByte();
			int[] seeds = new int[4];
			for (int i = 0; i < 4; i++) {
				seeds[i] = in.readInt();
			}
			name = readString();
			String password = readString();
			String saved = accounts.putIfAbsent(name.toLowerCase(), password);
			if (name.isEmpty() || password.isEmpty() || saved != null && !saved.equals(password)) {
				out.write(3);
				out.flush();
				return;
			}
			out.write(new byte[] {2, (byte) (developers.contains(name.toLowerCase()) ? 4 : 0)});
			out.flush();
			if (type == 17) {
				return;
			}
			cipher = new RandomGenerator(seeds);
			enterGame();
			online.put(NameCodec.encodeName(name), this);
			noticeFriends();
			while (true) {
				byte[] packet = GameServer.readPacket(in, cipher);
				if (!answer(packet[0] & 0xff, new DataInputStream(new java.io.ByteArrayInputStream(packet, 1, packet.length - 1)))) {
					return;
				}
			}
		} finally {
			if (cipher != null) {
				online.remove(NameCodec.encodeName(name), this);
				leaveChannel();
				noticeFriends();
			}
		}
	}

	private String readString() throws IOException {
		StringBuilder text = new StringBuilder();
		for (int c; (c = in.readUnsignedByte()) != 10; ) {
			text.append((char) c);
		}
		return text.toString();
	}

	/** The side tabs, the skills, the region, the inventory, the friends and ignore lists, and a welcome. */
	private void enterGame() throws IOException {
		for (int tab = 0; tab < TAB_INTERFACES.length; tab++) {
			sideTab(TAB_INTERFACES[tab], tab);
		}
		for (int skill = 0; skill < 24; skill++) {
			int level = skill == 3 ? 10 : 1;
			int experience = skill == 3 ? 1154 : 0;
			packet(134, new byte[] {(byte) skill, (byte) (experience >> 16), (byte) (experience >> 24), (byte) experience,
					(byte) (experience >> 8), (byte) level}, 0);
		}
		packet(73, new byte[] {(byte) (400 >> 8), (byte) (400 + 128), (byte) (400 >> 8), (byte) 400}, 0);
		packet(221, new byte[] {2}, 0);
		sendInventory();
		for (long friend : list(friends, name)) {
			sendFriend(friend);
		}
		sendIgnores();
		packet(106, new byte[] {(byte) -3}, 0);
		ByteArrayOutputStream account = new ByteArrayOutputStream();
		account.write(1);
		account.write((name + "\n" + name.toLowerCase().hashCode() + "\n").getBytes(StandardCharsets.ISO_8859_1));
		packet(172, account.toByteArray(), -2);
		points.putIfAbsent(name.toLowerCase(), 2000);
		message("Welcome to the game server stand-in, " + name + ".");
	}

	/** Answers one packet of the client; false ends the session. */
	private boolean answer(int opcode, DataInputStream body) throws IOException {
		switch (opcode) {
			case 185:
				int button = body.readUnsignedShort();
				if (button == LOGOUT_BUTTON) {
					packet(109, new byte[0], 0);
					return false;
				} else if (button >= ADD_FRIEND && button <= DELETE_FRIEND || button >= ADD_IGNORE && button <= DELETE_IGNORE) {
					asked = button;
					packet(187, new byte[0], 0);
					break;
				} else if (button == SPAWN_SHOP_CLOSE) {
					packet(219, new byte[0], 0);
					sideTab(TAB_INTERFACES[EQUIPMENT_TAB], EQUIPMENT_TAB);
					break;
				} else if (button == CLAN_SETUP_BUTTON) {
					open(CLAN_SETUP);
					sendClanSetup();
					break;
				}
				message("Button " + button + " clicked.");
				break;
			case 103:
				command(text(body));
				break;
			case 170:
				search(text(body).toLowerCase());
				break;
			case 171:
				purchase(body);
				break;
			case 172:
				sendPoints();
				break;
			case 67:
				long owner = body.readLong();
				leaveChannel();
				if (owner != 0L) {
					joinChannel(owner);
				}
				break;
			case 61:
				long clan = body.readLong();
				if (clan == channel) {
					byte[] text = (text(body) + "\n").getBytes(StandardCharsets.ISO_8859_1);
					ByteArrayOutputStream line = new ByteArrayOutputStream();
					DataOutputStream message = new DataOutputStream(line);
					message.writeByte(1);
					message.writeLong(NameCodec.encodeName(name));
					message.writeByte(0);
					message.write(text);
					for (GameSession member : channels.getOrDefault(channel, java.util.List.of())) {
						member.packet(217, line.toByteArray(), -2);
					}
				}
				break;
			case 62:
				ownClan().title = text(body);
				sendClanSetup();
				break;
			case 66:
				ownClan().settings[body.readUnsignedByte()] = body.readByte();
				sendClanSetup();
				break;
			case 63:
				rank(NameCodec.encodeName(name), body.readLong(), body.readByte());
				break;
			case 64:
				long clanOwner = body.readLong();
				long member = body.readLong();
				byte newRank = body.readByte();
				if (member == 0L) {
					message("Please enter a name.");
				} else if (newRank == ClanRank.ANYONE.getId()) {
					clans.computeIfAbsent(clanOwner, key -> new Clan()).banned.remove(member);
					toOwner(clanOwner, 54, member, -1);
				} else {
					rank(clanOwner, member, newRank);
				}
				break;
			case 65:
				long kickFrom = body.readLong();
				long kicked = body.readLong();
				kickFrom = kickFrom == -1L ? NameCodec.encodeName(name) : kickFrom;
				clans.computeIfAbsent(kickFrom, key -> new Clan()).banned.add(kicked);
				toOwner(kickFrom, 54, kicked, 1);
				for (GameSession inChannel : channels.getOrDefault(kickFrom, java.util.List.of())) {
					if (NameCodec.encodeName(inChannel.name) == kicked) {
						inChannel.leaveChannel();
						inChannel.message("You have been kicked from the channel.");
					}
				}
				break;
			case 126:
				GameSession target = online.get(body.readLong());
				byte[] text = body.readAllBytes();
				if (target == null || list(ignores, target.name).contains(NameCodec.encodeName(name))) {
					message("That player is offline.");
				} else {
					ByteArrayOutputStream pm = new ByteArrayOutputStream();
					new DataOutputStream(pm).writeLong(NameCodec.encodeName(name));
					pm.write(developers.contains(name.toLowerCase()) ? 2 : 0);
					pm.write(text, 0, text.length - 1);
					target.packet(196, pm.toByteArray(), -1);
				}
				break;
			case 208:
				message("You entered " + body.readInt() + ".");
				break;
			case 60:
				long entered = body.readLong();
				if (asked == 0) {
					message("You entered " + NameCodec.formatName(NameCodec.decodeName(entered)) + ".");
				} else if (entered == 0L) {
					message("Please enter a name.");
				} else if (asked <= DELETE_FRIEND) {
					java.util.Set<Long> list = list(friends, name);
					if (asked == DELETE_FRIEND) {
						list.remove(entered);
					} else if (list.add(entered)) {
						sendFriend(entered);
					}
				} else {
					java.util.Set<Long> list = list(ignores, name);
					if (asked == ADD_IGNORE ? list.add(entered) : list.remove(entered)) {
						sendIgnores();
					}
				}
				asked = 0;
				break;
		}
		return true;
	}

	/** The rest of a packet's body as text, without its line end. */
	private static String text(DataInputStream body) throws IOException {
		return new String(body.readAllBytes(), StandardCharsets.ISO_8859_1).trim();
	}

	/** A body of an encoded name and a byte (50, 54, 55). */
	private static byte[] nameAnd(long name, int value) {
		return java.nio.ByteBuffer.allocate(9).putLong(name).put((byte) value).array();
	}

	/** Opens an interface in the game screen (97). */
	private void open(int id) throws IOException {
		packet(97, new byte[] {(byte) (id >> 8), (byte) (id + 128)}, 0);
	}

	/** Puts the interface in the side tab (71). */
	private void sideTab(int id, int tab) throws IOException {
		packet(71, new byte[] {(byte) (id >> 8), (byte) id, (byte) tab, (byte) (tab >> 8)}, 0);
	}

	/** The items whose names hold the term ("top 100": every item), with their prices (180). */
	private void search(String term) throws IOException {
		ByteArrayOutputStream list = new ByteArrayOutputStream();
		DataOutputStream items = new DataOutputStream(list);
		java.util.List<Integer> found = new java.util.ArrayList<>();
		ConfigTables.ITEMS.forEach((id, item) -> {
			if (term.equals("top 100") || ((String) item[0]).toLowerCase().contains(term)) {
				found.add(id);
			}
		});
		items.writeShort(found.size());
		for (int id : found) {
			items.writeShort(id);
			items.writeInt((Integer) ConfigTables.ITEMS.get(id)[1]);
		}
		packet(180, list.toByteArray(), -2);
		sendPoints();
	}

	/** Spawns the items when the player's points cover them, then clears the selection (182). */
	private void purchase(DataInputStream body) throws IOException {
		int count = body.readUnsignedShort();
		long cost = 0;
		for (int i = 0; i < count; i++) {
			Object[] item = ConfigTables.ITEMS.get(body.readUnsignedShort());
			int amount = body.readInt();
			cost += item == null ? 0 : (long) (Integer) item[1] * amount;
		}
		int left = points.get(name.toLowerCase()) - (int) Math.min(cost, Integer.MAX_VALUE);
		if (left < 0) {
			message("You do not have enough SoulPoints.");
			return;
		}
		points.put(name.toLowerCase(), left);
		message("You spawned " + count + " item(s) for " + cost + " SoulPoints.");
		packet(182, new byte[] {0}, 0);
		sendPoints();
	}

	/** Joins the channel of an owner with an account: its name (52), then everyone's member list (58). */
	private void joinChannel(long owner) throws IOException {
		Clan joined = clans.get(owner);
		if (joined == null || joined.title == null) {
			message("The channel you tried to join does not exist.");
			return;
		} else if (joined.banned.contains(NameCodec.encodeName(name))) {
			message("You are banned from this channel.");
			return;
		}
		channels.computeIfAbsent(owner, key -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(this);
		channel = owner;
		ByteArrayOutputStream clan = new ByteArrayOutputStream();
		new DataOutputStream(clan).writeLong(owner);
		clan.write((joined.title + "\n").getBytes(StandardCharsets.ISO_8859_1));
		packet(52, clan.toByteArray(), -2);
		sendMembers(owner);
	}

	private static java.util.Set<Long> list(Map<String, java.util.Set<Long>> lists, String player) {
		return lists.computeIfAbsent(player.toLowerCase(), key -> ConcurrentHashMap.newKeySet());
	}

	/** A friend's world (50): 10 while in game, 0 while not. */
	private void sendFriend(long friend) throws IOException {
		boolean in = online.containsKey(friend);
		packet(50, nameAnd(friend, in ? 10 : 0), 0);
	}

	/** The whole ignore list (214). */
	private void sendIgnores() throws IOException {
		java.nio.ByteBuffer list = java.nio.ByteBuffer.allocate(8 * list(ignores, name).size());
		list(ignores, name).forEach(list::putLong);
		packet(214, list.array(), -2);
	}

	/** Tells each player in game with this one as a friend that it logged in or out. */
	private void noticeFriends() throws IOException {
		for (GameSession player : online.values()) {
			if (player != this && list(friends, player.name).contains(NameCodec.encodeName(name))) {
				player.sendFriend(NameCodec.encodeName(name));
			}
		}
	}

	private Clan ownClan() {
		return clans.computeIfAbsent(NameCodec.encodeName(name), key -> new Clan());
	}

	/** The player's own clan for its setup: title and settings (56), ranked (55) and banned (54) names. */
	private void sendClanSetup() throws IOException {
		Clan clan = ownClan();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(((clan.title == null ? "" : clan.title) + "\n").getBytes(StandardCharsets.ISO_8859_1));
		data.write(clan.settings);
		packet(56, data.toByteArray(), -2);
		for (Map.Entry<Long, Byte> ranked : clan.ranked.entrySet()) {
			packet(55, nameAnd(ranked.getKey(), ranked.getValue()), 0);
		}
		for (long banned : clan.banned) {
			packet(54, nameAnd(banned, 1), 0);
		}
	}

	/** Ranks a member of an owner's clan, or with ANYONE's id takes the rank away; the ranked list shows it (55). */
	private static void rank(long owner, long member, byte rank) throws IOException {
		Clan clan = clans.computeIfAbsent(owner, key -> new Clan());
		if (rank == ClanRank.ANYONE.getId()) {
			clan.ranked.remove(member);
		} else {
			clan.ranked.put(member, rank);
		}
		toOwner(owner, 55, member, rank);
	}

	/** Shows a change of a clan's ranked (55) or banned (54) names in its owner's setup, when the owner is in game. */
	private static void toOwner(long owner, int opcode, long member, int value) throws IOException {
		GameSession session = online.get(owner);
		if (session != null) {
			session.packet(opcode, nameAnd(member, value), 0);
		}
	}

	/** Leaves the channel the player talks in (57), and updates the others' member lists. */
	private void leaveChannel() throws IOException {
		if (channel == -1L) {
			return;
		}
		long left = channel;
		channels.get(left).remove(this);
		channel = -1L;
		if (!socket.isClosed()) {
			packet(57, new byte[0], 0);
		}
		sendMembers(left);
	}

	/** Each member of a channel gets its members: u16 count, then each one's name, rank and world (58). */
	private static void sendMembers(long owner) throws IOException {
		java.util.List<GameSession> members = channels.getOrDefault(owner, java.util.List.of());
		ByteArrayOutputStream list = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(list);
		out.writeShort(members.size());
		for (GameSession member : members) {
			long hash = NameCodec.encodeName(member.name);
			out.writeLong(hash);
			out.writeByte(hash == owner ? ClanRank.OWNER.getId() : clans.get(owner).ranked.getOrDefault(hash, ClanRank.ANYONE.getId()));
			out.writeByte(1);
		}
		for (GameSession member : members) {
			member.packet(58, list.toByteArray(), -2);
		}
	}

	/** The player's points (181). */
	private void sendPoints() throws IOException {
		int left = points.get(name.toLowerCase());
		packet(181, new byte[] {0, (byte) (left >> 24), (byte) (left >> 16), (byte) (left >> 8), (byte) left}, 0);
	}

	/** The "::" commands the client sends. */
	private void command(String command) throws IOException {
		switch (command) {
			case "spawn", "sspawn-open_spawn" -> {
				open(SPAWN_SHOP);
				sideTab(SPAWN_SELECTED_ITEM, EQUIPMENT_TAB);
			}
			case "sspawn-open_info" -> open(SPAWN_INFO);
			case "reclaim" -> message("You have no purchases to reclaim.");
			default -> {
				if (command.matches("item \\d+") && inventory.size() < 28) {
					inventory.add(Integer.parseInt(command.substring(5)));
					sendInventory();
				} else {
					message("Unknown command: ::" + command);
				}
			}
		}
	}

	/** The inventory's items (53): per item its amount, 1, and its id. */
	private void sendInventory() throws IOException {
		java.nio.ByteBuffer items = java.nio.ByteBuffer.allocate(4 + 3 * inventory.size()).putShort((short) INVENTORY).putShort((short) inventory.size());
		for (int item : inventory) {
			items.put((byte) 1).put((byte) (item >> 8)).put((byte) (item + 128));
		}
		packet(53, items.array(), -2);
	}

	/** A game message in the chat box (packet 253). */
	void message(String text) throws IOException {
		byte[] bytes = (text + "\n").getBytes(StandardCharsets.ISO_8859_1);
		packet(253, bytes, -1);
	}

	/** Sends a packet, framed as GameServer.packet frames it. */
	synchronized void packet(int opcode, byte[] body, int sizeType) throws IOException {
		out.write(GameServer.packet(opcode, body, sizeType));
		out.flush();
	}
}

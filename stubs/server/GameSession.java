/*
 * Stand-in for the game server's game port: one session per connection. Login checks the
 * accounts held in memory (the first login with a name sets its password), then the session
 * sends what entering the game needs and answers each packet the client sends.
 */
package server;

import com.sytetec.RandomGenerator;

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
	static final int LOGOUT_BUTTON = 2458;

	/** The size of each packet the client sends: -1 a byte before the body, -2 a short. */
	private static final int[] CLIENT_SIZES = new int[256];

	static {
		java.util.Arrays.fill(CLIENT_SIZES, -3);
		int[][] sizes = {{0, 0}, {185, 2}, {103, -1}, {95, 3}, {61, -1}, {62, -1}, {63, 9}, {64, 17}, {65, 16},
				{66, 2}, {67, 8}, {170, -1}, {171, -2}, {172, 0}, {173, 2}};
		for (int[] size : sizes) {
			CLIENT_SIZES[size[0]] = size[1];
		}
	}

	private final Socket socket;
	private final DataInputStream in;
	private final OutputStream out;
	private RandomGenerator cipher;
	private String name;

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
			while (true) {
				int opcode = in.readUnsignedByte() - cipher.next() & 0xff;
				int size = CLIENT_SIZES[opcode];
				if (size == -3) {
					throw new IOException("unknown packet " + opcode);
				}
				if (size == -1) {
					size = in.readUnsignedByte();
				} else if (size == -2) {
					size = in.readUnsignedShort();
				}
				byte[] body = new byte[size];
				in.readFully(body);
				if (!answer(opcode, new DataInputStream(new java.io.ByteArrayInputStream(body)))) {
					return;
				}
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

	/** The side tabs, the skills, the region, the friends and ignore lists, and a welcome. */
	private void enterGame() throws IOException {
		for (int tab = 0; tab < TAB_INTERFACES.length; tab++) {
			int id = TAB_INTERFACES[tab];
			packet(71, new byte[] {(byte) (id >> 8), (byte) id, (byte) tab, (byte) (tab >> 8)}, 0);
		}
		for (int skill = 0; skill < 24; skill++) {
			int level = skill == 3 ? 10 : 1;
			int experience = skill == 3 ? 1154 : 0;
			packet(134, new byte[] {(byte) skill, (byte) (experience >> 16), (byte) (experience >> 24), (byte) experience,
					(byte) (experience >> 8), (byte) level}, 0);
		}
		packet(73, new byte[] {(byte) (400 >> 8), (byte) (400 + 128), (byte) (400 >> 8), (byte) 400}, 0);
		packet(221, new byte[] {2}, 0);
		packet(214, new byte[0], -2);
		packet(106, new byte[] {(byte) -3}, 0);
		ByteArrayOutputStream account = new ByteArrayOutputStream();
		account.write(1);
		account.write((name + "\n" + name.toLowerCase().hashCode() + "\n").getBytes(StandardCharsets.ISO_8859_1));
		packet(172, account.toByteArray(), -2);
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
				}
				message("Button " + button + " clicked.");
				break;
			case 103:
				command(new String(body.readAllBytes(), StandardCharsets.ISO_8859_1).trim());
				break;
		}
		return true;
	}

	/** The "::" commands the client sends. */
	private void command(String command) throws IOException {
		message("Unknown command: ::" + command);
	}

	/** A game message in the chat box (packet 253). */
	void message(String text) throws IOException {
		byte[] bytes = (text + "\n").getBytes(StandardCharsets.ISO_8859_1);
		packet(253, bytes, -1);
	}

	/** Sends a packet: the opcode, for sizes -1 and -2 the body's length as a byte or short, the body. */
	synchronized void packet(int opcode, byte[] body, int sizeType) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream packet = new DataOutputStream(bytes);
		packet.writeByte(opcode);
		if (sizeType == -1) {
			packet.writeByte(body.length);
		} else if (sizeType == -2) {
			packet.writeShort(body.length);
		}
		packet.write(body);
		out.write(bytes.toByteArray());
		out.flush();
	}
}

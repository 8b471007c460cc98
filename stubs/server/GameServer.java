/*
 * Stand-in for the game server, on loopback only. It serves over HTTP the client's config
 * ("/client/config.prop"), the world list ("/worlds.txt") and screenshot uploads (a PNG posted
 * to "/upload" is kept and answered with its link), and on the file server port the
 * cache archives it builds at start: a request line "crc" answers the archives' checksums, a
 * line with an archive's name answers that archive, each as a u32 length and the bytes. The
 * game port logs players in and plays their sessions (GameSession).
 *
 * Start: java -cp target/classes server.GameServer [httpPort] [gamePort] [filePort] [developer...]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class GameServer {

	static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

	private final CacheBuilder cache;
	private final HttpServer http;
	private final ServerSocket fileServer;
	private final ServerSocket gameServer;
	/** The uploaded screenshots, served back at /screenshots/index.png. */
	private final java.util.List<byte[]> screenshots = new java.util.concurrent.CopyOnWriteArrayList<>();

	public GameServer(int httpPort, int gamePort, int filePort) throws IOException {
		cache = new CacheBuilder();
		gameServer = new ServerSocket(gamePort, 50, LOOPBACK);
		fileServer = new ServerSocket(filePort, 50, LOOPBACK);
		http = HttpServer.create(new InetSocketAddress(LOOPBACK, httpPort), 0);
		http.createContext("/client/config.prop", exchange -> reply(exchange,
				("world-list-url=" + baseUrl() + "/worlds.txt\n").getBytes(StandardCharsets.ISO_8859_1)));
		http.createContext("/worlds.txt", exchange -> reply(exchange, worldList().getBytes(StandardCharsets.ISO_8859_1)));
		http.createContext("/upload", exchange -> {
			byte[] image;
			try (java.io.InputStream in = exchange.getRequestBody()) {
				image = in.readAllBytes();
			}
			screenshots.add(image);
			reply(exchange, (baseUrl() + "/screenshots/" + (screenshots.size() - 1) + ".png").getBytes(StandardCharsets.ISO_8859_1));
		});
		http.createContext("/screenshots/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring("/screenshots/".length()).replace(".png", "");
			int index = name.matches("\\d+") ? Integer.parseInt(name) : -1;
			if (index < 0 || index >= screenshots.size()) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			} else {
				reply(exchange, screenshots.get(index));
			}
		});
		http.start();
		daemon("file-server", this::serveFiles);
		daemon("game-server", this::serveGame);
	}

	public static void main(String[] args) throws IOException {
		int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 43590;
		int gamePort = args.length > 1 ? Integer.parseInt(args[1]) : 43594;
		int filePort = args.length > 2 ? Integer.parseInt(args[2]) : 43595;
		GameServer server = new GameServer(httpPort, gamePort, filePort);
		for (int i = 3; i < args.length; i++) {
			server.addDeveloper(args[i]);
		}
		System.out.println("Game server stand-in: config at " + server.configUrl());
	}

	/** Gives the accounts with this name developer rights. */
	public void addDeveloper(String name) {
		GameSession.developers.add(name.toLowerCase());
	}

	public String configUrl() {
		return baseUrl() + "/client/config.prop";
	}

	private String baseUrl() {
		return "http://" + LOOPBACK.getHostAddress() + ":" + http.getAddress().getPort();
	}

	/** Tab-separated: id, game, name, location, online, address, game and file ports. */
	private String worldList() {
		String address = LOOPBACK.getHostAddress();
		String ports = gameServer.getLocalPort() + "," + fileServer.getLocalPort();
		return "// id\tgame\tname\tlocation\tonline\taddress\tports\n"
				+ "1\tSyteTec\tSyteTec World 1\tLocal\ttrue\t" + address + "\t" + ports + "\n"
				+ "2\tSoulSpawn\tSoulSpawn World 1\tLocal\ttrue\t" + address + "\t" + ports + "\n";
	}

	/** A packet as the game port sends it: the opcode, for sizes -1 and -2 the body's length as a byte or short, the body. */
	public static byte[] packet(int opcode, byte[] body, int sizeType) {
		java.nio.ByteBuffer packet = java.nio.ByteBuffer.allocate(3 + body.length).put((byte) opcode);
		if (sizeType == -1) {
			packet.put((byte) body.length);
		} else if (sizeType == -2) {
			packet.putShort((short) body.length);
		}
		return java.util.Arrays.copyOf(packet.put(body).array(), packet.position());
	}

	/** Reads a packet the client sends, its opcode decoded by the cipher: the opcode, then the body. */
	public static byte[] readPacket(java.io.DataInputStream in, com.sytetec.RandomGenerator cipher) throws IOException {
		int opcode = in.readUnsignedByte() - cipher.next() & 0xff;
		int size = GameSession.CLIENT_SIZES[opcode];
		if (size == -3) {
			throw new IOException("unknown packet " + opcode);
		}
		byte[] packet = new byte[1 + (size == -1 ? in.readUnsignedByte() : size == -2 ? in.readUnsignedShort() : size)];
		packet[0] = (byte) opcode;
		in.readFully(packet, 1, packet.length - 1);
		return packet;
	}

	public void stop() throws IOException {
		http.stop(0);
		fileServer.close();
		gameServer.close();
	}

	private static void reply(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	interface SocketLoop {
		void run() throws IOException;
	}

	static void daemon(String name, SocketLoop loop) {
		Thread thread = new Thread(() -> {
			try {
				loop.run();
			} catch (IOException closed) {
				// the server was stopped
			}
		}, name);
		thread.setDaemon(true);
		thread.start();
	}

	private void serveGame() throws IOException {
		while (true) {
			Socket socket = gameServer.accept();
			daemon("game-client", () -> new GameSession(socket).run());
		}
	}

	private void serveFiles() throws IOException {
		while (true) {
			Socket socket = fileServer.accept();
			daemon("file-client", () -> {
				try (socket) {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
					DataOutputStream out = new DataOutputStream(socket.getOutputStream());
					for (String request; (request = in.readLine()) != null; ) {
						if (request.equals("crc")) {
							out.writeInt(cache.checksums.length * 4);
							for (int checksum : cache.checksums) {
								out.writeInt(checksum);
							}
						} else {
							byte[] archive = cache.archive(request);
							out.writeInt(archive == null ? 0 : archive.length);
							if (archive != null) {
								out.write(archive);
							}
						}
						out.flush();
					}
				}
			});
		}
	}
}

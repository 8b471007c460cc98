package com.sytetec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sytetec.world.PlayerSlot;
import com.sytetec.world.PlayerSlots;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import server.GameServer;

/**
 * A game port for tests: it lets the client log in, feeds it the packets a test writes, framed as
 * the stand-in frames them, and keeps the packets the client sends.
 */
public final class PacketFeed implements AutoCloseable {

	private final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
	private volatile Socket socket;
	private volatile OutputStream out;
	/** The packets the client sent: the opcode, then the body. */
	private final List<byte[]> sent = new CopyOnWriteArrayList<>();

	/** Logs the started client in through this port. */
	public PacketFeed() throws Exception {
		ClientHarness.start();
		PlayerSlot world = PlayerSlots.getSelected();
		PlayerSlots.select(new PlayerSlot(99, "Feed", "127.0.0.1", world.game, "Local", true, new int[] {server.getLocalPort(), world.ports[1]}));
		Thread port = new Thread(() -> {
			try {
				socket = server.accept();
				DataInputStream in = new DataInputStream(socket.getInputStream());
				in.readUnsignedByte();
				int[] seeds = new int[4];
				for (int i = 0; i < seeds.length; i++) {
					seeds[i] = in.readInt();
				}
				for (int strings = 0; strings < 2; ) {
					if (in.readUnsignedByte() == 10) {
						strings++;
					}
				}
				out = socket.getOutputStream();
				out.write(new byte[] {2, 0});
				RandomGenerator cipher = new RandomGenerator(seeds);
				while (true) {
					sent.add(GameServer.readPacket(in, cipher));
				}
			} catch (IOException closed) {
			}
		});
		port.setDaemon(true);
		port.start();
		assertEquals(2, Assets.login("Feeder", "pw", false));
		PlayerSlots.select(world);
	}

	/** Sends a packet: sizeType -1 or -2 puts the body's length before it as a byte or short. */
	public void send(int opcode, int sizeType, int... body) throws Exception {
		byte[] bytes = new byte[body.length];
		for (int i = 0; i < body.length; i++) {
			bytes[i] = (byte) body[i];
		}
		out.write(GameServer.packet(opcode, bytes, sizeType));
		out.flush();
		ClientHarness.ticks();
	}

	/** Whether the client sent a packet with the opcode whose body holds the text. */
	public boolean sent(int opcode, String text) {
		return sent.stream().anyMatch(packet -> (packet[0] & 0xff) == opcode
				&& new String(packet, 1, packet.length - 1, StandardCharsets.ISO_8859_1).contains(text));
	}

	@Override
	public void close() throws Exception {
		if (Client.loggedIn) {
			ClientHarness.leaveGame();
		}
		socket.close();
		server.close();
	}
}

package com.sytetec;

import com.sytetec.packet.PacketHandlerRegistry;
import com.sytetec.world.PlayerSlots;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A second player logged in to the game server stand-in, speaking its game port's protocol. */
public final class StandInBot implements AutoCloseable {

	/** The packets received: the opcode, then the body. */
	public final List<byte[]> received = new CopyOnWriteArrayList<>();
	private final Socket socket;
	private final DataOutputStream out;
	private final RandomGenerator cipher;

	public StandInBot(String name) throws Exception {
		socket = new Socket(InetAddress.getLoopbackAddress(), PlayerSlots.getSelected().ports[0]);
		out = new DataOutputStream(socket.getOutputStream());
		DataInputStream in = new DataInputStream(socket.getInputStream());
		int[] seeds = {1, 2, 3, 4};
		com.sytetec.io.ByteBuffer block = Assets.loginBlock(16, seeds, name, "pw");
		out.write(block.buffer, 0, block.position);
		if (in.readUnsignedByte() != 2) {
			throw new IllegalStateException("login refused");
		}
		in.readUnsignedByte();
		cipher = new RandomGenerator(seeds);
		Thread reader = new Thread(() -> {
			try {
				while (true) {
					int opcode = in.readUnsignedByte();
					int size = PacketHandlerRegistry.packetSizes[opcode];
					size = size == -1 ? in.readUnsignedByte() : size == -2 ? in.readUnsignedShort() : size;
					byte[] packet = new byte[size + 1];
					packet[0] = (byte) opcode;
					in.readFully(packet, 1, size);
					received.add(packet);
				}
			} catch (Exception closed) {
			}
		});
		reader.setDaemon(true);
		reader.start();
	}

	/** Sends a packet whose body is given whole, a size byte or short included. */
	public void send(int opcode, byte[] body) throws Exception {
		out.writeByte(opcode + cipher.next());
		out.write(body);
		out.flush();
	}

	/** Whether a packet with the opcode arrived whose body holds the text. */
	public boolean got(int opcode, String text) {
		return received.stream().anyMatch(packet -> (packet[0] & 0xff) == opcode
				&& new String(packet, StandardCharsets.ISO_8859_1).contains(text));
	}

	@Override
	public void close() throws Exception {
		socket.close();
	}
}

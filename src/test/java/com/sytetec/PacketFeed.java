package com.sytetec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sytetec.world.PlayerSlot;
import com.sytetec.world.PlayerSlots;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/** A game port for tests: it lets the client log in, then feeds it the packets a test writes. */
public final class PacketFeed implements AutoCloseable {

	private final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
	private Socket socket;
	private DataOutputStream out;

	/** Logs the started client in through this port. */
	public PacketFeed() throws Exception {
		ClientHarness.start();
		PlayerSlot world = PlayerSlots.getSelected();
		PlayerSlots.select(new PlayerSlot(99, "Feed", "127.0.0.1", world.region, "Local", true, new int[] {server.getLocalPort(), world.ports[1]}));
		Thread accept = new Thread(() -> {
			try {
				socket = server.accept();
				DataInputStream in = new DataInputStream(socket.getInputStream());
				in.readUnsignedByte();
				in.readFully(new byte[16]);
				for (int strings = 0; strings < 2; ) {
					if (in.readUnsignedByte() == 10) {
						strings++;
					}
				}
				out = new DataOutputStream(socket.getOutputStream());
				out.write(new byte[] {2, 0});
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		});
		accept.start();
		assertEquals(2, Assets.login("Feeder", "pw", false));
		accept.join();
		PlayerSlots.select(world);
	}

	/** Sends a packet: sizeType -1 or -2 puts the body's length before it as a byte or short. */
	public void send(int opcode, int sizeType, int... body) throws Exception {
		out.writeByte(opcode);
		if (sizeType == -1) {
			out.writeByte(body.length);
		} else if (sizeType == -2) {
			out.writeShort(body.length);
		}
		for (int b : body) {
			out.writeByte(b);
		}
		out.flush();
		ClientHarness.ticks();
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

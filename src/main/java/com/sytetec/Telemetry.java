package com.sytetec;

import app.console.Console;
import app.console.Resettable;
import com.sytetec.packet.PacketHandlerRegistry;
import com.sytetec.ui.DevOverlay;
import com.sytetec.ui.StateManager;
import com.sytetec.ui.menu.WorldListScreen;

import java.io.IOException;

/**
 * The game loop's work: one logic tick processes input and the current screen; each frame draws
 * the current screen onto the applet.
 */
public final class Telemetry {

	public static void tick() {
		Client.loopCycle++;
		if (!Client.startupComplete) {
			return;
		}
		if (DevOverlay.handleClick(Console.mouseX, Console.mouseY)) {
			return;
		}
		if (!Client.loggedIn) {
			WorldListScreen.processInput();
			return;
		}
		if (Client.titleScreenActive) {
			Client.titleScreenActive = false;
			WorldListScreen.close();
		}
		try {
			for (int packets = 0; packets < 100 && readPacket(); packets++) {
			}
			if (Client.loggedIn) {
				flush();
			}
		} catch (IOException e) {
			Assets.clearAll();
			Client.errorMessage = "Connection lost.";
		}
	}

	/**
	 * Reads and handles one packet, when one has arrived: the opcode, the body's length (from
	 * the size table, or a byte or short before the body for -1 and -2), then the body.
	 */
	private static boolean readPacket() throws IOException {
		SocketWriter stream = Client.socketStream;
		if (stream == null || stream.available() < 1) {
			return false;
		}
		int opcode = stream.read();
		if (opcode < 0) {
			throw new IOException("connection closed");
		}
		int length = PacketHandlerRegistry.packetSizes[opcode];
		if (length == -1) {
			length = stream.read();
		} else if (length == -2) {
			length = (stream.read() << 8) + stream.read();
		}
		if (length < 0) {
			throw new IOException("connection closed");
		}
		byte[] body = new byte[length];
		stream.readFully(body, length);
		Client.incoming = new PacketBuffer(body);
		Client.currentOpcode = opcode;
		Resettable handler = PacketHandlerRegistry.getHandler(opcode);
		boolean session = handler == null || handler.handle(length, Client.incoming);
		Client.currentOpcode = -1;
		return session && Client.loggedIn;
	}

	/** Sends what the tick wrote to Client.outBuffer; an idle client sends opcode 0 now and then. */
	private static void flush() throws IOException {
		if (Client.outBuffer.position == 0 && Client.loopCycle % 50 == 0) {
			Client.outBuffer.putOpcode(0);
		}
		if (Client.outBuffer.position > 0) {
			Client.socketStream.enqueue(Client.outBuffer.position, Client.outBuffer.buffer);
			Client.outBuffer.position = 0;
		}
	}

	/** Asks for the whole screen to be drawn again. */
	public static void redraw() {
		Client.needsRedraw = true;
	}

	public static void endFrame() {
		Client.frameCounter++;
		if (!Client.startupComplete || GameApplet.graphics == null) {
			return;
		}
		if (Client.needsRedraw) {
			Client.needsRedraw = false;
			StateManager.updateAll();
		}
		if (!Client.loggedIn) {
			WorldListScreen.drawPendingWidgets();
		}
	}

	/** Leaves the game, if in it, before the client exits. */
	public static void shutdown() {
		if (Client.loggedIn) {
			Assets.clearAll();
		}
	}
}

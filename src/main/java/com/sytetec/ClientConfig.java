package com.sytetec;

import com.sytetec.util.Graph;

/**
 * Start-up options and the developer overlay's graphs.
 */
public final class ClientConfig {

	/** False when the client was started with arguments. */
	public static boolean showSplash = true;
	public static String savedUsername;
	/** bitMasks[n] has the low n bits set. */
	public static final int[] bitMasks = new int[33];
	public static final Graph cpuGraph = new Graph("CPU");
	public static final Graph memoryGraph = new Graph("Memory (MB)");
	public static final Graph fpsGraph = new Graph("FPS");
	/** How often each outgoing opcode was sent. */
	public static final Graph packetTrace = new Graph("Packets", Graph.histogramType);

	static {
		for (int bits = 0; bits < 32; bits++) {
			bitMasks[bits] = (1 << bits) - 1;
		}
		bitMasks[32] = -1;
	}
}

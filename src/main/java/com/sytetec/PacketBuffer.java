/*
 * A byte buffer for packets that adds cipher-offset opcode writes and bit-level reads over the
 * inherited buffer and position fields.
 */
package com.sytetec;

import com.sytetec.io.ByteBuffer;
import com.sytetec.settings.Feature;

public final class PacketBuffer extends ByteBuffer {

	public static PacketBuffer ofSize(int length) {
		return new PacketBuffer(new byte[length]);
	}
	
	/**
	 * Carries over the byte and bit positions; cipher is left null, so putOpcode on the copy needs
	 * a cipher set first.
	 */
	public static PacketBuffer copyOf(ByteBuffer original) {
		PacketBuffer clone = new PacketBuffer(original.buffer);
		clone.position = original.position;
		clone.bitPosition = original.bitPosition;
		return clone;
	}

	public PacketBuffer(byte[] data) {
		super(data);
	}
	
	public RandomGenerator cipher;

	public final void putOpcode(int value) {
		if (Feature.DEVELOPER_MODE.isEnabled()) {
			ClientConfig.packetTrace.recordKey(value);
		}
		// Each byte is offset by the next value from cipher. cipher must be set before writing,
		// and write order decides which value each byte gets.
		buffer[position++] = (byte) (value + cipher.next());
	}

	/**
	 * Reads count bits from bitPosition, high bit first, across byte boundaries. E.g. bitPosition
	 * 5, count 6: byte 0 masked by bitMasks[3] and shifted left 3, plus byte 1 shifted right 5 and
	 * masked by bitMasks[3].
	 */
	public final int readBits(int count) {
		int byteOffset = bitPosition >> 3;
		int bitOffset = 8 - (bitPosition & 7);
		int value = 0;
		bitPosition += count;
		for (; count > bitOffset; bitOffset = 8) {
			value += (buffer[byteOffset++] & ClientConfig.bitMasks[bitOffset]) << count - bitOffset;
			count -= bitOffset;
		}
		if (count == bitOffset) {
			value += buffer[byteOffset] & ClientConfig.bitMasks[bitOffset];
		} else {
			value += buffer[byteOffset] >> bitOffset - count & ClientConfig.bitMasks[count];
		}
		return value;
	}
}

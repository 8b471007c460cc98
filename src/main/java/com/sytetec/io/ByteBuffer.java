package com.sytetec.io;

/**
 * A byte array with a read and write position. Values are big-endian unless the name says
 * otherwise; the A, C and S forms add 128, negate, or subtract from 128 in the low byte, and the
 * LE and Inverse forms swap the byte order. Strings end with byte 10.
 */
public class ByteBuffer {

	public byte[] buffer;
	public int position;
	public int bitPosition;

	public ByteBuffer(byte[] buffer) {
		this.buffer = buffer;
	}

	public interface EntryDecoder<T> {
		void decode(T entry, int opcode, ByteBuffer data);
	}

	/** A definition table: idx holds the count and each entry's size, dat the count, then each entry's opcodes up to 0. */
	public static <T> T[] readTable(byte[] idx, byte[] dat, java.util.function.IntFunction<T[]> table, java.util.function.IntFunction<T> create, EntryDecoder<T> decode) {
		ByteBuffer index = new ByteBuffer(idx);
		ByteBuffer data = new ByteBuffer(dat);
		T[] entries = table.apply(index.readUnsignedShort());
		data.position = 2;
		for (int id = 0; id < entries.length; id++) {
			int end = data.position + index.readUnsignedShort();
			T entry = entries[id] = create.apply(id);
			for (int opcode; data.position < end && (opcode = data.readUnsignedByte()) != 0; ) {
				decode.decode(entry, opcode, data);
			}
			data.position = end;
		}
		return entries;
	}

	public static ByteBuffer wrap(byte[] data) {
		return new ByteBuffer(data);
	}

	public final void rewind() {
		position = 0;
	}

	public final byte getByte() {
		return buffer[position++];
	}

	public final boolean getBoolean() {
		return buffer[position++] != 0;
	}

	public final int readUnsignedByte() {
		return buffer[position++] & 0xff;
	}

	public final int readUnsignedByteNeg() {
		return -buffer[position++] & 0xff;
	}

	/** The byte stored minus 128. */
	public final int readUnsignedByteAdd() {
		return buffer[position++] - 128 & 0xff;
	}

	public final int readSignedByteAdd() {
		return (byte) (buffer[position++] - 128);
	}

	public final int readUnsignedByteSub() {
		return 128 - buffer[position++] & 0xff;
	}

	public final int readUnsignedShort() {
		position += 2;
		return ((buffer[position - 2] & 0xff) << 8) + (buffer[position - 1] & 0xff);
	}

	/** Signed 16 bits. */
	public final int readShort() {
		int value = readUnsignedShort();
		return value > 32767 ? value - 0x10000 : value;
	}

	/** Unsigned 16 bits, the low byte stored plus 128. */
	public final int readUnsignedShortAdd() {
		position += 2;
		return ((buffer[position - 2] & 0xff) << 8) + (buffer[position - 1] - 128 & 0xff);
	}

	/** Signed 16 bits, the low byte stored plus 128. */
	public final int readSignedShortAdd() {
		int value = readUnsignedShortAdd();
		return value > 32767 ? value - 0x10000 : value;
	}

	/** Unsigned 16 bits, little-endian with the low byte stored plus 128. */
	public final int readUnsignedShortLEAdd() {
		position += 2;
		return ((buffer[position - 1] & 0xff) << 8) + (buffer[position - 2] - 128 & 0xff);
	}

	/** Unsigned 16 bits, little-endian. */
	public final int readUnsignedShortLE() {
		position += 2;
		return ((buffer[position - 1] & 0xff) << 8) + (buffer[position - 2] & 0xff);
	}

	/** Signed 16 bits, little-endian. */
	public final int readShortLE() {
		int value = readUnsignedShortLE();
		return value > 32767 ? value - 0x10000 : value;
	}

	/** Signed 16 bits, little-endian with the low byte stored plus 128. */
	public final int readShortLEAdd() {
		int value = readUnsignedShortLEAdd();
		return value > 32767 ? value - 0x10000 : value;
	}

	public final int getInt() {
		position += 4;
		return ((buffer[position - 4] & 0xff) << 24) + ((buffer[position - 3] & 0xff) << 16)
				+ ((buffer[position - 2] & 0xff) << 8) + (buffer[position - 1] & 0xff);
	}

	/** 32 bits, little-endian. */
	public final int readIntInverse() {
		position += 4;
		return ((buffer[position - 1] & 0xff) << 24) + ((buffer[position - 2] & 0xff) << 16)
				+ ((buffer[position - 3] & 0xff) << 8) + (buffer[position - 4] & 0xff);
	}

	/** 32 bits in the byte order 2, 1, 4, 3 (most significant first). */
	public final int readIntMiddle() {
		position += 4;
		return ((buffer[position - 3] & 0xff) << 24) + ((buffer[position - 4] & 0xff) << 16)
				+ ((buffer[position - 1] & 0xff) << 8) + (buffer[position - 2] & 0xff);
	}

	public final long getLong() {
		long high = getInt() & 0xffffffffL;
		long low = getInt() & 0xffffffffL;
		return (high << 32) + low;
	}

	/** One byte for values below 128, else two bytes with the top bit set. */
	public final int readSmart() {
		int peek = buffer[position] & 0xff;
		return peek < 128 ? readUnsignedByte() : readUnsignedShort() - 32768;
	}

	public final String readString() {
		int start = position;
		while (buffer[position++] != 10) {
		}
		return new String(buffer, start, position - start - 1, java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	public final void putByte(int value) {
		buffer[position++] = (byte) value;
	}

	public final void putShort(int value) {
		buffer[position++] = (byte) (value >> 8);
		buffer[position++] = (byte) value;
	}

	public final void putInt(int value) {
		buffer[position++] = (byte) (value >> 24);
		buffer[position++] = (byte) (value >> 16);
		buffer[position++] = (byte) (value >> 8);
		buffer[position++] = (byte) value;
	}

	public final void putLong(long value) {
		putInt((int) (value >> 32));
		putInt((int) value);
	}

	public final void putString(String text) {
		byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
		System.arraycopy(bytes, 0, buffer, position, bytes.length);
		position += bytes.length;
		buffer[position++] = 10;
	}

	public final void beginBitAccess() {
		bitPosition = position * 8;
	}

	public final void endBitAccess() {
		position = (bitPosition + 7) / 8;
	}
}

package com.sytetec.io;

import java.io.ByteArrayOutputStream;

/**
 * A growing byte buffer for files the client writes.
 */
public final class OutputBuffer extends ByteArrayOutputStream {

	public void setPosition(int position) {
		count = position;
	}

	public void writeByte(byte value) {
		write(value);
	}

	public void putBoolean(boolean value) {
		write(value ? 1 : 0);
	}
}

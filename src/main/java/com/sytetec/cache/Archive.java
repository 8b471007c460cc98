package com.sytetec.cache;

import com.sytetec.io.ByteBuffer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named set of files: u16 file count, then for each file its name (a string) and u32 size,
 * then the files' bytes in the same order.
 */
public final class Archive {

	private final Map<String, byte[]> files = new LinkedHashMap<>();

	public Archive(byte[] data) {
		ByteBuffer buffer = new ByteBuffer(data);
		int count = buffer.readUnsignedShort();
		String[] names = new String[count];
		int[] sizes = new int[count];
		for (int i = 0; i < count; i++) {
			names[i] = buffer.readString();
			sizes[i] = buffer.getInt();
		}
		for (int i = 0; i < count; i++) {
			byte[] file = new byte[sizes[i]];
			System.arraycopy(data, buffer.position, file, 0, sizes[i]);
			buffer.position += sizes[i];
			files.put(names[i], file);
		}
	}

	/** The file's bytes, or null when the archive has no such file. */
	public byte[] readFile(String name) {
		return files.get(name);
	}
}

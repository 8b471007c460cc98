package com.sytetec.cache;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * One store of the cache. Its files share one data file; the index file holds, per file id, an
 * 8-byte offset and a 4-byte length into it (length 0: no file). A written file is appended.
 */
public final class FileStore {

	private static final int ENTRY_SIZE = 12;

	private final RandomAccessFile data;
	private final RandomAccessFile index;

	/** The store numbered storeId, whose files lie in the data file as the index file places them. */
	public FileStore(RandomAccessFile data, RandomAccessFile index, int storeId) {
		this.data = data;
		this.index = index;
	}

	/** The file's bytes, or null when it was never written or cannot be read. */
	public byte[] read(int id) {
		synchronized (data) {
			try {
				if ((long) (id + 1) * ENTRY_SIZE > index.length()) {
					return null;
				}
				index.seek((long) id * ENTRY_SIZE);
				long offset = index.readLong();
				int length = index.readInt();
				if (length <= 0 || offset + length > data.length()) {
					return null;
				}
				byte[] file = new byte[length];
				data.seek(offset);
				data.readFully(file);
				return file;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	public boolean write(int id, byte[] file) {
		synchronized (data) {
			try {
				long offset = data.length();
				data.seek(offset);
				data.write(file);
				index.seek((long) id * ENTRY_SIZE);
				index.writeLong(offset);
				index.writeInt(file.length);
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
	}
}

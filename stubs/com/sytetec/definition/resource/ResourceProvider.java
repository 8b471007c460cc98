/*
 * Stand-in for the map and model fetcher: it holds the update list archive, and every map and
 * model request answers "no such file".
 */
package com.sytetec.definition.resource;

import com.sytetec.cache.Archive;

public final class ResourceProvider {

	public static ResourceProvider instance;
	private static Archive archive;

	public static void setArchive(Archive updateList) {
		archive = updateList;
	}

	/** A file of the update list, or null. */
	public static byte[] getFile(int id) {
		return archive == null ? null : archive.readFile(Integer.toString(id));
	}

	/** The landscape (0) or object (1) file of a map square: -1, none. */
	public static int getFileId(int type, int mapX, int mapY) {
		return -1;
	}

	public static void requestFile(int store, int id) {
	}

	public static void request(int type, int id) {
	}
}

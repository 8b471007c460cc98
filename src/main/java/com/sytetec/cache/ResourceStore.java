package com.sytetec.cache;

/**
 * The files of one folder of an archive: a file "name" here is "folder/name" there.
 */
public final class ResourceStore {

	private final Archive archive;
	private final String folder;

	public ResourceStore(Archive archive, String folder) {
		this.archive = archive;
		this.folder = folder;
	}

	public byte[] readFile(String name) {
		return archive.readFile(folder + "/" + name);
	}
}

/*
 * Checks that an archive fetched from a GameServer is written into a cache store once and read
 * back from it later: the test swaps store 0 for one over fresh temporary files, downloads the
 * config archive, stops the server and loads the archive again.
 */
package com.sytetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.sytetec.cache.Archive;
import com.sytetec.cache.FileStore;
import com.sytetec.world.PlayerSlots;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import server.GameServer;

/** Archives come from the file server once and from the cache files after that. */
class ArchiveDownloadTest {

	@Test
	void archiveIsDownloadedOnceThenReadFromTheCache() throws Exception {
		GameServer server = new GameServer(0, 0, 0);
		System.setProperty("config.url", server.configUrl());
		File dir = Files.createTempDirectory("cache").toFile();
		RandomAccessFile data = new RandomAccessFile(new File(dir, "main_file_cache.dat"), "rw");
		// The clone keeps the original store references so the finally block can put them back for
		// later tests.
		FileStore[] saved = Client.fileStores.clone();
		Client.fileStores[0] = new FileStore(data, new RandomAccessFile(new File(dir, "main_file_cache.idx0"), "rw"), 1);
		try {
			ConfigLoader.loadConfig();
			PlayerSlots.initialize();
			Assets.startFileGrab();
			int checksum = Client.archiveChecksums[2];
			assertNotEquals(0, checksum);
			Archive config = Assets.loadArchive(2, "config", "config", checksum, 32);
			assertNotNull(config.readFile("obj.dat"));
			Assets.finishLoading();
			// With the server stopped, the second load can come only from the cache, and an
			// unchanged data file length shows nothing was appended.
			server.stop();
			long stored = data.length();
			Archive cached = Assets.loadArchive(2, "config", "config", checksum, 32);
			assertNotNull(cached.readFile("obj.dat"));
			assertEquals(stored, data.length(), "nothing is downloaded again");
		} finally {
			System.arraycopy(saved, 0, Client.fileStores, 0, saved.length);
		}
	}
}

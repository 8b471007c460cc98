/*
 * Runs client startup in order: the applet instance, minimap tables, the audio worker and world
 * slots. Next it opens the cache files, builds six file stores, optionally starts the file grab
 * and unpacks the extras archive into image and font stores. It then builds 16 font renderers and
 * hands off to GameLoader.initialize. An exception stops every later step and is only printed.
 */
package com.sytetec;

import app.console.GameLoader;

import com.sytetec.cache.Archive;
import com.sytetec.cache.FileStore;
import com.sytetec.cache.ResourceStore;
import com.sytetec.concurrent.Task;
import com.sytetec.settings.Feature;
import com.sytetec.ui.font.FontLoader;
import com.sytetec.ui.font.FontRenderer;
import com.sytetec.world.PlayerSlots;

import java.io.File;
import java.io.RandomAccessFile;

final class StartupTask extends Task {

	@Override
	public final void execute() {
		try {
			GameApplet.createInstance();
			GameLoader.showStatus("Loading...");
			MinimapTables.initialize();
			// Blocks until the audio worker thread is running.
			AudioManager.restart();
			GameLoader.showStatus("Loading world list");
			PlayerSlots.initialize();
			GameLoader.showStatus("Building filesystem");
			// mkdir below creates only this last folder, so the cache directory above it must
			// already exist.
			String cacheDir=PathManager.getCacheDir()+"cache"+System.getProperty("file.separator");
			File directory = new File(cacheDir);
			if (!directory.exists())
				directory.mkdir();
			try {
				AudioManager.cacheDataFile = new RandomAccessFile(
						cacheDir + "main_file_cache.dat", "rw");
				// Index files idx0 to idx5; opening in "rw" mode creates any that are missing.
				for (int i = 0; i < 6; i++)
					AudioManager.cacheIndexFiles[i] = new RandomAccessFile(
							cacheDir + "main_file_cache.idx" + i, "rw");

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Store i pairs the shared data file with index i and gets id i + 1.
			if (AudioManager.cacheDataFile != null) {
				for (int i = 0; i < 6; i++)
					Client.fileStores[i] = new FileStore(AudioManager.cacheDataFile, AudioManager.cacheIndexFiles[i], i + 1);
			}
			if (Feature.FILE_SERVER_ENABLED.isEnabled()) {
				GameLoader.showStatus("Establishing filegrab connection");
				Assets.startFileGrab();
			}
			GameLoader.showStatus("Unpacking extras");
			Archive extras = Assets.loadArchive(9, "extras", "extras", Client.archiveChecksums[9], 0);
			Client.imageStore = new ResourceStore(extras, "img");
			Client.fontStore = new ResourceStore(extras, "fonts");
			// Three parallel arrays read at the same index: entry 7 is "ktp" at size 20 with
			// antialiasing. The loop runs over files.length, so all three arrays must keep the
			// same length.
			final String files[] = {
					"rs_df", "rs_ffl", "rs_ffm", "rs_ffs",
					"rs_sf", "rs_sfb", "rs_tf", "ktp",
					"ktp", "ktp_light", "trajanpro", "trajanpro",
					"trajanpro_bold", "trajanpro_bold", "trajanpro_bold", "ktp_light"
			};
			final int sizes[] = {
					12, 24, 24, 24,
					12, 12, 12, 20,
					16, 20, 14, 20,
					14, 20, 12, 14
			};
			final boolean antialiasing[] = {
					false, false, false, false,
					false, false, false, true,
					true, true, true, true,
					true, true, true, true
			};
			GameLoader.showStatus("Unpacking fonts");
			Client.fonts = new FontRenderer[files.length];
			for (int i = 0; i < Client.fonts.length; i++) {
					Client.fonts[i] = new FontRenderer(GameApplet.getInstance(), FontLoader.getFont(files[i]), sizes[i], antialiasing[i]);
			}
			GameLoader.showStatus("Initializing startup");
			GameLoader.initialize();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}

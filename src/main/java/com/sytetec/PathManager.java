package com.sytetec;

import java.io.File;

public final class PathManager {
	private static final String separator = System.getProperty("file.separator");
	private static final String cacheDirName = ".examplegames" + separator + ".ss";
	private static final String cacheDir = resolveCacheDir();
	private static final String workingDir;
	
	static {
		final File workingDirFile = new File(cacheDir + "working" + separator);
		if (!workingDirFile.exists()) {
			if (workingDirFile.mkdirs()) {
				System.out.println("[PathManager] The working directory was created successfully: " + workingDirFile.getAbsolutePath());
			} else {
				System.out.println("[PathManager] An error occurred while creating working directory: " + workingDirFile.getAbsolutePath());
			}
		}
		workingDir = workingDirFile.getAbsolutePath() + separator;

        final File dataDirFile = new File(resolveCacheDir() + "data");
		if (!dataDirFile.exists()) {
			if (dataDirFile.mkdirs()) {
				System.out.println("[PathManager] The working directory was created successfully: " + dataDirFile.getAbsolutePath());
			} else {
				System.out.println("[PathManager] An error occurred while creating working directory: " + dataDirFile.getAbsolutePath());
			}
		}
	}

	/**
	 * Gets the application cache directory
	 * 
	 * @return a string path to the cache directory
	 */
	public static String getCacheDir() {
		return cacheDir;
	}

	/**
	 * Resolves the application cache directory in the user's home,
	 * creating it if needed, and falls back to a relative cache directory
	 *
	 * @return a string path to the cache directory
	 */
	private static String resolveCacheDir() {
		String homeDir = System.getProperty("user.home") + separator;
		File applicationDataDir = new File(homeDir + cacheDirName);
		if (!applicationDataDir.exists()) {
			if (applicationDataDir.mkdirs()) {
				System.out.println("[PathManager] The cache directory was created successfully: " + applicationDataDir.getAbsolutePath());
			} else {
				System.out.println("[PathManager] An error occurred while creating the cache directory: " + applicationDataDir.getAbsolutePath());
			}
		}

		if (!applicationDataDir.exists()) {
			final String relativeAppDir = "." + separator + "cache" + separator;
			applicationDataDir = new File(relativeAppDir);
			if (!applicationDataDir.exists()) {
				if (applicationDataDir.mkdirs()) {
					System.out.println("[PathManager] The cache directory was created successfully: " + applicationDataDir.getAbsolutePath());
				} else {
					System.out.println("[PathManager] An error occurred while creating the cache directory: " + applicationDataDir.getAbsolutePath());
				}
			}
		}

		return applicationDataDir.getAbsolutePath() + separator;
	}

	/**
	 * Gets the working directory path used by the application to store
	 * miscellaneous data.
	 *
	 * @return the fully qualified path to the working directory
	 */
	public static String getWorkingDir() {
		return workingDir;
	}

}

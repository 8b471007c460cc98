package com.sytetec;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.sytetec.concurrent.Task;
import com.sytetec.concurrent.TaskExecutor;

import ext.upload.client.core.ImageUploader;
import ext.upload.image.ImageData;

/**
 * Holds the uploaded screenshot links, loaded from the properties file when the class is first
 * used and written back on each save.
 */
public final class Session {

	/**
	 * Whether screenshot is being captured.
	 */
	static boolean busy = false;
	
	/**
	 * The list of links to all uploaded screenshots.
	 */
	static List<String> screenshots = new ArrayList<>();

	/**
	 * The task that uploads a screenshot.
	 */
	private static final Task captureTask = new UploadScreenshotTask();
	
	/**
	 * The properties file to save/load data to.
	 */
	static final String propsPath = PathManager.getWorkingDir() + "screenshots.prop";

	/**
	 * Returns the list of all screenshots.
	 */
	public static List<String> getList() {
		// This is the live list, not a copy, so changes made through it are written on the next
		// save.
		return screenshots;
	}

	/**
	 * Calls the <code>TaskExecutor</code> to run a new <code>Task</code> that captures the screen and
	 * uploads the image.
	 */
	public static void runCapture() {
		// The same task instance is submitted on every call.
		TaskExecutor.runOnPool(captureTask);
	}

	/**
	 * Captures the screen area of the <code>MainFrame</code>, uploads the image and returns its link.
	 */
	static String getUrl() {
		String link;
		BufferedImage image;
		try {
			// A null image means the Robot could not be created, and then no upload is attempted.
			if((image = getImage()) == null)
				return null;
			// Any failure during upload yields null instead of throwing, so callers treat null as
			// "no link".
			link = ImageUploader.upload(new ImageData(image));
		} catch(Exception e) {
			link = null;
			e.printStackTrace();
		}
		return link;
	}

	/**
	 * Returns a <code>BufferedImage</code> of the screen area covered by the <code>MainFrame</code>.
	 */
	private static BufferedImage getImage() {
		try {
			final Rectangle captureSize = new Rectangle(MainFrame.getInstance().getX(), MainFrame.getInstance().getY(), MainFrame.getInstance().getWidth(), MainFrame.getInstance().getHeight());
			return new Robot().createScreenCapture(captureSize);
		} catch(AWTException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Loads the list of screenshots.
	 */
	private static void load() {
		// With no file, the list stays empty.
		if(!new File(propsPath).exists())
			return;
		try (FileInputStream in = new FileInputStream(propsPath)) {
			final Properties properties = new Properties();
			properties.load(in);
			// A missing or non-numeric count throws NumberFormatException before the loop, which
			// leaves the list empty. A missing link key adds null.
			final int screenshotCount = Integer.parseInt(properties.getProperty("screenshot-count"));
			for(int i = 0;i < screenshotCount;i++)
				screenshots.add(properties.getProperty("screenshot-link-" + i));
		} catch(IOException e) {
			e.printStackTrace();
		} catch(NumberFormatException e) {

		}
	}
	
	/**
	 * Saves the list of screenshots.
	 */
	public static void save() {
		TaskExecutor.runOnPool(new SaveScreenshotsTask());
	}
	
	public static boolean isBusy() {
		return busy;
	}

	static {
		// Runs once at class initialization, so getList already holds the saved links.
		load();
	}

}

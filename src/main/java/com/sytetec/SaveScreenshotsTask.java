/*
 * Writes the screenshot links to the properties file as screenshot-count plus screenshot-link-0 to
 * n-1, the keys Session.load reads back. A failed write is printed, not thrown.
 */
package com.sytetec;

import java.io.FileOutputStream;
import java.util.Properties;

import com.sytetec.concurrent.Task;

final class SaveScreenshotsTask extends Task {

	@Override
	public final void execute() {
		final Properties properties = new Properties();
		properties.put("screenshot-count", Integer.toString(Session.screenshots.size()));
		for(int i = 0;i < Session.screenshots.size();i++)
			properties.put("screenshot-link-" + i, Session.screenshots.get(i));
		try (FileOutputStream out = new FileOutputStream(Session.propsPath)) {
			properties.store(out, null);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}

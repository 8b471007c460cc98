/*
 * Writes a snapshot of nine client settings from the shared ClientProperties table to the
 * client.prop file; ClientProperties.set queues it on the pool after each change.
 */
package com.sytetec;

import com.sytetec.concurrent.Task;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

final class SaveSettingsTask extends Task {

	@Override
	public final void execute() {
		try {
			// Only the keys copied here reach the file, so a new setting needs its own line here
			// to persist.
			final Properties properties = new Properties();
			properties.put("name", ClientProperties.properties.getProperty("name"));
			properties.put("default-world", ClientProperties.properties.getProperty("default-world"));
			properties.put("console-color", ClientProperties.properties.getProperty("console-color"));
			properties.put("console-alpha", ClientProperties.properties.getProperty("console-alpha"));
			properties.put("remember-me", ClientProperties.properties.getProperty("remember-me"));
			properties.put("saved-username", ClientProperties.properties.getProperty("saved-username"));
			properties.put("saved-privilege", ClientProperties.properties.getProperty("saved-privilege"));
			properties.put("favorite-world", ClientProperties.properties.getProperty("favorite-world"));
			properties.put("file-server-enabled", ClientProperties.properties.getProperty("file-server-enabled"));
			try (FileOutputStream out = new FileOutputStream(ClientProperties.propertiesFile)) {
				properties.store(out, "Client properties");
			}
		} catch (final IOException ex) {
			ex.printStackTrace();
		}
	}
}

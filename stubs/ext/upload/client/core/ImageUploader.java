/*
 * Stand-in for the image upload client: it posts the PNG to the game server stand-in, found
 * through the client's config URL setting, which stores it and answers the image's link.
 */
package ext.upload.client.core;

import com.sytetec.ConfigLoader;
import ext.upload.image.ImageData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class ImageUploader {

	/** The image's link, or null when the upload failed. */
	public static String upload(ImageData data) throws IOException {
		URL upload = new URL(new URL(ConfigLoader.configUrl()), "/upload");
		HttpURLConnection connection = (HttpURLConnection) upload.openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "image/png");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(data.toPng());
		}
		if (connection.getResponseCode() != 200) {
			return null;
		}
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
		}
	}
}

/*
 * Stand-in for the image upload client's image: the captured image, as PNG data.
 */
package ext.upload.image;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

public final class ImageData {

	private final BufferedImage image;

	public ImageData(BufferedImage image) {
		this.image = image;
	}

	public byte[] toPng() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}

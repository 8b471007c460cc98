/*
 * Stand-in for the image scaling library the history window uses: it hands on to imgscalr.
 */
package imaging.scale;

import app.scale.FitMode;
import app.scale.RenderQuality;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import org.imgscalr.Scalr;

public final class ImageScaler {

	public static FitMode mode = FitMode.AUTOMATIC;

	public static BufferedImage toBufferedImage(Image image) {
		if (image instanceof BufferedImage) {
			return (BufferedImage) image;
		}
		BufferedImage copy = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = copy.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return copy;
	}

	public static BufferedImage scale(BufferedImage image, RenderQuality quality, int width, int height, FitMode fit) {
		return Scalr.resize(image, Scalr.Method.valueOf(quality.name()), Scalr.Mode.valueOf(fit.name()), width, height);
	}
}

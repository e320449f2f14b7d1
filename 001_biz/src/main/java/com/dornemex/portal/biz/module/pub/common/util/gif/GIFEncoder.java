package com.dornemex.portal.biz.module.pub.common.util.gif;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Writes an image as GIF (the JDK's GIF writer builds the palette for true-colour images).
 */
public class GIFEncoder {

	private final BufferedImage image;

	public GIFEncoder(BufferedImage image) {
		this.image = image;
	}

	public void Write(OutputStream out) throws IOException {
		// ImageIO.write returns false rather than throwing when no writer accepts the image, and
		// it leaves out open for the caller to close.
		if (!ImageIO.write(image, "gif", out)) {
			throw new IOException("no GIF writer for image type " + image.getType());
		}
	}
}

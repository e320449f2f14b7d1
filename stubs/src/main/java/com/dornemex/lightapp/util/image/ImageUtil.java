// Stand-in for the host class com.dornemex.lightapp.util.image.ImageUtil.
package com.dornemex.lightapp.util.image;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

public final class ImageUtil {
    private ImageUtil() {
    }

    /** The image scaled to the width (height in proportion), in the given format; data that is no image comes back as it is. */
    public static byte[] scaleByWidth(byte[] data, int width, String format) throws IOException {
        BufferedImage in = ImageIO.read(new ByteArrayInputStream(data));
        if (in == null) {
            return data;
        }
        int height = Math.max(1, in.getHeight() * width / in.getWidth());
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(in, 0, 0, width, height, null);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, format, bytes);
        return bytes.toByteArray();
    }
}

package com.tiffdecoder;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Stand-in for the native TIFF decoding library, which no registry serves. It decodes for real
 * with the JDK's TIFF reader (javax.imageio), so it works on the JVM host, not on a device.
 * The open image is kept between calls, as the native library keeps it.
 */
public final class TiffDecoder {
	private static BufferedImage image;

	private TiffDecoder() {
	}

	/** Opens the first image of the file; returns 0, or -1 when it cannot be read. */
	public static synchronized int nativeTiffOpen(String path) {
		try {
			image = ImageIO.read(new File(path));
		} catch (Exception e) {
			image = null;
		}
		return image == null ? -1 : 0;
	}

	/** ARGB pixels of the open image, row by row; null when nothing is open. */
	public static synchronized int[] nativeTiffGetBytes() {
		if (image == null) return null;
		int w = image.getWidth();
		int h = image.getHeight();
		return image.getRGB(0, 0, w, h, null, 0, w);
	}

	public static synchronized int nativeTiffGetWidth() {
		return image == null ? 0 : image.getWidth();
	}

	public static synchronized int nativeTiffGetHeight() {
		return image == null ? 0 : image.getHeight();
	}
}

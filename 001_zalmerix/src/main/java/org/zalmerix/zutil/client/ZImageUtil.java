package org.zalmerix.zutil.client;

import java.awt.Image;
import java.awt.image.ImageObserver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZImageUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(ZImageUtil.class);

	public static final Image getScaledImage(Image image, int maxWidth, int maxHeight, int hints, ImageObserver observer) {

		// If the size is not yet known, getWidth and getHeight return -1, which passes the size
		// test and returns the image unchanged.
		int width, height;
		width = image.getWidth(observer);
		height = image.getHeight(observer);
		if (width <= maxWidth && height <= maxHeight) {
			return image;	
		}

		// On cherche le plus petit des coefficients
		double tauxW = (double) maxWidth / width;
		double tauxH = (double) maxHeight / height;
		double taux = tauxH;
		if (tauxW < tauxH) {
			taux = tauxW;
		}

		// La largeur et la hauteur sont calculees selon le plus petit coefficient		
		width = new Double(width * taux).intValue();
		height = new Double(height * taux).intValue();

		Image img = image.getScaledInstance(width, height, hints);

		return img;
	}
}

/*
 * Shrinks an image to fit within a maximum width and height while keeping its aspect ratio. If the
 * image already fits, the same Image object is returned unchanged.
 */
package org.zalmerix.gfc.app.compta.client.zutil;

import java.awt.Image;
import java.awt.image.ImageObserver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZImageUtil {
	private static final Logger LOGGER = LoggerFactory.getLogger(ZImageUtil.class);

	public final static Image getScaledImage(final Image image, int maxWidth, int maxHeight, int hints, final ImageObserver observer) {
		int width = image.getWidth(observer);
		int height = image.getHeight(observer);
		if (width <= maxWidth && height <= maxHeight) {
			return image;
		}
		// The smaller of the two ratios is applied to both sides. For example, 400x200 into
		// 100x100 gives ratios 0.25 and 0.5, so the result is 100x50.
		double tauxW = (double) maxWidth/width;
		double tauxH = (double) maxHeight/height;
		// le plus petit taux garantit que l'image tient dans les dimensions maximales
		double taux = tauxH;
		if (tauxW < tauxH) {
			taux = tauxW;
		}
		// intValue truncates, so a scaled side can end up one pixel under the exact product.
		width = new Double(width * taux).intValue();
		height = new Double(height * taux).intValue();

		Image img = image.getScaledInstance(width, height, hints);
		return img;
	}


}

/*
 * Encodes text as a QR BitMatrix with ZXing, copies it pixel by pixel into a bitmap and, when a
 * logo is given, draws the logo scaled in the centre.
 */
package com.lanlevio.youneed.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lanlevio.youneed.common.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The older generation's string helpers: stringJoin and hasCrossScriptRisk come from
 * common.utils.StringUtil; this adds the QR code image of the business card.
 */
public class StringUtils extends StringUtil {

	/**
	 * Draws text as a black-on-white QR code of the given size, with logo (if any) scaled to a
	 * fifth of the width in its middle. Returns null when the text can't be encoded.
	 */
	public static Bitmap createQRImage(String text, int width, int height, Bitmap logo) {
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Level H lets about 30% of the code be lost and still read, which leaves room for the
			// logo over the centre.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			// A one-module quiet zone around the code.
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Row-major: pixel (x, y) sits at y * width + x.
					pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			// Zero-size logos are skipped, which also keeps the height calculation from dividing
			// by zero.
			if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
				int logoWidth = width / 5;
				// Keeps the logo's shape: at width 500 the logo is 100 wide, so a 200x80 logo
				// becomes 100x40.
				int logoHeight = logo.getHeight() * logoWidth / logo.getWidth();
				Bitmap scaled = Bitmap.createScaledBitmap(logo, logoWidth, logoHeight, true);
				Canvas canvas = new Canvas(bitmap);
				canvas.drawBitmap(scaled, (width - logoWidth) / 2f, (height - logoHeight) / 2f, null);
			}
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
}

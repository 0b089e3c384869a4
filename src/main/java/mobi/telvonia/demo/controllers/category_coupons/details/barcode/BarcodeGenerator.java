/*
 * Turns text into a zxing bit matrix and paints it into an ARGB bitmap pixel by pixel.
 */
package mobi.telvonia.demo.controllers.category_coupons.details.barcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a barcode with zxing: bars in color on background.
 */
public class BarcodeGenerator {

    public static Bitmap generate(String code, BarcodeFormat format, int width, int height, int color, int background) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(code, format, width, height);
        // The size is read from the matrix, which zxing may make larger than asked.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Pixels are stored row by row: in a matrix 100 wide, pixel (3, 2) lands at index
                // 203. Set bits take color and clear ones take background.
                pixels[y * w + x] = matrix.get(x, y) ? color : background;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}

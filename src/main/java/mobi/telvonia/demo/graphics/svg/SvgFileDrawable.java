/*
 * Reads an SVG file each time a drawable is requested and renders it into a fresh bitmap scaled by
 * the display density.
 */
package mobi.telvonia.demo.graphics.svg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An SVG file drawn into a bitmap at the screen's density, so that a colour filter can tint it.
 */
public class SvgFileDrawable {

    private final String path;

    public SvgFileDrawable(String path) {
        this.path = path;
    }

    public Drawable createDrawable(Context context) {
        // The stream is closed when the block ends, on failure too.
        try (InputStream in = new FileInputStream(path)) {
            SVG svg = SVG.getFromInputStream(in);
            float density = context.getResources().getDisplayMetrics().density;
            // A document 24 units wide becomes 48 px at density 2.0 and 36 px at density 1.5.
            int width = Math.round(svg.getDocumentWidth() * density);
            int height = Math.round(svg.getDocumentHeight() * density);
            // The document is resized to the bitmap's size so the render covers the bitmap.
            svg.setDocumentWidth(width);
            svg.setDocumentHeight(height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            svg.renderToCanvas(new Canvas(bitmap));
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException | SVGParseException e) {
            // An unreadable or unparsable file gives null instead of a drawable.
            return null;
        }
    }
}

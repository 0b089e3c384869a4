package mobi.telvonia.demo.qblib.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view for the SVG icons that ViewUtils.loadSvgIcon draws into it.
 */
public class SVGImageView extends AppCompatImageView {

    /**
     * Only the two-argument constructor exists, the one that layout inflation calls.
     */
    public SVGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

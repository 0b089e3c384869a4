// Stand-in for the Google Maps SDK (play-services-maps, not served here): a plain view drawing the marker
// as a dot in its middle with the marker's title and coordinates; no tiles.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.MarkerOptions;

public class MapView extends View {
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    /**
     * Calls back at once, inside this call, unlike the SDK, which calls back later.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFE8E4DA);
        MarkerOptions marker = map.marker;
        if (marker == null) {
            return;
        }
        float x = getWidth() / 2f, y = getHeight() / 2f;
        paint.setColor(Color.RED);
        canvas.drawCircle(x, y, paint.getTextSize() / 2, paint);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(marker.getTitle(), x, y - paint.getTextSize() * 1.5f, paint);
        canvas.drawText(marker.getPosition().latitude + ", " + marker.getPosition().longitude, x, y + paint.getTextSize() * 2, paint);
    }
}

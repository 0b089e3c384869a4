// Stand-in for the Google Maps SDK (play-services-maps, not served here): holds the one marker its MapView draws.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    private final MapView view;
    MarkerOptions marker;

    GoogleMap(MapView view) {
        this.view = view;
    }

    /**
     * Replaces any earlier marker, unlike the SDK, which keeps each added marker.
     */
    public void addMarker(MarkerOptions options) {
        marker = options;
        view.invalidate();
    }
}

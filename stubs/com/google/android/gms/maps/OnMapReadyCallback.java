// Stand-in for the Google Maps SDK (play-services-maps, not served here): the callback MapView.getMapAsync takes.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}

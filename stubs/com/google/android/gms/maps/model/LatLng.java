package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps SDK's LatLng (play-services-maps is not served here): a point in
 * degrees.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * Unlike the SDK, latitude is not clamped and longitude is not wrapped.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

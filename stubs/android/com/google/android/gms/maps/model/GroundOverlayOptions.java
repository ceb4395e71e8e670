// Stand-in for the Google Maps SDK (not served by the registries reached here): an image laid over a
// box of the map.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {
    private BitmapDescriptor image;
    private float anchorU;
    private float anchorV;
    private LatLngBounds bounds;

    public GroundOverlayOptions image(BitmapDescriptor descriptor) {
        image = descriptor;
        return this;
    }

    public GroundOverlayOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    /** The box the image covers. */
    public GroundOverlayOptions positionFromBounds(LatLngBounds latLngBounds) {
        bounds = latLngBounds;
        return this;
    }
}

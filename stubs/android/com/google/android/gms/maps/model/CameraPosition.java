// Stand-in for the Google Maps SDK (not served by the registries reached here): where the camera
// looks (target) and its zoom (b).
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float b;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.b = zoom;
    }
}

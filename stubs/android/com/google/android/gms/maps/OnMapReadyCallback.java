// Stand-in for the Google Maps SDK (not served by the registries reached here): receives the map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

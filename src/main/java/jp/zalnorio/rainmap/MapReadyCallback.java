/*
 * Finishes map setup in a fixed order. The map is stored first because setupMap and
 * refreshOverlays read it; then the ready listener runs and layers load at offset 0.
 */
package jp.zalnorio.rainmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class MapReadyCallback
    implements OnMapReadyCallback
{
    final MapFragment fragment;

    MapReadyCallback(MapFragment mapFragment)
    {
        fragment = mapFragment;
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        fragment.googleMap = googleMap;
        fragment.setupMap();
        if(fragment.readyListener != null)
            fragment.readyListener.onReady();
        fragment.refreshOverlays(0);
    }
}

package jp.zalnorio.rainmap;

import com.google.android.gms.maps.model.LatLng;

/**
 * Registered on the map; taps currently do nothing.
 */
class MapClickListener
    implements com.google.android.gms.maps.GoogleMap.OnMapClickListener
{
    final MapFragment fragment;

    MapClickListener(MapFragment mapFragment)
    {
        fragment = mapFragment;
    }

    @Override
    public void onMapClick(LatLng latLng)
    {
    }
}

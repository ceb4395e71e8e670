/*
 * Map click listener installed by the fragment's setupMap; its handler is empty, so taps start no
 * action of the app.
 */
package jp.zalnorio.rainmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class MapClickListener
    implements GoogleMap.OnMapClickListener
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

/*
 * Long-press listener installed by the fragment's setupMap; its handler is empty, so long presses
 * start no action of the app.
 */
package jp.zalnorio.rainmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class MapLongClickListener
    implements GoogleMap.OnMapLongClickListener
{
    final MapFragment fragment;

    MapLongClickListener(MapFragment mapFragment)
    {
        fragment = mapFragment;
    }

    @Override
    public void onMapLongClick(LatLng latLng)
    {
    }
}

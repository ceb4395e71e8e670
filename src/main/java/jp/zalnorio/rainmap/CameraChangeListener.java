/*
 * Reloads radar layers as the map camera moves, using a frame offset taken from the activity's
 * time bar. XRAIN reloads only when the camera centre resolves to a mesh area other than the
 * fragment's currentArea, which is then updated. The high-resolution layer reloads on every move.
 * Both requests are asynchronous.
 */
package jp.zalnorio.rainmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import jp.zalnorio.rainmap.radar.MeshArea;
import jp.zalnorio.rainmap.radar.XrainSource;

class CameraChangeListener
    implements GoogleMap.OnCameraChangeListener
{
    final MapFragment fragment;

    CameraChangeListener(MapFragment mapFragment)
    {
        fragment = mapFragment;
    }

    @Override
    public void onCameraChange(CameraPosition position)
    {
        LatLng latLng = position.target;
        if(fragment.isXrainEnabled())
        {
            // currentArea is passed in along with the camera centre; a null result leaves XRAIN
            // unchanged.
            MeshArea area = XrainSource.resolveArea(fragment.currentArea, latLng.latitude, latLng.longitude);
            // reload only when the camera moved into another mesh area
            if(area != null && area != fragment.currentArea)
            {
                fragment.currentArea = area;
                int length = 30;
                // Progress runs 0..30 with 30 the newest frame, so progress 30 gives offset 0 and
                // progress 25 gives offset 5.
                int offset = length - fragment.getMainActivity().getTimeProgress();
                fragment.showAreaAt(area, offset, true);
            }
        }
        if(fragment.isHighResEnabled())
        {
            int length = 30;
            int offset = length - fragment.getMainActivity().getTimeProgress();
            fragment.loadPointArea(offset, latLng.latitude, latLng.longitude, true);
        }
    }
}

/*
 * Extends the Google map fragment to draw up to three radar layers, XRAIN, Amesh and
 * high-resolution, each as a ground overlay with an outline polygon. Source classes build a
 * RadarOverlay for a frame offset, the shared image loader fetches its image, and showArea
 * replaces that source's previous overlay and outline. The camera listener sets currentArea when
 * it enters a new mesh area, and the Amesh and high-resolution loaders clear it. Map calls depend
 * on MapReadyCallback having stored the map first. The camera is saved on stop and restored in
 * setupMap.
 */
package jp.zalnorio.rainmap;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import jp.zalnorio.lib.util.DisplayUtil;
import jp.zalnorio.lib.util.log.DebugLog;
import jp.zalnorio.rainmap.common.MyApplication;
import jp.zalnorio.rainmap.common.AppPreferences;
import jp.zalnorio.rainmap.radar.AmeshSource;
import jp.zalnorio.rainmap.radar.HighresoradSource;
import jp.zalnorio.rainmap.radar.MeshArea;
import jp.zalnorio.rainmap.radar.RadarOverlay;
import jp.zalnorio.rainmap.radar.RadarSource;
import jp.zalnorio.rainmap.radar.XrainSource;

public class MapFragment extends com.google.android.gms.maps.MapFragment
{

    /**
     * Null until MapReadyCallback stores the map. refreshOverlays and onStop check for null; the
     * other map calls assume the map is set.
     */
    GoogleMap googleMap;
    /**
     * Called by MapReadyCallback after setupMap; it stays null for a fragment created without
     * newInstance.
     */
    ReadyListener readyListener;
    private final OnMapReadyCallback readyCallback = new MapReadyCallback(this);
    /**
     * Each source keeps one overlay and one outline, so showArea removes the old pair for a source
     * before adding a new one.
     */
    private Polygon xrainPolygon;
    private GroundOverlay xrainOverlay;
    private Polygon ameshPolygon;
    private GroundOverlay ameshOverlay;
    private Polygon highResPolygon;
    private GroundOverlay highResOverlay;
    /**
     * Mesh area the camera was last found in, also passed to resolveArea; loadPointArea and
     * loadAreas reset it to null.
     */
    MeshArea currentArea;
    private GoogleMap.OnCameraChangeListener cameraListener = new CameraChangeListener(this);
    private GoogleMap.OnMapClickListener mapClickListener = new MapClickListener(this);
    private GoogleMap.OnMapLongClickListener mapLongClickListener = new MapLongClickListener(this);

    public MapFragment()
    {
    }

    public static MapFragment newInstance(final ReadyListener readyListener)
    {
        MapFragment fragment = new MapFragment();
        fragment.setReadyListener(readyListener);
        return fragment;
    }

    /**
     * Returns at once; ImageLoadListener stores the bitmap and calls showArea when the load
     * completes.
     */
    private void showAreaAsync(RadarOverlay radarOverlayData, DisplayImageOptions options)
    {
        MyApplication app = getApp();
        ImageLoader loader = app.getImageLoader();
        loader.loadImage(radarOverlayData.getUrl(), options, new ImageLoadListener(this, radarOverlayData));
    }

    /**
     * Only the Amesh path can pass isEraseBg as true. XRAIN and high-resolution always use the
     * default options.
     */
    private void loadArea(RadarOverlay data, boolean isEraseBg, boolean isAsync)
    {
        DisplayImageOptions options;
        if(isEraseBg)
            options = getApp().getProcessedDisplayOptions();
        else
            options = getApp().getDefaultDisplayOptions();
        if(isAsync)
            showAreaAsync(data, options);
        else
            showAreaSync(data, options);
    }

    /**
     * Blocks the calling thread until the loader returns.
     */
    private void showAreaSync(RadarOverlay radarOverlayData, DisplayImageOptions options)
    {
        MyApplication app = getApp();
        ImageLoader loader = app.getImageLoader();
        loader.loadImageSync(radarOverlayData.getUrl(), options);
    }

    /**
     * These helpers go through getActivity, so they work only while the fragment is attached.
     */
    final MainActivity getMainActivity()
    {
        return (MainActivity)getActivity();
    }

    final Context getAppContext()
    {
        return getActivity().getApplicationContext();
    }

    private MyApplication getApp()
    {
        return (MyApplication)getActivity().getApplication();
    }

    /**
     * Reads through the activity's cached instance, so the fragment and the activity share one
     * AppPreferences.
     */
    private AppPreferences getSettings()
    {
        return getMainActivity().getSettings();
    }

    private boolean isMyLocationEnabled()
    {
        return getSettings().isMapLocation();
    }

    private boolean isAmeshEnabled()
    {
        return getSettings().isAmeshVisible();
    }

    final boolean isXrainEnabled()
    {
        return getSettings().isXrainVisible();
    }

    final boolean isHighResEnabled()
    {
        return getSettings().isHighresoradVisible();
    }

    private boolean isEraseAmeshBg()
    {
        return getSettings().isAmeshEraseBg();
    }

    /**
     * Applies stored preferences to a newly ready map. It sets the my-location layer, a fixed UI
     * that allows only pan and zoom gestures with no compass or buttons, the three listeners, the
     * map type and the camera last saved by onStop.
     */
    final void setupMap()
    {
        setMapLocation(isMyLocationEnabled());
        UiSettings settings = getGoogleMap().getUiSettings();
        settings.setCompassEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setZoomControlsEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setScrollGesturesEnabled(true);
        settings.setTiltGesturesEnabled(false);
        settings.setZoomGesturesEnabled(true);
        getGoogleMap().setOnCameraChangeListener(cameraListener);
        getGoogleMap().setOnMapClickListener(mapClickListener);
        getGoogleMap().setOnMapLongClickListener(mapLongClickListener);
        getGoogleMap().setMapType(getSettings().getType());
        float zoom = getSettings().getZoom();
        LatLng latLng = getSettings().getLocation();
        getGoogleMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    /**
     * Removes both the overlay and its outline and nulls the fields, so a repeated call does
     * nothing; clearAmesh and clearHighRes follow the same pattern.
     */
    private void clearXrain()
    {
        if(xrainOverlay != null)
        {
            xrainOverlay.remove();
            xrainOverlay = null;
        }
        if(xrainPolygon != null)
        {
            xrainPolygon.remove();
            xrainPolygon = null;
        }
    }

    private void clearAmesh()
    {
        if(ameshOverlay != null)
        {
            ameshOverlay.remove();
            ameshOverlay = null;
        }
        if(ameshPolygon != null)
        {
            ameshPolygon.remove();
            ameshPolygon = null;
        }
    }

    private void clearHighRes()
    {
        if(highResOverlay != null)
        {
            highResOverlay.remove();
            highResOverlay = null;
        }
        if(highResPolygon != null)
        {
            highResPolygon.remove();
            highResPolygon = null;
        }
    }

    protected void setMapType(final int maptype)
    {
        getGoogleMap().setMapType(maptype);
    }

    /**
     * A null overlay from the source means nothing is loaded. Clearing currentArea means the next
     * camera move reloads XRAIN even inside the same mesh area.
     */
    protected void loadPointArea(final int offset, final double lat, final double lon, boolean isAsync)
    {
        currentArea = null;
        Context context = getAppContext();
        RadarOverlay data = HighresoradSource.getHighresoradData(context, offset, lat, lon);
        if(data != null)
            loadArea(data, false, isAsync);
    }

    /**
     * Blocking counterpart of refreshOverlays: each enabled layer is loaded synchronously.
     * Disabled layers are not cleared and the time bar is not moved.
     */
    protected void updateAreas(final int offset, final CameraPosition position)
    {
        if(isXrainEnabled())
        {
            LatLng latLng = position.target;
            MeshArea area = XrainSource.resolveArea(currentArea, latLng.latitude, latLng.longitude);
            if(area != null)
                showAreaAt(area, offset, false);
        }
        if(isAmeshEnabled())
            loadAreas(offset, false);
        if(isHighResEnabled())
        {
            LatLng latLng = position.target;
            loadPointArea(offset, latLng.latitude, latLng.longitude, false);
        }
    }

    /**
     * The Amesh source takes no position, only the offset; whether the background is erased
     * follows the stored setting.
     */
    protected void loadAreas(final int offset, boolean isAsync)
    {
        currentArea = null;
        Context context = getAppContext();
        RadarOverlay data = AmeshSource.getAmeshData(context, offset);
        loadArea(data, isEraseAmeshBg(), isAsync);
    }

    /**
     * Returns with only a log when no bitmap is set. Otherwise it swaps out the previous overlay
     * and outline of the same source and draws the new ones.
     */
    protected void showArea(RadarOverlay data)
    {
        if(data.getBitmap() == null)
        {
            DebugLog.log(0, "data.getBitmap() : " + data.getBitmap());
            return;
        }
        if(data.getSource() == RadarSource.XRAIN)
            clearXrain();
        else
        if(data.getSource() == RadarSource.Amesh)
            clearAmesh();
        else
        if(data.getSource() == RadarSource.Highresorad)
            clearHighRes();
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(data.getBitmap());
        GroundOverlayOptions radarOverlay = new GroundOverlayOptions();
        radarOverlay.image(descriptor);
        radarOverlay.anchor(0.5F, 0.5F);
        radarOverlay.positionFromBounds(data.getBounds());
        int lineWidth = 2;
        lineWidth = DisplayUtil.dpToPx(lineWidth, getAppContext());
        // Transparency is the stored per-source value that the drawer bars show inverted. The
        // outline traces the four corners in a colour chosen for the source, with no fill.
        if(data.getSource() == RadarSource.XRAIN)
        {
            xrainOverlay = getGoogleMap().addGroundOverlay(radarOverlay);
            xrainOverlay.setTransparency(getSettings().getXrainTrans());
            PolygonOptions tile = (new PolygonOptions()).add(new LatLng[] {
                data.getNorthWest(), data.getNorthEast(), data.getSouthEast(), data.getSouthWest()
            }).strokeWidth(lineWidth).strokeColor(ContextCompat.getColor(getAppContext(), R.color.maprect_xrain)).fillColor(Color.TRANSPARENT);
            xrainPolygon = getGoogleMap().addPolygon(tile);
        } else
        if(data.getSource() == RadarSource.Amesh)
        {
            ameshOverlay = getGoogleMap().addGroundOverlay(radarOverlay);
            ameshOverlay.setTransparency(getSettings().getAmeshTrans());
            PolygonOptions tile = (new PolygonOptions()).add(new LatLng[] {
                data.getNorthWest(), data.getNorthEast(), data.getSouthEast(), data.getSouthWest()
            }).strokeWidth(lineWidth).strokeColor(ContextCompat.getColor(getAppContext(), R.color.maprect_amesh)).fillColor(Color.TRANSPARENT);
            ameshPolygon = getGoogleMap().addPolygon(tile);
        } else
        if(data.getSource() == RadarSource.Highresorad)
        {
            highResOverlay = getGoogleMap().addGroundOverlay(radarOverlay);
            highResOverlay.setTransparency(getSettings().getHighresoradTrans());
            PolygonOptions tile = (new PolygonOptions()).add(new LatLng[] {
                data.getNorthWest(), data.getNorthEast(), data.getSouthEast(), data.getSouthWest()
            }).strokeWidth(lineWidth).strokeColor(ContextCompat.getColor(getAppContext(), R.color.maprect_highresorad)).fillColor(Color.TRANSPARENT);
            highResPolygon = getGoogleMap().addPolygon(tile);
        }
        // The time label follows whichever layer finished drawing last, so with several layers on
        // it shows the latest one to complete.
        getMainActivity().setTimeText(data.getTime());
    }

    /**
     * Builds the XRAIN overlay for a mesh area and offset and loads it with the default options.
     */
    protected void showAreaAt(MeshArea area, final int offset, boolean isAsync)
    {
        Context context = getAppContext();
        RadarOverlay data = XrainSource.getXrainData(area, context, offset);
        loadArea(data, false, isAsync);
    }

    protected void setMapLocation(boolean isEnabled)
    {
        getGoogleMap().setMyLocationEnabled(isEnabled);
    }

    /**
     * Main reload path, used on resume, on map ready and by the refresh menu. Each enabled layer
     * is requested asynchronously and each disabled one is removed. Nothing happens until the map
     * is ready.
     */
    protected void refreshOverlays(final int offset)
    {
        if(getGoogleMap() != null)
        {
            if(isXrainEnabled())
            {
                LatLng latLng = getGoogleMap().getCameraPosition().target;
                MeshArea area = XrainSource.resolveArea(currentArea, latLng.latitude, latLng.longitude);
                if(area != null)
                    showAreaAt(area, offset, true);
            } else
            {
                clearXrain();
            }
            if(isAmeshEnabled())
                loadAreas(offset, true);
            else
                clearAmesh();
            if(isHighResEnabled())
            {
                LatLng latLng = getGoogleMap().getCameraPosition().target;
                loadPointArea(offset, latLng.latitude, latLng.longitude, true);
            } else
            {
                clearHighRes();
            }
            // setTimeOffset turns the offset back into progress as 30 - offset.
            getMainActivity().setTimeOffset(offset);
        }
    }

    public void setReadyListener(ReadyListener listener)
    {
        readyListener = listener;
    }

    protected CameraPosition getCameraPosition()
    {
        return getGoogleMap().getCameraPosition();
    }

    protected GoogleMap getGoogleMap()
    {
        return googleMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A map request is made each time the view is created; MapReadyCallback then stores the
        // map and sets it up.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getMapAsync(readyCallback);
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    /**
     * Saves the camera for setupMap; a stop before the map is ready leaves the saved camera as is.
     */
    @Override
    public void onStop()
    {
        GoogleMap map = getGoogleMap();
        CameraPosition position = map != null ? map.getCameraPosition() : null;
        if(position != null)
        {
            getSettings().setZoom(position.zoom);
            getSettings().setLocation(position.target);
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
    }

}

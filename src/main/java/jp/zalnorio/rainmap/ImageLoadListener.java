package jp.zalnorio.rainmap;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import jp.zalnorio.lib.util.log.DebugLog;

/**
 * Receives an asynchronously loaded radar image and draws it on the map.
 */
class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{
    final MapFragment fragment;
    final jp.zalnorio.rainmap.radar.RadarOverlay area;

    ImageLoadListener(MapFragment mapFragment, jp.zalnorio.rainmap.radar.RadarOverlay radarOverlay)
    {
        super();
        fragment = mapFragment;
        area = radarOverlay;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
        DebugLog.log(0, "onLoadingCancelled");
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        DebugLog.log(0, (new StringBuilder()).append("onLoadingComplete loadedImage : ").append(loadedImage).toString());
        DebugLog.debugToast(fragment.getAppContext(), 0, (new StringBuilder()).append("Area : ").append(area.getName()).append("\nTime : ").append(area.getTime()).toString());
        // The bitmap is attached to the overlay data before drawing, because showArea skips data
        // whose bitmap is null.
        area.setBitmap(loadedImage);
        fragment.showArea(area);
    }

    /**
     * A failed load only logs; the previous overlay stays on the map.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        DebugLog.log(0, (new StringBuilder()).append("onLoadingFailed failReason : ").append(failReason.toString()).toString());
        DebugLog.debugToast(fragment.getAppContext(), 0, (new StringBuilder()).append("取得失敗：").append(area.getName()).toString());
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
    }
}

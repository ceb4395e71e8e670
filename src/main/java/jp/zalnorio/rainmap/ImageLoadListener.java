/*
 * Receives the result of one asynchronous radar image download for a single RadarOverlay. On
 * success it stores the bitmap on that overlay and asks the fragment to draw it. Cancellation and
 * failure are only logged, and failure also raises a debug toast with the area name, so whatever
 * that layer showed before stays on the map.
 */
package jp.zalnorio.rainmap;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import jp.zalnorio.lib.util.log.DebugLog;
import jp.zalnorio.rainmap.radar.RadarOverlay;

class ImageLoadListener extends SimpleImageLoadingListener
{
    final MapFragment fragment;
    final RadarOverlay area;

    ImageLoadListener(MapFragment mapFragment, RadarOverlay radarOverlay)
    {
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
        DebugLog.log(0, "onLoadingComplete loadedImage : " + loadedImage);
        DebugLog.debugToast(fragment.getAppContext(), Toast.LENGTH_SHORT, "Area : " + area.getName() + "\nTime : " + area.getTime());
        // The bitmap must be set before showArea, which returns early when the overlay has none.
        area.setBitmap(loadedImage);
        fragment.showArea(area);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        DebugLog.log(0, "onLoadingFailed failReason : " + failReason.toString());
        DebugLog.debugToast(fragment.getAppContext(), Toast.LENGTH_SHORT, "取得失敗：" + area.getName());
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
    }
}

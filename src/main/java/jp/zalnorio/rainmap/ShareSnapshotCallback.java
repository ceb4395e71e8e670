/*
 * Handles a map snapshot request. It creates a new image entry in the media store named after the
 * app, writes the bitmap into it as PNG, and then starts a chooser with a send intent that carries
 * that entry's URI. The activity supplies the strings, the content resolver and the context that
 * starts the chooser.
 */
package jp.zalnorio.rainmap;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.android.gms.maps.GoogleMap;

import java.io.IOException;
import java.io.OutputStream;

import jp.zalnorio.lib.util.log.DebugLog;

/**
 * Saves the map's snapshot among the device's images and offers it to other apps.
 */
class ShareSnapshotCallback
    implements GoogleMap.SnapshotReadyCallback
{
    final MainActivity activity;

    ShareSnapshotCallback(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void onSnapshotReady(Bitmap snapshot)
    {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, activity.getString(R.string.app_name));
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri image = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The URI from insert is written here and shared below, so the receiving app reads this
        // same stored image.
        try(OutputStream out = activity.getContentResolver().openOutputStream(image))
        {
            // PNG is lossless, so the quality value of 100 has no effect.
            snapshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        catch(IOException e)
        {
            DebugLog.log(0, "onSnapshotReady : " + e);
            // The chooser is started only after a successful write; on an IOException the method
            // logs and returns.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, image);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.menu_share)));
    }
}

/*
 * Calls the fragment, the listeners and the load task directly rather than through clicks. This
 * pins down when a layer is replaced, how progress pairs drive playback, and when a spinner or
 * clock event must do nothing.
 */
package jp.zalnorio.rainmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLngBounds;
import com.nostra13.universalimageloader.core.assist.FailReason;

import jp.zalnorio.rainmap.radar.MeshArea;
import jp.zalnorio.rainmap.radar.RadarOverlay;
import jp.zalnorio.rainmap.radar.XrainSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Neither showArea on data without a bitmap nor a failed image load replaces the overlay
     * already shown. Once an 8 by 8 bitmap is set, the kinki01 area takes its place, and the map
     * keeps one overlay and one polygon.
     */
    @Test
    public void showAreaKeepsOneLayerPerSourceAndSkipsMissingImages() throws Exception {
        MainActivity a = App.start().get();
        MapFragment fragment = a.getMapFragment();
        Object first = App.layer(a, "xrainOverlay");
        RadarOverlay data = XrainSource.getXrainData(MeshArea.kinki01, a, 0);
        fragment.showArea(data);
        new ImageLoadListener(fragment, data).onLoadingFailed(data.getUrl(), null,
                new FailReason(FailReason.FailType.IO_ERROR, null));
        assertSame(first, App.layer(a, "xrainOverlay"));
        data.setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        fragment.showArea(data);
        assertEquals(1, App.overlays(a).size());
        assertEquals(1, App.polygons(a).size());
        LatLngBounds bounds = App.get(App.layer(a, "xrainOverlay"), "options", "bounds");
        assertEquals(MeshArea.kinki01.getWest(), bounds.southwest.longitude, 0);
    }

    /**
     * The pair -1, 25 moves the bar to 25 and draws the frame 30 − 25 = 5 minutes back while the
     * dialog stays open. The pair 31, -1 closes the dialog but leaves the bar disabled. Cancelling
     * re-enables the bar and restores the play icon.
     */
    @Test
    public void loadTaskProgressDrawsFramesClosesDialogAndRestoresOnCancel() throws Exception {
        MainActivity a = App.start().get();
        RadarLoadTask task = new RadarLoadTask(a);
        task.onPreExecute();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        App.assertDrawsBack(a, 5, () -> task.updateProgress(new Integer[] { -1, 25 }));
        assertTrue(dialog.isShowing());
        assertEquals(25, a.timeSeekBar.getProgress());
        task.updateProgress(new Integer[] { 31, -1 });
        assertFalse(dialog.isShowing());
        assertFalse(a.timeSeekBar.isEnabled());
        task.onCancelled();
        assertTrue(a.timeSeekBar.isEnabled());
        assertEquals(R.drawable.ic_play, shadowOf(a.playButton.getBackground()).getCreatedFromResId());
    }

    /**
     * This direct call counts as the spinner's initial selection, so map type stays 1 (normal) and
     * nothing is stored under "type".
     */
    @Test
    public void spinnerIgnoresInitialSelection() throws Exception {
        MainActivity a = App.start().get();
        new SpinnerSelectionListener(a).onItemSelected(null, null, 2, 2);
        assertEquals(1, (int) App.<Integer>get(App.map(a), "mapType"));
        assertFalse(a.getSharedPreferences("AppData", 0).contains("type"));
    }

    /**
     * Without auto refresh, a clock tick changes nothing, so the bar stays at 10.
     */
    @Test
    public void clockTickWithoutAutoRefreshDoesNothing() throws Exception {
        MainActivity a = App.start().get();
        a.timeSeekBar.setProgress(10);
        a.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        App.idle();
        assertEquals(10, a.timeSeekBar.getProgress());
    }
}

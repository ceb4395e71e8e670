/*
 * Drives user actions on a fully started MainActivity and checks three results: the map fragment's
 * layer fields, the map's recorded state read by reflection, and what was saved in the "AppData"
 * preferences. Each test begins with App.start, which waits for the first radar loads, so layers
 * exist before any click. App.next detects a redraw by waiting for a layer field to hold a
 * different object.
 */
package jp.zalnorio.rainmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.time.Duration;

import jp.zalnorio.rainmap.radar.MeshArea;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * The app's settings file; tests read it directly to check what each action stored.
     */
    private static SharedPreferences saved(MainActivity a) {
        return a.getSharedPreferences("AppData", 0);
    }

    /**
     * Setting the progress alone does not end a drag, so onStopTrackingTouch is called afterwards,
     * as happens when a finger lifts off the bar.
     */
    private static void release(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /**
     * Scans column by column and returns at the first exact ARGB match, so a 100 by 100 bitmap
     * without the colour costs 10,000 reads.
     */
    private static boolean hasPixel(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == color)
                    return true;
        return false;
    }

    /**
     * Turning high-res on from its row adds highResOverlay and also replaces xrainOverlay. The
     * xrain checkbox then clears both its overlay and its polygon. After amesh is turned on, the
     * map holds two ground overlays and two polygons, and all three visibility flags are stored.
     */
    @Test
    public void layersSwitchFromRowOrBox() throws Exception {
        MainActivity a = App.start().get();
        Object xrain = App.layer(a, "xrainOverlay");
        a.findViewById(R.id.ll_highresorad).performClick();
        App.next(a, "highResOverlay", null);
        App.next(a, "xrainOverlay", xrain);
        a.findViewById(R.id.cbox_xrain).performClick();
        assertNull(App.layer(a, "xrainOverlay"));
        assertNull(App.layer(a, "xrainPolygon"));
        a.findViewById(R.id.ll_amesh).performClick();
        App.next(a, "ameshOverlay", null);
        assertEquals(2, App.overlays(a).size());
        assertEquals(2, App.polygons(a).size());
        assertFalse(saved(a).getBoolean("isvisibilityxrain", true));
        assertTrue(saved(a).getBoolean("isvisibilityhighresorad", false));
        assertTrue(saved(a).getBoolean("isvisibilityamesh", false));
    }

    /**
     * Releasing the slider at 3 must produce a new overlay with transparency 0.7 and store that
     * same value under "xraintrans".
     */
    @Test
    public void transparencySliderSavesAndRedraws() throws Exception {
        MainActivity a = App.start().get();
        Object before = App.layer(a, "xrainOverlay");
        release(a.findViewById(R.id.sb_transparency_xrain), 3);
        Object overlay = App.next(a, "xrainOverlay", before);
        assertEquals(0.7f, App.<Float>get(overlay, "transparency"), 1e-6f);
        assertEquals(0.7f, saved(a).getFloat("xraintrans", 0f), 1e-6f);
    }

    /**
     * The spinner's selection reaches its listener through the main looper, so the test idles for
     * 100 ms. Position 3 must set map type 4, the GoogleMap hybrid constant, and save 4 under
     * "type".
     */
    @Test
    public void mapTypeSpinnerSavesAndApplies() throws Exception {
        MainActivity a = App.start().get();
        Spinner spinner = a.findViewById(R.id.sp_maptype);
        spinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(4, (int) App.<Integer>get(App.map(a), "mapType"));
        assertEquals(4, saved(a).getInt("type", 0));
    }

    /**
     * The plain amesh image contains opaque black. After the erase row is clicked, the new bitmap
     * has no opaque black but does have fully transparent pixels, and the flag is saved.
     */
    @Test
    public void eraseAmeshBackgroundClearsBlack() throws Exception {
        MainActivity a = App.start().get();
        a.findViewById(R.id.ll_amesh).performClick();
        Object plain = App.next(a, "ameshOverlay", null);
        assertTrue(hasPixel(App.get(plain, "options", "image", "bitmap"), 0xFF000000));
        a.findViewById(R.id.ll_iserase_ameshbg).performClick();
        Bitmap erased = App.get(App.next(a, "ameshOverlay", plain), "options", "image", "bitmap");
        assertFalse(hasPixel(erased, 0xFF000000));
        assertTrue(hasPixel(erased, 0));
        assertTrue(saved(a).getBoolean("amesherasebg", false));
    }

    /**
     * My location starts on; one click on its row turns it off on the map and saves false under
     * "mloc".
     */
    @Test
    public void myLocationSavesAndApplies() throws Exception {
        MainActivity a = App.start().get();
        assertTrue(App.<Boolean>get(App.map(a), "myLocationEnabled"));
        a.findViewById(R.id.ll_mylocation).performClick();
        assertFalse(App.<Boolean>get(App.map(a), "myLocationEnabled"));
        assertFalse(saved(a).getBoolean("mloc", true));
    }

    /**
     * Orientation 1 is portrait and -1 is unspecified. The row and the checkbox toggle the same
     * setting, so clicking each once returns the screen to portrait.
     */
    @Test
    public void rotationSavesAndSetsOrientation() throws Exception {
        MainActivity a = App.start().get();
        assertEquals(1, a.getRequestedOrientation());
        a.findViewById(R.id.ll_orientation).performClick();
        assertEquals(-1, a.getRequestedOrientation());
        assertTrue(saved(a).getBoolean("dorien", false));
        a.findViewById(R.id.cbox_orientation).performClick();
        assertEquals(1, a.getRequestedOrientation());
    }

    /**
     * With auto refresh on, a TIME_TICK broadcast reaches TimeReceiver, which refreshes the
     * fragment. The bar moves from 10 back to 30 and a new xrain overlay is drawn.
     */
    @Test
    public void autoRefreshRedrawsOnClockTick() throws Exception {
        MainActivity a = App.start().get();
        a.findViewById(R.id.ll_autorefresh).performClick();
        assertTrue(saved(a).getBoolean("autorefresh", false));
        Object before = App.layer(a, "xrainOverlay");
        a.timeSeekBar.setProgress(10);
        a.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        App.idle();
        assertEquals(30, a.timeSeekBar.getProgress());
        App.next(a, "xrainOverlay", before);
    }

    /**
     * Progress 30 is the latest frame, so releasing at 20 must draw the frame 30 − 20 = 10 minutes
     * back.
     */
    @Test
    public void timeSliderDrawsFramesBack() throws Exception {
        MainActivity a = App.start().get();
        App.assertDrawsBack(a, 10, () -> release(a.findViewById(R.id.sb_time), 20));
    }

    /**
     * Play shows a progress dialog, disables the bar and switches the button to the stop icon. The
     * test waits for the dialog to close, the bar to reach 28 and the task to finish. It then
     * expects the bar at 30, enabled, with the play icon back.
     */
    @Test
    public void playLoadsThenShowsFramesAndRestores() throws Exception {
        MainActivity a = App.start().get();
        SeekBar bar = a.findViewById(R.id.sb_time);
        ImageButton play = a.findViewById(R.id.btn_play);
        bar.setProgress(28);
        play.performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(bar.isEnabled());
        assertEquals(R.drawable.ic_stop, shadowOf(play.getBackground()).getCreatedFromResId());
        App.waitFor(() -> !dialog.isShowing());
        App.waitFor(() -> bar.getProgress() == 28);
        App.waitFor(() -> a.renderTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(30, bar.getProgress());
        assertTrue(bar.isEnabled());
        assertEquals(R.drawable.ic_play, shadowOf(play.getBackground()).getCreatedFromResId());
    }

    /**
     * The test waits for the task to be RUNNING so that the second tap cancels a task that has
     * started. That tap cancels it and re-enables the bar. A third tap starts a new task, and
     * pausing the activity cancels that one as well and sets renderTask to null.
     */
    @Test
    public void playStopsOnSecondTapAndOnLeaving() throws Exception {
        ActivityController<MainActivity> controller = App.start();
        MainActivity a = controller.get();
        SeekBar bar = a.findViewById(R.id.sb_time);
        ImageButton play = a.findViewById(R.id.btn_play);
        bar.setProgress(0);
        play.performClick();
        RadarLoadTask task = a.renderTask;
        App.waitFor(() -> task.getStatus() == AsyncTask.Status.RUNNING);
        play.performClick();
        App.waitFor(() -> bar.isEnabled());
        assertEquals(R.drawable.ic_play, shadowOf(play.getBackground()).getCreatedFromResId());
        assertTrue(task.isCancelled());
        play.performClick();
        RadarLoadTask second = a.renderTask;
        controller.pause();
        App.waitFor(() -> bar.isEnabled());
        assertTrue(second.isCancelled());
        assertNull(a.renderTask);
    }

    /**
     * The time control starts hidden, shifted down by its own height. The seek menu item slides it
     * to 0 and back again, and one second of idling lets each animation finish.
     */
    @Test
    public void seekItemSlidesTimeControlInAndOut() throws Exception {
        MainActivity a = App.start().get();
        View control = a.findViewById(R.id.ll_timecontrol);
        assertTrue(control.getHeight() > 0);
        assertEquals(control.getHeight(), control.getTranslationY(), 0f);
        shadowOf(a).clickMenuItem(R.id.menu_seekon);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, control.getTranslationY(), 0f);
        shadowOf(a).clickMenuItem(R.id.menu_seekon);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(control.getHeight(), control.getTranslationY(), 0f);
    }

    /**
     * Refresh moves the bar from 10 to 30 and replaces the xrain overlay. The map still holds a
     * single ground overlay, so the old one was removed.
     */
    @Test
    public void refreshItemRedraws() throws Exception {
        MainActivity a = App.start().get();
        Object before = App.layer(a, "xrainOverlay");
        a.timeSeekBar.setProgress(10);
        shadowOf(a).clickMenuItem(R.id.menu_refresh);
        assertEquals(30, a.timeSeekBar.getProgress());
        App.next(a, "xrainOverlay", before);
        assertEquals(1, App.overlays(a).size());
    }

    /**
     * The share item goes through ShareSnapshotCallback. The started activity must be a chooser
     * that wraps ACTION_SEND, and its stream URI must decode to a bitmap as wide as the map view.
     */
    @Test
    public void shareItemOffersSnapshot() throws Exception {
        MainActivity a = App.start().get();
        shadowOf(a).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap shared = BitmapFactory.decodeStream(a.getContentResolver().openInputStream(image));
        assertEquals(a.getMapFragment().getView().getWidth(), shared.getWidth());
    }

    /**
     * The loop tries both the menu item and the drawer's about button. Each must open the dialog
     * under "about" with the text "RainMap 1.0", and its close button must remove it.
     */
    @Test
    public void aboutOpensFromMenuAndDrawerAndCloses() throws Exception {
        MainActivity a = App.start().get();
        for (Runnable open : new Runnable[] { () -> shadowOf(a).clickMenuItem(R.id.menu_info),
                () -> a.findViewById(R.id.btn_about).performClick() }) {
            open.run();
            App.idle();
            DialogFragment about = (DialogFragment) a.getFragmentManager().findFragmentByTag("about");
            TextView text = about.getView().findViewById(R.id.tv_about);
            assertEquals("RainMap 1.0", text.getText().toString());
            about.getView().findViewById(R.id.btn_close).performClick();
            App.idle();
            assertNull(a.getFragmentManager().findFragmentByTag("about"));
        }
    }

    /**
     * Moving the camera to 34.69, 135.5 at zoom 8 must redraw xrain with kinki01's bounds and
     * fetch a high-res tile whose bounds contain that point.
     */
    @Test
    public void cameraMoveDrawsNewAreaAndTile() throws Exception {
        MainActivity a = App.start().get();
        Object start = App.layer(a, "xrainOverlay");
        a.findViewById(R.id.ll_highresorad).performClick();
        Object xrain = App.next(a, "xrainOverlay", start);
        Object tile = App.next(a, "highResOverlay", null);
        App.map(a).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(34.69, 135.5), 8));
        LatLngBounds bounds = App.get(App.next(a, "xrainOverlay", xrain), "options", "bounds");
        assertEquals(MeshArea.kinki01.getWest(), bounds.southwest.longitude, 1e-9);
        assertEquals(MeshArea.kinki01.getNorth(), bounds.northeast.latitude, 1e-9);
        LatLngBounds tileBounds = App.get(App.next(a, "highResOverlay", tile), "options", "bounds");
        assertTrue(tileBounds.southwest.longitude < 135.5 && 135.5 < tileBounds.northeast.longitude);
        assertTrue(tileBounds.southwest.latitude < 34.69 && 34.69 < tileBounds.northeast.latitude);
    }

    /**
     * A camera saved on stop must come back on the next start. The second activity is only created
     * and started, so its map is still null; stopping it must not overwrite the saved camera, and
     * the next full start shows 34.69, 135.5 at zoom 9.
     */
    @Test
    public void cameraKeptAcrossStarts() throws Exception {
        ActivityController<MainActivity> controller = App.start();
        App.map(controller.get()).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(34.69, 135.5), 9));
        controller.pause().stop();
        ActivityController<MainActivity> early = Robolectric.buildActivity(MainActivity.class).create().start();
        assertNull(App.map(early.get()));
        early.stop();
        MainActivity next = App.start().get();
        assertEquals(34.69, App.map(next).getCameraPosition().target.latitude, 1e-9);
        assertEquals(135.5, App.map(next).getCameraPosition().target.longitude, 1e-9);
        assertEquals(9f, App.map(next).getCameraPosition().zoom, 0f);
    }

    /**
     * The drawer is the layout's second child; the home item toggles it between gone and visible.
     */
    @Test
    public void homeButtonOpensAndClosesDrawer() throws Exception {
        MainActivity a = App.start().get();
        View drawer = ((ViewGroup) a.findViewById(R.id.drawer_layout)).getChildAt(1);
        assertEquals(View.GONE, drawer.getVisibility());
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertEquals(View.GONE, drawer.getVisibility());
    }

    /**
     * No activity is needed: the application's onLowMemory alone must log "onLowMemory()" under
     * the "RainMap" tag.
     */
    @Test
    public void lowMemoryIsLogged() {
        RuntimeEnvironment.getApplication().onLowMemory();
        assertTrue(ShadowLog.getLogsForTag("RainMap").stream().anyMatch(log -> log.msg.equals("onLowMemory()")));
    }
}

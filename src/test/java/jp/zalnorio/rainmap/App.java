package jp.zalnorio.rainmap;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.zalnorio.rainmap.common.AppPreferences;
import jp.zalnorio.rainmap.radar.MeshArea;
import jp.zalnorio.rainmap.radar.XrainSource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import radarstub.RadarServer;

/** Starts the app as Android does, against the stand-in radar server, and reads the stand-in map. */
final class App {
    /**
     * Starts the app and waits for the end of its two XRAIN loads, the camera's first move and the
     * map's first refresh, whether drawn or cancelled by the image loader.
     */
    static ActivityController<MainActivity> start() throws IOException {
        RadarServer.start();
        // Static singletons outlive a test; clearing them makes this start rebuild them for the
        // current application and preferences.
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
        ReflectionHelpers.setStaticField(ImageLoader.class, "instance", null);
        // Counted before the start, since a test may start the app twice and earlier loads must
        // not count.
        long loads = loads();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> loads() >= loads + 2);
        return controller;
    }

    private static long loads() {
        // One line starting with "onLoading" is logged per image load, whether drawn or cancelled.
        return ShadowLog.getLogsForTag("RainMap").stream().filter(log -> log.msg.startsWith("onLoading")).count();
    }

    /** Idles the main looper until done, for at most 15 seconds. */
    static void waitFor(BooleanSupplier done) {
        // Each pass idles the main looper, then sleeps 20 ms so background loader threads can post
        // results.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the map fragment's field (xrainOverlay, ameshPolygon, ...) holds another object. */
    static Object next(MainActivity activity, String name, Object previous) {
        // Compared by identity; a null previous waits for the first layer to appear.
        waitFor(() -> layer(activity, name) != null && layer(activity, name) != previous);
        return layer(activity, name);
    }

    /** Runs the action and asserts that XRAIN's next frame shows the time this many minutes back. */
    static void assertDrawsBack(MainActivity activity, int minutes, Runnable action) {
        Object before = layer(activity, "xrainOverlay");
        // Read both before and after the wait, since a minute can turn meanwhile; either time
        // passes.
        String early = XrainSource.getXrainData(MeshArea.kanto11, activity, minutes).getTime();
        action.run();
        next(activity, "xrainOverlay", before);
        String late = XrainSource.getXrainData(MeshArea.kanto11, activity, minutes).getTime();
        String shown = ((TextView) activity.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(shown, shown.equals(early) || shown.equals(late));
    }

    static Object layer(MainActivity activity, String name) {
        return ReflectionHelpers.getField(activity.getMapFragment(), name);
    }

    static GoogleMap map(MainActivity activity) {
        return activity.getMapFragment().getGoogleMap();
    }

    /**
     * Follows private fields in order, e.g. get(overlay, "options", "bounds"); the cast is
     * unchecked.
     */
    static <T> T get(Object target, String... path) {
        Object value = target;
        for (String name : path) {
            value = ReflectionHelpers.getField(value, name);
        }
        return (T) value;
    }

    static List<?> overlays(MainActivity activity) {
        return get(map(activity), "groundOverlays");
    }

    static List<?> polygons(MainActivity activity) {
        return get(map(activity), "polygons");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

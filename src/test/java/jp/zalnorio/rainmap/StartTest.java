/*
 * Seeds saved settings before the first start, then reads back what the user sees: the time label,
 * the bounds of each drawn overlay printed to standard output, and a full screenshot. Native
 * graphics mode is what makes drawing the decor view produce real pixels for that file. The
 * assertions then check that the seeded settings override the defaults and that unseeded settings
 * keep their defaults.
 */
package jp.zalnorio.rainmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLngBounds;

import java.io.FileOutputStream;

import jp.zalnorio.rainmap.radar.MeshArea;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here: Robolectric starts the manifest's application and the launcher activity,
 * the map comes up and the first radar frame arrives from the stand-in radar server. Prints the time
 * shown and the layers drawn, and writes the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void start() throws Exception {
        // what an earlier run saved: the satellite map, my location off
        RuntimeEnvironment.getApplication().getSharedPreferences("AppData", 0).edit()
                .putInt("type", 2).putBoolean("mloc", false).commit();
        MainActivity a = App.start().get();
        String time = ((TextView) a.findViewById(R.id.tv_time)).getText().toString();
        System.out.println("tv_time: " + time);
        // Only non-null layers are printed; the assertions below expect a single ground overlay at
        // start.
        for (String layer : new String[] { "xrainOverlay", "highResOverlay", "ameshOverlay" }) {
            Object overlay = App.layer(a, layer);
            if (overlay != null) {
                LatLngBounds box = App.get(overlay, "options", "bounds");
                System.out.println("drawn: " + layer + " " + box.southwest.latitude + "," + box.southwest.longitude
                        + " .. " + box.northeast.latitude + "," + box.northeast.longitude);
            }
        }
        View screen = a.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The label must show year, month and day, then hour and minute, in Japanese form, with
        // two digits for each field after the year.
        assertTrue(time, time.matches("\\d{4}年\\d{2}月\\d{2}日 \\d{2}時\\d{2}分"));
        assertTrue(((CheckBox) a.findViewById(R.id.cbox_xrain)).isChecked());
        View timeControl = a.findViewById(R.id.ll_timecontrol);
        // The time control is hidden at start, shifted down by its full height.
        assertEquals(timeControl.getHeight(), timeControl.getTranslationY(), 0f);
        assertEquals(2, (int) App.<Integer>get(App.map(a), "mapType"));
        assertFalse(App.<Boolean>get(App.map(a), "myLocationEnabled"));
        // Zoom 7 and latitude 35.689685 are the defaults, because only the map type and my
        // location were seeded.
        assertEquals(7f, App.map(a).getCameraPosition().zoom, 0f);
        assertEquals(35.689685, App.map(a).getCameraPosition().target.latitude, 0);
        LatLngBounds xrain = App.get(App.layer(a, "xrainOverlay"), "options", "bounds");
        assertEquals(MeshArea.kanto11.getWest(), xrain.southwest.longitude, 0);
        assertNotNull(App.layer(a, "xrainPolygon"));
        assertEquals(1, App.overlays(a).size());
    }
}

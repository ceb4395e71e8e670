/*
 * Checks how XrainSource, HighresoradSource and AmeshSource turn a place and a minute offset into
 * a RadarOverlay's URL, shown time, name and bounds. Robolectric supplies the Context, and each
 * test starts with the AppPreferences singleton cleared.
 */
package jp.zalnorio.rainmap.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.maps.model.LatLngBounds;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.zalnorio.rainmap.common.AppPreferences;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RadarSourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetPreferences() {
        // Nulls the static field so each test gets a fresh AppPreferences, not one left by an
        // earlier test.
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
    }

    @Test
    public void xrainResolvesArea() {
        // no current area: the nearest centre, even outside every area
        assertEquals(MeshArea.kyushu02, XrainSource.resolveArea(null, 26.2, 127.7));
        // (35.5, 139.0) lies in kanto11 and in chubu02, declared later
        assertEquals(MeshArea.kanto11, XrainSource.resolveArea(MeshArea.kanto11, 35.5, 139.0));
        // hokkaido11 does not hold the point, so it is dropped and chubu02 is expected over
        // kanto11.
        assertEquals(MeshArea.chubu02, XrainSource.resolveArea(MeshArea.hokkaido11, 35.5, 139.0));
        // With a current area set, a point in no area gives null, not the nearest centre.
        assertNull(XrainSource.resolveArea(MeshArea.kanto11, 26.2, 127.7));
    }

    @Test
    public void xrainUrlCarriesBoxAndTimeNineHoursBack() throws Exception {
        MeshArea area = MeshArea.kinki01;
        RadarOverlay data = XrainSource.getXrainData(area, context, 0);
        Date shown = new SimpleDateFormat("yyyy年MM月dd日 HH時mm分").parse(data.getTime());
        // Both formats use the default time zone, so only the nine-hour gap between the shown and
        // requested times is checked.
        String requested = new SimpleDateFormat("yyyyMMddHHmm").format(new Date(shown.getTime() - 9 * 3600000L));
        assertEquals("http://133.105.13.87/getSpot.cgi?lat1=" + area.getNorth() + "&lng1=" + area.getWest()
                + "&lat2=" + area.getSouth() + "&lng2=" + area.getEast() + "&date=" + requested + "&min=0060",
                data.getUrl());
    }

    @Test
    public void highresoradTileUnderPointAndNoneWestOrNorthOfGrid() {
        // (139.70 − 108.574299) / 4.40547 ≈ 7.07 gives column 7 and (57.557085 − 35.69) / 3.363076
        // ≈ 6.50 gives row 6; the bounds below run one grid step on from those lines.
        RadarOverlay tile = HighresoradSource.getHighresoradData(context, 0, 35.69, 139.70);
        assertEquals("9_7", tile.getName());
        assertTrue(tile.getUrl().endsWith("/zoom4/9_7.png"));
        LatLngBounds bounds = tile.getBounds();
        assertEquals(108.574299 + 4.40547 * 7, bounds.southwest.longitude, 1e-9);
        assertEquals(57.557085 - 3.363076 * 7, bounds.southwest.latitude, 1e-9);
        assertEquals(108.574299 + 4.40547 * 8, bounds.northeast.longitude, 1e-9);
        assertEquals(57.557085 - 3.363076 * 6, bounds.northeast.latitude, 1e-9);
        // 107.0 lies west of 108.574299 and 58.5 north of 57.557085, so neither has a tile.
        assertNull(HighresoradSource.getHighresoradData(context, 0, 35.0, 107.0));
        assertNull(HighresoradSource.getHighresoradData(context, 0, 58.5, 139.7));
    }

    @Test
    public void ameshFileCutsMinutesToFiveAndShowsTheMinute() {
        long before = System.currentTimeMillis();
        RadarOverlay data = AmeshSource.getAmeshData(context, 3);
        long after = System.currentTimeMillis();
        SimpleDateFormat minute = new SimpleDateFormat("yyyyMMddHHmm");
        String shown = data.getTime().replaceAll("\\D", "");
        // the stored offset of -90 s, then 3 minutes back
        assertTrue(shown, shown.equals(minute.format(before - 270000)) || shown.equals(minute.format(after - 270000)));
        // Minutes are floored to a multiple of five: minute 43 gives 40, and %02d keeps 5 as 05.
        String file = shown.substring(0, 10) + String.format("%02d", Integer.parseInt(shown.substring(10)) / 5 * 5);
        assertEquals("http://tokyo-ame.jwa.or.jp/mesh/000/" + file + ".gif", data.getUrl());
        LatLngBounds bounds = data.getBounds();
        assertEquals(35.117903, bounds.southwest.latitude, 0);
        assertEquals(138.43597412109375, bounds.southwest.longitude, 0);
        assertEquals(36.202174411834484, bounds.northeast.latitude, 0);
        assertEquals(140.527351, bounds.northeast.longitude, 0);
    }
}

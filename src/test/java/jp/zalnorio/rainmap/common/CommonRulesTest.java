/*
 * Checks three rules that sit below the UI: black keying in the colour processor, the defaults and
 * storage of AppPreferences, and the size limit of the image loader's disk cache. Where a
 * singleton is involved, the test resets it first.
 */
package jp.zalnorio.rainmap.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {
    /**
     * Only exact opaque black, 0xFF000000, becomes 0; a colour one step off, half-alpha black and
     * red all pass through unchanged.
     */
    @Test
    public void onlyOpaqueBlackBecomesTransparent() {
        int[] colors = { 0xFF000000, 0xFF010101, 0x80000000, 0xFFFF0000 };
        Bitmap result = new TransparentColorProcessor(null)
                .process(Bitmap.createBitmap(colors, 4, 1, Bitmap.Config.ARGB_8888));
        assertEquals(0, result.getPixel(0, 0));
        assertEquals(0xFF010101, result.getPixel(1, 0));
        assertEquals(0x80000000, result.getPixel(2, 0));
        assertEquals(0xFFFF0000, result.getPixel(3, 0));
    }

    /**
     * The singleton is cleared so that getInstance builds it again. A "type" written straight into
     * "AppData" is returned by getType, so values are read from storage on each call. The latitude
     * is stored as the string "34.5".
     */
    @Test
    public void preferencesDefaultThenStoreInAppData() {
        Context context = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
        AppPreferences preferences = AppPreferences.getInstance(context);
        assertTrue(preferences.isXrainVisible());
        assertFalse(preferences.isAmeshVisible());
        assertFalse(preferences.isHighresoradVisible());
        assertEquals(7f, preferences.getZoom(), 0f);
        assertEquals(35.689685, preferences.getLocation().latitude, 0);
        assertEquals(139.700220, preferences.getLocation().longitude, 0);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, preferences.getType());
        preferences.setLocation(new LatLng(34.5, 135.25));
        SharedPreferences stored = context.getSharedPreferences("AppData", Context.MODE_PRIVATE);
        assertEquals("34.5", stored.getString("latitude", null));
        stored.edit().putInt("type", 3).commit();
        assertEquals(3, preferences.getType());
        assertEquals(135.25, preferences.getLocation().longitude, 0);
    }

    /**
     * Saves a 21 MiB entry, 22,020,096 bytes, then polls up to 100 times at 50 ms, five seconds in
     * all, and the entry must be gone by the end.
     */
    @Test
    public void imageDiskCacheDropsWhatPassesItsCap() throws Exception {
        ReflectionHelpers.setStaticField(ImageLoader.class, "instance", null);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        DiskCache cache = app.getImageLoader().getDiskCache();
        cache.save("http://radar/big.png", new ByteArrayInputStream(new byte[21 * 1024 * 1024]), null);
        for (int i = 0; i < 100 && cache.get("http://radar/big.png") != null; i++)
            Thread.sleep(50);
        assertNull(cache.get("http://radar/big.png"));
    }
}

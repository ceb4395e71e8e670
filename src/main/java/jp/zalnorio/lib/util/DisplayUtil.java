/*
 * Converts density-independent pixels to pixels with the screen's density; for example 3 dp at
 * density 1.5 gives 4.5, which Math.round makes 5.
 */
package jp.zalnorio.lib.util;

import android.content.Context;

public class DisplayUtil {
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * getDensity(context));
    }
}

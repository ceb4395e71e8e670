package jp.zalnorio.rainmap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On each clock tick or clock change, redraws the latest frame while auto refresh is on.
 */
class TimeReceiver extends BroadcastReceiver
{
    final MainActivity activity;

    TimeReceiver(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Every received tick arrives here; with auto refresh off it is ignored and the time
        // slider stays where it is.
        if(activity.isAutoRefreshEnabled())
            activity.getMapFragment().refreshOverlays(0);
    }
}

/*
 * Hosts the map fragment, a navigation drawer of display options and a time control for stepping
 * through radar frames. Option views are seeded from AppPreferences and wired to shared click,
 * seek-bar and spinner listeners. The map fragment is added only on a fresh start and is refreshed
 * at offset 0 on every resume. The time bar's range of 0..30 is shared with the fragment, which
 * turns progress into a frame offset and pushes offsets back through setTimeOffset. Settings load
 * lazily, and a time broadcast receiver is registered between onStart and onStop.
 */
package jp.zalnorio.rainmap;

import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import jp.zalnorio.lib.util.log.DebugLog;
import jp.zalnorio.rainmap.common.AppPreferences;
import jp.zalnorio.rainmap.common.DebugConfig;

public class MainActivity extends AppCompatActivity
{
    /**
     * Cached fragment, set by onCreate on a fresh start or looked up later by getMapFragment.
     */
    private MapFragment mapFragment;
    private AppPreferences settings;
    /**
     * Background render task; onPause cancels it only while its status is RUNNING.
     */
    RadarLoadTask renderTask;
    private TextView timeText;
    SeekBar timeSeekBar;
    ImageButton playButton;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    /**
     * Handed to MapFragment.newInstance on a fresh start; the default does nothing when the map
     * becomes ready.
     */
    private ReadyListener readyListener = new EmptyReadyListener(this);
    CheckBox xrainBox;
    CheckBox highResBox;
    CheckBox ameshBox;
    CheckBox autoRefreshBox;
    CheckBox orientationBox;
    CheckBox myLocationBox;
    CheckBox eraseAmeshBox;
    LinearLayout timeControl;
    /**
     * One instance serves every option row, every check box and the about button, so it must tell
     * the clicked views apart itself.
     */
    private View.OnClickListener clickListener = new OptionsClickListener(this);
    /**
     * Shared by the three transparency bars and the time seek bar.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);
    /**
     * Registered in onStart and unregistered in onStop.
     */
    private final BroadcastReceiver timeReceiver = new TimeReceiver(this);
    /**
     * Built once in the static block below and shared by all instances; it matches the minute
     * tick, time zone change and clock change broadcasts.
     */
    private static IntentFilter timeFilter;

    static
    {
        timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
    }

    /**
     * Falls back to the fragment in R.id.map. This covers a recreated activity, where onCreate
     * skips creating a fragment and the field starts out null.
     */
    final MapFragment getMapFragment()
    {
        if(mapFragment == null)
            mapFragment = (MapFragment)getFragmentManager().findFragmentById(R.id.map);
        return mapFragment;
    }

    /**
     * Each option row and its check box both go to the shared click listener, so tapping either
     * one reaches it; each box starts from its stored setting.
     */
    private void setupOptions()
    {
        LinearLayout ll = (LinearLayout)findViewById(R.id.ll_xrain);
        ll.setOnClickListener(clickListener);
        xrainBox = (CheckBox)findViewById(R.id.cbox_xrain);
        xrainBox.setChecked(getSettings().isXrainVisible());
        xrainBox.setOnClickListener(clickListener);
        ll = (LinearLayout)findViewById(R.id.ll_highresorad);
        ll.setOnClickListener(clickListener);
        highResBox = (CheckBox)findViewById(R.id.cbox_highresorad);
        highResBox.setChecked(getSettings().isHighresoradVisible());
        highResBox.setOnClickListener(clickListener);
        ll = (LinearLayout)findViewById(R.id.ll_amesh);
        ll.setOnClickListener(clickListener);
        ameshBox = (CheckBox)findViewById(R.id.cbox_amesh);
        ameshBox.setChecked(getSettings().isAmeshVisible());
        ameshBox.setOnClickListener(clickListener);
        ll = (LinearLayout)findViewById(R.id.ll_autorefresh);
        ll.setOnClickListener(clickListener);
        autoRefreshBox = (CheckBox)findViewById(R.id.cbox_autorefresh);
        autoRefreshBox.setChecked(getSettings().isAutoRefresh());
        autoRefreshBox.setOnClickListener(clickListener);
        ll = (LinearLayout)findViewById(R.id.ll_orientation);
        ll.setOnClickListener(clickListener);
        orientationBox = (CheckBox)findViewById(R.id.cbox_orientation);
        orientationBox.setChecked(getSettings().isRotation());
        orientationBox.setOnClickListener(clickListener);
        ll = (LinearLayout)findViewById(R.id.ll_mylocation);
        ll.setOnClickListener(clickListener);
        myLocationBox = (CheckBox)findViewById(R.id.cbox_mylocation);
        myLocationBox.setChecked(getSettings().isMapLocation());
        myLocationBox.setOnClickListener(clickListener);
        ll = (LinearLayout)findViewById(R.id.ll_iserase_ameshbg);
        ll.setOnClickListener(clickListener);
        eraseAmeshBox = (CheckBox)findViewById(R.id.cbox_iserase_ameshbg);
        eraseAmeshBox.setChecked(getSettings().isAmeshEraseBg());
        eraseAmeshBox.setOnClickListener(clickListener);
        SeekBar sb = (SeekBar)findViewById(R.id.sb_transparency_xrain);
        sb.setMax(10);
        // Each bar runs 0..10 and shows opacity, the inverse of the stored transparency: 0.5 gives
        // (1 - 0.5) * 10 = 5. The int cast truncates, so 0.25 gives 7.5 and shows as 7.
        sb.setProgress((int)((1.F - getSettings().getXrainTrans()) * 10.F));
        sb.setOnSeekBarChangeListener(seekListener);
        sb = (SeekBar)findViewById(R.id.sb_transparency_highresorad);
        sb.setMax(10);
        sb.setProgress((int)((1.F - getSettings().getHighresoradTrans()) * 10.F));
        sb.setOnSeekBarChangeListener(seekListener);
        sb = (SeekBar)findViewById(R.id.sb_transparency_amesh);
        sb.setMax(10);
        sb.setProgress((int)((1.F - getSettings().getAmeshTrans()) * 10.F));
        sb.setOnSeekBarChangeListener(seekListener);
        // Label order must match the stored map type numbering that setSelection below and
        // SpinnerSelectionListener rely on.
        ArrayAdapter<String> adapter = new ArrayAdapter(getApplicationContext(),
            R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
        adapter.add("標準");
        adapter.add("衛星写真");
        adapter.add("地形図");
        adapter.add("ハイブリッド");
        Spinner spinner = (Spinner)findViewById(R.id.sp_maptype);
        spinner.setAdapter(adapter);
        // The listener ignores its first callback, which is the initial selection made below, so
        // restoring the stored type does not save it or apply it to the map again.
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        // stored map types start at 1, spinner positions at 0
        spinner.setSelection(getSettings().getType() - 1);
        Button btn = (Button)findViewById(R.id.btn_about);
        btn.setOnClickListener(clickListener);
    }

    /**
     * Posts LayoutHeightRunnable to the time control so it runs on the UI thread after the view is
     * attached, then sets up the time bar and play button.
     */
    private void setupTimeControl()
    {
        timeControl = (LinearLayout)findViewById(R.id.ll_timecontrol);
        timeControl.post(new LayoutHeightRunnable(this));
        timeText = (TextView)findViewById(R.id.tv_time);
        timeSeekBar = (SeekBar)findViewById(R.id.sb_time);
        // The 30 here must match the 30 that setTimeOffset and the fragment's callers use to
        // convert between progress and offset.
        timeSeekBar.setMax(30);
        timeSeekBar.setProgress(30);
        timeSeekBar.setOnSeekBarChangeListener(seekListener);
        playButton = (ImageButton)findViewById(R.id.btn_play);
        playButton.setOnClickListener(new RadarToggleListener(this));
    }

    /**
     * Requests an asynchronous snapshot of the map; ShareSnapshotCallback receives the resulting
     * bitmap.
     */
    private void shareMap()
    {
        MapFragment fragment = getMapFragment();
        fragment.getMap().snapshot(new ShareSnapshotCallback(this));
    }

    protected void setMapType(final int type)
    {
        MapFragment fragment = getMapFragment();
        fragment.setMapType(type);
    }

    protected void setTimeText(final String time)
    {
        timeText.setText(time);
    }

    /**
     * Inverse of offset = 30 - progress: offset 0 puts the thumb at 30 and offset 5 at 25. The
     * null check covers calls made before setupTimeControl.
     */
    protected void setTimeOffset(final int offset)
    {
        // the right end of the seek bar is the latest frame
        if(timeSeekBar != null)
            timeSeekBar.setProgress(30 - offset);
    }

    protected void setLocationEnabled(boolean isEnable)
    {
        MapFragment fragment = getMapFragment();
        fragment.setMapLocation(isEnable);
    }

    protected void setOrientationEnabled(boolean isRotationEnabled)
    {
        // unspecified lets the sensor decide
        if(isRotationEnabled)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void finish()
    {
        super.finish();
    }

    /**
     * Fetches the AppPreferences instance for the application context on first use and caches it;
     * the fragment reads settings through here.
     */
    protected AppPreferences getSettings()
    {
        if(settings == null)
            settings = AppPreferences.getInstance(getApplicationContext());
        return settings;
    }

    protected boolean isOrientationEnabled()
    {
        return getSettings().isRotation();
    }

    protected boolean isAutoRefreshEnabled()
    {
        return getSettings().isAutoRefresh();
    }

    /**
     * Looks the bar up itself if setupTimeControl has not run yet; progress is 0..30 with 30 the
     * newest frame.
     */
    protected int getTimeProgress()
    {
        if(timeSeekBar == null)
            timeSeekBar = (SeekBar)findViewById(R.id.sb_time);
        return timeSeekBar.getProgress();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The toggle is told about configuration changes so its indicator stays in step.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String msg = "DEBUG_TOAST : " + DebugConfig.getDebugToast() + "\nLOG_EXPORT : " + DebugConfig.getLogExport();
        DebugLog.toast(getApplicationContext(), Toast.LENGTH_SHORT, msg);
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The app name string serves as both the open and the close description.
        drawerToggle = new DrawerToggle(this, this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        setupOptions();
        setupTimeControl();
        // Applies the stored rotation preference before the map fragment is added.
        setOrientationEnabled(isOrientationEnabled());
        // On recreation the framework restores the fragment by itself, so adding one here too
        // would put a second map fragment in R.id.map.
        if(savedInstanceState == null)
        {
            mapFragment = MapFragment.newInstance(readyListener);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.map, mapFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mainactivity_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The drawer toggle gets the item first; an item it handles returns true without reaching
        // the switch.
        if(!drawerToggle.onOptionsItemSelected(item))
        {
            switch(item.getItemId())
            {
            case R.id.menu_seekon: 
                // slides the time control in or out
                if(timeControl.getTranslationY() != 0.0F)
                    timeControl.animate().translationY(0.0F).setDuration(600L).setInterpolator(new DecelerateInterpolator(2.0F));
                else
                    timeControl.animate().translationY(timeControl.getHeight()).setDuration(600L).setInterpolator(new AccelerateInterpolator(2.0F));
                break;

            case R.id.menu_refresh: 
                MapFragment fragment = getMapFragment();
                // Reloads every enabled layer at offset 0, the newest frame, and the fragment
                // moves the time bar back to its right end.
                fragment.refreshOverlays(0);
                break;

            case R.id.menu_share: 
                shareMap();
                break;

            case R.id.menu_info: 
                AboutDialogFragment.show(getFragmentManager());
                break;

            default:
                return super.onOptionsItemSelected(item);
            }
            return true;
        } else
        {
            return true;
        }
    }

    @Override
    protected void onPause()
    {
        // The running task is cancelled with interruption allowed; a task in any other state is
        // left in place.
        if(renderTask != null && renderTask.getStatus() == AsyncTask.Status.RUNNING)
        {
            renderTask.cancel(true);
            renderTask = null;
        }
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The fragment skips this until its map is ready, and MapReadyCallback performs the same
        // refresh once the map arrives.
        if(getMapFragment() != null)
            getMapFragment().refreshOverlays(0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        registerReceiver(timeReceiver, timeFilter);
    }

    @Override
    protected void onStop()
    {
        unregisterReceiver(timeReceiver);
        super.onStop();
    }
}

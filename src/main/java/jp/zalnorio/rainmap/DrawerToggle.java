package jp.zalnorio.rainmap;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

/**
 * Drawer toggle holding a reference to the main activity, alongside the activity given to the base
 * class.
 */
class DrawerToggle extends android.support.v7.app.ActionBarDrawerToggle
{
    final MainActivity activity;

    DrawerToggle(MainActivity mainActivity, Activity activity1, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes)
    {
        super(activity1, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        activity = mainActivity;
    }
}

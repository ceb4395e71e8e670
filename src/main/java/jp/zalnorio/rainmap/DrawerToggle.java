/*
 * Drawer toggle that hands the host activity, drawer layout and open and close description
 * resources to ActionBarDrawerToggle, and holds the main activity it was created for.
 */
package jp.zalnorio.rainmap;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;

class DrawerToggle extends ActionBarDrawerToggle
{
    final MainActivity activity;

    DrawerToggle(MainActivity mainActivity, Activity hostActivity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes)
    {
        super(hostActivity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        activity = mainActivity;
    }
}

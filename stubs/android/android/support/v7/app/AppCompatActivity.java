// Stand-in for the Android support library's AppCompatActivity (not served by the registries reached
// here): the framework Activity, with getSupportActionBar() giving its action bar.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}

// Stand-in for the Android support library's AppCompatActivity (not served by the registries reached
// here): the framework Activity, with f() giving its action bar.
package android.support.v7.a;

import android.app.Activity;

public class ag extends Activity {
    public a f() {
        return new a(getActionBar());
    }
}

/*
 * Applies map type choices from the spinner but skips its very first callback. Each later
 * selection is saved and applied as position + 1, so position 2 becomes type 3.
 */
package jp.zalnorio.rainmap;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener
    implements AdapterView.OnItemSelectedListener
{
    final MainActivity activity;
    /**
     * Flips to true once and stays true, so only the first callback is ignored.
     */
    boolean firstSkipped;

    SpinnerSelectionListener(MainActivity mainActivity)
    {
        activity = mainActivity;
        firstSkipped = false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View childView, int position, long id)
    {
        // the first call comes from the initial selection, not from the user
        if(!firstSkipped)
        {
            firstSkipped = true;
        } else
        {
            activity.getSettings().setType(position + 1);
            activity.setMapType(position + 1);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {
    }
}

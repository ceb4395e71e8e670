/*
 * A dialog fragment that inflates the about layout, fills its text with the name and version from
 * AppInfo, and closes through a click listener that holds this fragment. Callers open it with
 * show, which adds it under the tag "about".
 */
package jp.zalnorio.rainmap;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.zalnorio.rainmap.common.AppInfo;

/**
 * Shows the app's name and version; its button closes it.
 */
public class AboutDialogFragment extends DialogFragment
{

    static void show(FragmentManager fragmentManager)
    {
        // The tag "about" is what fragment manager lookups use to find this dialog while it is
        // open.
        new AboutDialogFragment().show(fragmentManager, "about");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_about, container, false);
        TextView text = (TextView)view.findViewById(R.id.tv_about);
        // Name and version are joined by one space, giving "RainMap 1.0" with the current
        // constants.
        text.setText(AppInfo.getAppName() + " " + AppInfo.getAppVersion());
        view.findViewById(R.id.btn_close).setOnClickListener(new DismissClickListener(this));
        return view;
    }
}

/*
 * Click handler that dismisses the about dialog it was built with, whichever view it is attached
 * to.
 */
package jp.zalnorio.rainmap;

import android.view.View;

class DismissClickListener
    implements View.OnClickListener
{
    final AboutDialogFragment dialog;

    DismissClickListener(AboutDialogFragment aboutDialog)
    {
        dialog = aboutDialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}

/*
 * Ready listener whose onReady does nothing; the activity uses it as its default callback.
 */
package jp.zalnorio.rainmap;

class EmptyReadyListener
    implements ReadyListener
{
    final MainActivity activity;

    EmptyReadyListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void onReady()
    {
    }
}

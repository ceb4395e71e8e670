/*
 * Turns the play button into a start/stop toggle: a running RadarLoadTask is cancelled and
 * dropped, otherwise a new one starts from the time bar's position.
 */
package jp.zalnorio.rainmap;

import android.os.AsyncTask;
import android.view.View;

class RadarToggleListener implements View.OnClickListener {

	final MainActivity activity;

	RadarToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.renderTask != null && activity.renderTask.getStatus() == AsyncTask.Status.RUNNING) {
			activity.renderTask.cancel(true);
			activity.renderTask = null;
		} else {
			// An AsyncTask runs at most once, so each start needs a new instance; a pending or
			// finished task is simply replaced.
			activity.renderTask = new RadarLoadTask(activity);
			activity.renderTask.execute(activity.timeSeekBar.getProgress());
		}
	}
}

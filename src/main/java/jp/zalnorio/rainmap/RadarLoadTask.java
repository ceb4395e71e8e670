/*
 * Loads and then plays the last half hour of radar frames in the background. onPreExecute locks
 * the time bar and shows a progress dialog. The first loop fetches every minute from the bar's
 * position up to now, and the second loop steps the map through those minutes once a second
 * through publishProgress. Progress values come in pairs, dialog progress and display step, where
 * -1 means skip; onFinished restores the bar and play icon whether the task ends normally or is
 * cancelled.
 */
package jp.zalnorio.rainmap;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.CameraPosition;

class RadarLoadTask extends AsyncTask<Integer, Integer, String> {
	
	private final CameraPosition cameraPosition;
	
	private ProgressDialog progressDialog;
	
	final MainActivity activity;

	public RadarLoadTask(MainActivity activity) {
		this.activity = activity;
		// The camera is read here, on the creating thread, so the background loop reuses this one
		// fixed position.
		this.cameraPosition = activity.getMapFragment().getCameraPosition();
	}
	
	/* 7. Ons */

	@Override
	protected void onPreExecute() {
		activity.timeSeekBar.setEnabled(false);
		activity.playButton.setBackgroundResource(R.drawable.ic_stop);

		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("Loading");
		progressDialog.setMessage(null);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.show();
	}

	@Override
	protected void onCancelled() {
		onFinished(null);
	}

	@Override
	protected void onPostExecute(String result) {
		onFinished(result);
	}

	/**
	 * Shared by both endings, because AsyncTask calls either onPostExecute or onCancelled, not
	 * both.
	 */
	private void onFinished(String result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if (activity.timeSeekBar != null) {
			activity.timeSeekBar.setEnabled(true);
		}

		if (activity.playButton != null) {
			activity.playButton.setBackgroundResource(R.drawable.ic_play);
		}
	}

	@Override
	protected void onProgressUpdate(Integer[] progress) {
		updateProgress(progress);
	}

	/* 6. Readers & Updaters */
	
	/**
	 * 表示用データ(passedMin)のアップデートと、プログレスバーのアップデートを行います。
	 */
	protected void updateProgress(Integer[] progress) {
		// progress[0] : ProgressDialogの進捗
		// progress[1] : 表示対象
		if (progress[0] >= 0) {
			// Values up to 30 are load counts; 31 is the end-of-loading signal from runAnimation,
			// and it closes the dialog.
			if (progress[0] <= 30) {
				if (progressDialog != null) {
					progressDialog.setProgress(progress[0]);
				}
			} else if (progress[0] > 30){
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		}
		
		// A negative second value means there is nothing to draw. Example: step i = 25 gives
		// passedMin 5, the frame from five minutes ago.
		int passedMin = progress[1];
		if (passedMin >= 0) {
			passedMin = 30 - progress[1];
			activity.getMapFragment().refreshOverlays(passedMin);
		}
	}
	
	/* 3. Executors */
	
	@Override
	protected String doInBackground(Integer... params) {
		return runAnimation(params);
	}

	/* 2. Doers */

	protected final String runAnimation(Integer... params) {
		int firstPassedMin = params[0];
	
		// progressDialog was created in onPreExecute, which runs before this method. The last load
		// publishes exactly this maximum.
		progressDialog.setMax(30 - firstPassedMin);
	
		// まず、Loadingを行う意味でdummy値を設定
		publishProgress(0, -1);
		// Example: with the bar at 20, this loads minutes 10, 9 … 0 ago and reports 0 to 10
		// against a max of 10.
		for (int i = firstPassedMin; i <= 30; i++) {
			if (isCancelled()) {
				return null;
			}
			activity.getMapFragment().updateAreas(30 - i, cameraPosition);
			publishProgress(i - firstPassedMin, -1);
		}
	
		// 終了を通知
		publishProgress(31, -1);
	
		// 1秒ごとに表示を進める
		for (int i = firstPassedMin; i <= 30; i++) {
			// cancel(true) interrupts the sleep below; the catch absorbs the interruption, and
			// this check ends playback on the next pass.
			if (isCancelled()) {
				break;
			}
			publishProgress(-1, i);
	
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	
		return null;
	}
}

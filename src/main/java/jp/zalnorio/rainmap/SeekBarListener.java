/*
 * Applies seek bar changes only when the user lets go. The transparency bars store a value and
 * redraw the newest frame, and the time bar redraws the frame it points to.
 */
package jp.zalnorio.rainmap;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final MainActivity activity;

	SeekBarListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// 処理なし
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// 処理なし
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int viewId = seekBar.getId();
		if (viewId == R.id.sb_transparency_xrain) {
			// Progress counts tenths, so progress 3 stores 1.0 − 0.3 = 0.7; progress 0 stores 1.0
			// and progress 10 stores 0.0.
			activity.getSettings().setXrainTrans(1.0f - (float) seekBar.getProgress() / 10.0f);
			activity.getMapFragment().refreshOverlays(0);
		} else if (viewId == R.id.sb_transparency_highresorad) {
			activity.getSettings().setHighresoradTrans(1.0f - (float) seekBar.getProgress() / 10.0f);
			activity.getMapFragment().refreshOverlays(0);
		} else if (viewId == R.id.sb_transparency_amesh) {
			activity.getSettings().setAmeshTrans(1.0f - (float) seekBar.getProgress() / 10.0f);
			activity.getMapFragment().refreshOverlays(0);
		} else if (viewId == R.id.sb_time) {
			if (seekBar == null) {
				return;
			}
			// A larger progress means a more recent frame: progress 30 gives passedMin 0, and
			// progress 10 gives 20.
			int passedMin = 30 - seekBar.getProgress();
			activity.getMapFragment().refreshOverlays(passedMin);
		}
	}
}

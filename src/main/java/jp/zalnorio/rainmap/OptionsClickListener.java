/*
 * Handles clicks on the options panel, where each setting has both a row and a checkbox, and keeps
 * the box, the stored settings and the map in step. Each case works out the new checked value,
 * saves it through the activity's settings object, then applies it. Overlay settings redraw the
 * map at the newest frame, while orientation and location settings also call the activity's own
 * setters.
 */
package jp.zalnorio.rainmap;

import android.view.View;

class OptionsClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	OptionsClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		
		boolean newCheck;
		// Ids not listed here match no case, so the click changes nothing.
		switch (v.getId()) {
		case R.id.ll_xrain:
		case R.id.cbox_xrain:
			// A checkbox click has already flipped the box, so its state is the new value. A row
			// click has not, so the value is negated and pushed back to the box.
			newCheck = activity.xrainBox.isChecked();
			if (v.getId() == R.id.ll_xrain) {
				newCheck = !newCheck;
				activity.xrainBox.setChecked(newCheck);
			}
			activity.getSettings().setXrainVisible(newCheck);
			// Passing 0 minutes ago redraws the newest frame, leaving any past frame the time bar
			// was showing.
			activity.getMapFragment().refreshOverlays(0);
			break;
		case R.id.ll_highresorad:
		case R.id.cbox_highresorad:
			newCheck = activity.highResBox.isChecked();
			if (v.getId() == R.id.ll_highresorad) {
				newCheck = !newCheck;
				activity.highResBox.setChecked(newCheck);
			}
			activity.getSettings().setHighresoradVisible(newCheck);
			activity.getMapFragment().refreshOverlays(0);
			break;
		case R.id.ll_amesh:
		case R.id.cbox_amesh:
			newCheck = activity.ameshBox.isChecked();
			if (v.getId() == R.id.ll_amesh) {
				newCheck = !newCheck;
				activity.ameshBox.setChecked(newCheck);
			}
			activity.getSettings().setAmeshVisible(newCheck);
			activity.getMapFragment().refreshOverlays(0);
			break;
		case R.id.ll_autorefresh:
		case R.id.cbox_autorefresh:
			newCheck = activity.autoRefreshBox.isChecked();
			if (v.getId() == R.id.ll_autorefresh) {
				newCheck = !newCheck;
				activity.autoRefreshBox.setChecked(newCheck);
			}
			activity.getSettings().setAutoRefresh(newCheck);
			// Auto-refresh is only stored; nothing on the map changes here.
			break;
		case R.id.ll_orientation:
		case R.id.cbox_orientation:
			newCheck = activity.orientationBox.isChecked();
			if (v.getId() == R.id.ll_orientation) {
				newCheck = !newCheck;
				activity.orientationBox.setChecked(newCheck);
			}
			activity.getSettings().setRotation(newCheck);
			// Besides saving the setting, the activity applies rotation at once.
			activity.setOrientationEnabled(newCheck);
			break;
		case R.id.ll_mylocation:
		case R.id.cbox_mylocation:
			newCheck = activity.myLocationBox.isChecked();
			if (v.getId() == R.id.ll_mylocation) {
				newCheck = !newCheck;
				activity.myLocationBox.setChecked(newCheck);
			}
			activity.getSettings().setMapLocation(newCheck);
			activity.setLocationEnabled(newCheck);
			break;
		case R.id.ll_iserase_ameshbg:
		case R.id.cbox_iserase_ameshbg:
			newCheck = activity.eraseAmeshBox.isChecked();
			if (v.getId() == R.id.ll_iserase_ameshbg) {
				newCheck = !newCheck;
				activity.eraseAmeshBox.setChecked(newCheck);
			}
			activity.getSettings().setAmeshEraseBg(newCheck);
			activity.getMapFragment().refreshOverlays(0);
			break;
		case R.id.btn_about:
			// The about button has no checkbox and stores nothing.
			AboutDialogFragment.show(activity.getFragmentManager());
			break;
		}
	}
}

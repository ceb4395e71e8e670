/*
 * Moves the activity's timeControl view down by its own height; if this runs before layout, the
 * height is 0 and the view stays where it is.
 */
package jp.zalnorio.rainmap;

class LayoutHeightRunnable implements Runnable {
	
	final MainActivity activity;
	
	LayoutHeightRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		int layoutHeight = activity.timeControl.getHeight();
		activity.timeControl.setTranslationY(layoutHeight);
	}
}

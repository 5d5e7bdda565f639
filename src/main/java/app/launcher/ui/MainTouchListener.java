/*
 * Routes touch events by mode. Mode 0 feeds both the gesture detector and settingsHolder and
 * consumes the event. Any other mode feeds only settingsHolder and returns false, so the view
 * still handles the event itself.
 */
package app.launcher.ui;

import android.view.MotionEvent;
import android.view.View;

import navi.android.my_launcher.MainActivity;

public final class MainTouchListener implements View.OnTouchListener {
	public final int mode;
	public final MainActivity activity;

	public MainTouchListener(MainActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (mode) {
			case 0:
				activity.gestureDetector.onTouchEvent(event);
				activity.settingsHolder.handleTouch(event);
				return true;
			default:
				activity.settingsHolder.handleTouch(event);
				return false;
		}
	}
}

/*
 * Mirrors a seek bar's progress into the activity's width label while it moves. The touch start
 * and stop callbacks do nothing, and nothing is saved here.
 */
package app.launcher.ui;

import android.annotation.SuppressLint;
import android.widget.SeekBar;

import navi.android.my_launcher.MainActivity;

public final class WidthSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	public final MainActivity activity;

	public WidthSeekBarListener(MainActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Shows the raw progress. The minimum-width clamp is applied only when the resize is
		// confirmed in MainDialogClickListener.
		activity.widthLabel.setText("Width: " + progress);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}

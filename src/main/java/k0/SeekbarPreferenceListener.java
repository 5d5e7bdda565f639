package k0;

import android.widget.SeekBar;

import navi.android.my_launcher.CustomViews.CustomSeekbarPreference;

/** Seek-bar listener of the app's own views; mode 2 drives a CustomSeekbarPreference. */
public final class SeekbarPreferenceListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final Object target;

    public SeekbarPreferenceListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 2:
                // The value and its text follow the bar while it moves.
                CustomSeekbarPreference preference = (CustomSeekbarPreference) target;
                preference.currentValue = progress;
                preference.valueInput.setText(String.valueOf(progress));
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 2:
                // Stored and reported once the drag ends.
                ((CustomSeekbarPreference) target).saveValue(seekBar.getProgress());
                break;
        }
    }
}

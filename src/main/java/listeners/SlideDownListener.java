package listeners;

import android.view.View;
import android.view.animation.Animation;

import navi.android.my_launcher.Activities.MainActivity;

/**
 * When the drawer has slid down: hide it, show home, go back to the top unless the position is
 * kept, and clear the search.
 */
public class SlideDownListener implements Animation.AnimationListener {
    public final MainActivity activity;

    public SlideDownListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.appsDrawerOpen = false;
        activity.appsGridLayout.setVisibility(View.GONE);
        activity.rootLayout.setVisibility(View.VISIBLE);
        if (!activity.launcherSettings.saveDrawerPosition) {
            activity.appsRecycler.smoothScrollToPosition(0);
        }
        activity.searchEditText.setText("");
        activity.searchEditText.removeTextChangedListener(activity.searchWatcher);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

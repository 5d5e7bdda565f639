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
        MainActivity a = activity;
        a.appsDrawerOpen = false;
        a.appsGridLayout.setVisibility(View.GONE);
        a.rootLayout.setVisibility(View.VISIBLE);
        if (!a.launcherSettings.saveDrawerPosition) {
            a.appsRecycler.smoothScrollToPosition(0);
        }
        a.searchEditText.setText("");
        a.searchEditText.removeTextChangedListener(a.searchWatcher);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

/*
 * onFling finds the main axis of the swipe and applies the distance and speed limits. It then
 * reads the action for that direction from launcherSettings and passes it to activity.openGesture.
 * Because the targets are read at fling time, a changed setting takes effect on the next swipe. A
 * long press only shows the menu dialog the activity already holds.
 */
package listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

import navi.android.my_launcher.Activities.MainActivity;
import u1.LauncherSettings;

/**
 * Swipes on home run the action set for their direction (the larger offset decides; distance and
 * speed must pass 100); a long press opens the home menu.
 */
public class GestureListener implements GestureDetector.OnGestureListener {
    public final MainActivity activity;

    public GestureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        LauncherSettings s = activity.launcherSettings;
        float diffX = end.getX() - start.getX();
        float diffY = end.getY() - start.getY();
        String action;
        // Example: diffX = 150 and diffY = -40 make this a horizontal swipe. It is still rejected
        // if velocityX is 80.
        if (Math.abs(diffX) > Math.abs(diffY)) {
            if (Math.abs(diffX) <= 100 || Math.abs(velocityX) <= 100) {
                return false;
            }
            action = diffX > 0 ? s.dragRightApp : s.dragLeftApp;
        } else {
            if (Math.abs(diffY) <= 100 || Math.abs(velocityY) <= 100) {
                return false;
            }
            // Screen y grows downward, so a positive diffY is a swipe down.
            action = diffY > 0 ? s.dragDownApp : s.dragUpApp;
        }
        activity.openGesture(action);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        activity.menuDialog.show();
    }

    @Override
    public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return true;
    }
}

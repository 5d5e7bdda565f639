/*
 * onInterceptTouchEvent sees every gesture before the widget's children do. ACTION_DOWN schedules
 * longPressCheck after the system long-press timeout, and moving beyond the touch slop, lifting or
 * cancelling removes it. When the check fires, performLongClick sets longPressed. From the next
 * event on, onInterceptTouchEvent returns true, so the rest of the gesture goes to this view's
 * onTouchEvent.
 */
package widgets;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A widget view that long-clicks itself when held, even over the widget's own children, and then
 * takes the rest of the gesture, so the item's long-click and touch (drag) listeners get it.
 */
public class LauncherWidgetView extends AppWidgetHostView {
    public boolean longPressed;
    private float downX;
    private float downY;
    private final int touchSlop;
    private final Runnable longPressCheck = new Runnable() {
        @Override
        public void run() {
            // Skipped if a long click already happened in this gesture, for example one triggered
            // by the view's own handling.
            if (!longPressed) {
                performLongClick();
            }
        }
    };

    public LauncherWidgetView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                downX = event.getX();
                downY = event.getY();
                postDelayed(longPressCheck, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // Each axis is compared separately against the scaled touch slop. With a slop of
                // 16, a move of 10 px right and 20 px down cancels the check.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    removeCallbacks(longPressCheck);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressCheck);
                break;
        }
        return longPressed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Cancelling is needed here too, because once events are intercepted, up and cancel arrive
        // through onTouchEvent rather than onInterceptTouchEvent.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(longPressCheck);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performLongClick() {
        // Set before the listener runs, so any long click, from the timer or otherwise, makes the
        // following events be intercepted.
        longPressed = true;
        return super.performLongClick();
    }
}

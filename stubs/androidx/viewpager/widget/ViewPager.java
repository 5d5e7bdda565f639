// Stand-in for androidx.viewpager.widget.ViewPager (AndroidX cannot be had here): lays every page
// of its adapter side by side, one page wide, and pages horizontally on swipe, snapping to a page.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPager extends ViewGroup {
    PagerAdapter adapter;
    /** The key instantiateItem returned for each page, by position. */
    final ArrayList<Object> items = new ArrayList<>();
    int current;
    float last;
    boolean dragging;
    final int slop;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        for (int i = 0; i < items.size(); i++) adapter.destroyItem(this, i, items.get(i));
        items.clear();
        adapter = newAdapter;
        current = 0;
        if (newAdapter != null) {
            for (int i = 0; i < newAdapter.getCount(); i++) items.add(newAdapter.instantiateItem(this, i));
        }
        requestLayout();
    }

    void setCurrentItem(int item) {
        current = Math.max(0, Math.min(items.size() - 1, item));
        scrollTo(current * getWidth(), 0);
    }

    /** The position of the page that the view belongs to, 0 when none. */
    int pageOf(View view) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(view, items.get(i))) return i;
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int x = pageOf(child) * getWidth() + getPaddingLeft();
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        setCurrentItem(current);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        return true;
    }

    /** Follows a horizontal drag once it passes the touch slop; on release snaps to the page that
     *  shows most, or to the next one in the drag's direction once it shows 40%. True while dragging. */
    boolean drag(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last = x;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(x - last) > slop) {
                    dragging = true;
                    last = x;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    int by = (int) (last - x);
                    last -= by;
                    scrollTo(Math.max(0, Math.min((items.size() - 1) * getWidth(), getScrollX() + by)), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && getWidth() > 0) {
                    float pages = (float) getScrollX() / getWidth();
                    setCurrentItem((int) (pages + (pages > current ? 0.6f : 0.4f)));
                }
                dragging = false;
                break;
        }
        return dragging;
    }
}

// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX cannot be had here): binds every
// adapter position into a view holder, lays the item views out as a list or grid and scrolls them
// by drag. No recycling.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * In this stub every adapter position is created and bound when the adapter is set or notified,
 * whether on screen or not, whereas RecyclerView binds only the positions it lays out.
 */
public class RecyclerView extends ViewGroup {
    static final int HORIZONTAL = 0;
    static final int VERTICAL = 1;

    LayoutManager layout;
    Adapter adapter;
    /** The holder of each adapter position, by position; the child views stand in the same order. */
    final ArrayList<ViewHolder> holders = new ArrayList<>();
    int content;
    float last;
    boolean dragging;
    final int slop;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (layout != null && layout != layoutManager) layout.view = null;
        layout = layoutManager;
        if (layoutManager != null) layoutManager.view = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) adapter.view = null;
        removeAllViews();
        holders.clear();
        adapter = newAdapter;
        if (newAdapter != null) newAdapter.view = this;
        bind(0, Integer.MAX_VALUE);
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Every position below getItemCount has a holder in this stub, so null comes only out of
        // range; RecyclerView also gives null for positions that are not laid out.
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    /** Scrolls just far enough that the item at the position shows. */
    public void smoothScrollToPosition(int position) {
        // This stub jumps at once through scrollTo, with no animation, unlike RecyclerView, whose
        // smooth scroll animates.
        if (position < 0 || position >= holders.size()) return;
        View item = holders.get(position).itemView;
        boolean vertical = vertical();
        int start = vertical ? item.getTop() - getPaddingTop() : item.getLeft() - getPaddingLeft();
        int end = vertical ? item.getBottom() + getPaddingBottom() : item.getRight() + getPaddingRight();
        int size = vertical ? getHeight() : getWidth();
        int at = vertical ? getScrollY() : getScrollX();
        at = start < at ? start : end > at + size ? end - size : at;
        scrollTo(vertical ? 0 : at, vertical ? at : 0);
    }

    /** Holds one holder per adapter position (new ones bound at once) and binds the range. */
    void bind(int from, int count) {
        int n = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > n) removeView(holders.remove(holders.size() - 1).itemView);
        for (int p = 0; p < n; p++) {
            boolean fresh = p == holders.size();
            if (fresh) {
                // The view type is always 0 in this stub; RecyclerView passes
                // getItemViewType(position) instead.
                holders.add(adapter.onCreateViewHolder(this, 0));
                addView(holders.get(p).itemView, p);
            }
            if (fresh || p >= from && p - from < count) adapter.onBindViewHolder(holders.get(p), p);
        }
        requestLayout();
    }

    boolean vertical() {
        return layout == null || layout.orientation == VERTICAL;
    }

    int spans() {
        return layout == null ? 1 : layout.spanCount;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = vertical();
        int spans = spans();
        int crossSpec = vertical ? widthSpec : heightSpec, mainSpec = vertical ? heightSpec : widthSpec;
        int crossPad = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPad = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        boolean crossOpen = MeasureSpec.getMode(crossSpec) == MeasureSpec.UNSPECIFIED;
        boolean mainOpen = MeasureSpec.getMode(mainSpec) == MeasureSpec.UNSPECIFIED;
        int cellSpec = crossOpen ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad) / spans, MeasureSpec.EXACTLY);
        int mainSize = Math.max(0, MeasureSpec.getSize(mainSpec) - mainPad);
        int total = 0, line = 0, widest = 0, n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int crossMargin = vertical ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
            int mainMargin = vertical ? lp.topMargin + lp.bottomMargin : lp.leftMargin + lp.rightMargin;
            int dim = vertical ? lp.height : lp.width;
            int childCross = getChildMeasureSpec(cellSpec, crossMargin, vertical ? lp.width : lp.height);
            int childMain = dim >= 0 ? MeasureSpec.makeMeasureSpec(dim, MeasureSpec.EXACTLY)
                    : dim == LayoutParams.MATCH_PARENT && !mainOpen ? MeasureSpec.makeMeasureSpec(Math.max(0, mainSize - mainMargin), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(vertical ? childCross : childMain, vertical ? childMain : childCross);
            widest = Math.max(widest, (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossMargin);
            line = Math.max(line, (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainMargin);
            if (i % spans == spans - 1 || i == n - 1) {
                total += line;
                line = 0;
            }
        }
        int cross = resolveSize(widest * spans + crossPad, crossSpec), main = resolveSize(total + mainPad, mainSpec);
        setMeasuredDimension(vertical ? cross : main, vertical ? main : cross);
    }

    /** Stacks the items along the orientation, spanCount cells of extent / spanCount across. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = vertical();
        int spans = spans();
        int cell = (vertical ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom()) / spans;
        int at = vertical ? getPaddingTop() : getPaddingLeft(), line = 0, n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int across = cell * (i % spans);
            int x = lp.leftMargin + (vertical ? getPaddingLeft() + across : at);
            int y = lp.topMargin + (vertical ? at : getPaddingTop() + across);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            line = Math.max(line, vertical ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                    : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            if (i % spans == spans - 1 || i == n - 1) {
                at += line;
                line = 0;
            }
        }
        content = at + (vertical ? getPaddingBottom() : getPaddingRight());
        scrollTo(getScrollX(), getScrollY());
    }

    /** Scrolls along the orientation only, within the content. */
    @Override
    public void scrollTo(int x, int y) {
        boolean vertical = vertical();
        int max = Math.max(0, content - (vertical ? getHeight() : getWidth()));
        int at = Math.max(0, Math.min(max, vertical ? y : x));
        super.scrollTo(vertical ? 0 : at, vertical ? at : 0);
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

    /** Follows a drag along the orientation once it passes the touch slop; true while dragging. */
    boolean drag(MotionEvent event) {
        float at = vertical() ? event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last = at;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(at - last) > slop) {
                    dragging = true;
                    last = at;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    int by = (int) (last - at);
                    last -= by;
                    scrollBy(vertical() ? 0 : by, vertical() ? by : 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger stops the scroll where it is; this stub has no fling, unlike
                // RecyclerView.
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView view;
        final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : observers) observer.onChanged();
            if (view != null) view.bind(0, Integer.MAX_VALUE);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            // Observers are not told of a range change in this stub, whereas RecyclerView calls
            // their onItemRangeChanged.
            if (view != null) view.bind(positionStart, itemCount);
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Holds the orientation and the cells across; the RecyclerView it is set on lays out by them. */
    public abstract static class LayoutManager {
        RecyclerView view;
        int orientation = VERTICAL;
        int spanCount = 1;

        void changed() {
            if (view != null) view.requestLayout();
        }
    }
}

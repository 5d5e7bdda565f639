// Stand-in for androidx.viewpager.widget.PagerAdapter (AndroidX cannot be had here): the pages a
// ViewPager shows; instantiateItem adds a page's view to the container and returns its key.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("destroyItem was not overridden");
    }
}

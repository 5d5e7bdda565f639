/*
 * Pager adapter that makes a fresh ImageView for a bitmap each time the pager asks for a page, and
 * removes that view when the page is dropped.
 */
package q1;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * The pages of a theme preview: one image per bitmap.
 */
public class ThemePreviewAdapter extends PagerAdapter {
    public final Context context;
    public final ArrayList<Bitmap> bitmaps;

    public ThemePreviewAdapter(Context context, ArrayList<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setImageBitmap(bitmaps.get(position));
        // The pager requires the view to be added to the container here before it is returned.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

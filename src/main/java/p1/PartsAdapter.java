package p1;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The built-in particle images of the grid; each cell is an ImageView of the image.
 */
public final class PartsAdapter extends BaseAdapter {
    public final Context context;
    public final int[] partIds;

    public PartsAdapter(Context context, int[] partIds) {
        this.context = context;
        this.partIds = partIds;
    }

    @Override
    public final int getCount() {
        return partIds.length;
    }

    @Override
    public final Object getItem(int position) {
        return partIds[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(130, 130));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(7, 7, 7, 7);
        }
        imageView.setImageResource(partIds[position]);
        return imageView;
    }
}

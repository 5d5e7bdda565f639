package holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import navi.android.my_launcher.R;

/** One cell of the apps drawer (R.layout.app_item_layout): its icon and label. */
public class AppViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView label;

    public AppViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_main_icon);
        label = itemView.findViewById(R.id.tv_main_name);
    }
}

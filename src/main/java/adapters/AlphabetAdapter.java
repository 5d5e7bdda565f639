/*
 * Builds each letter cell in code as a white, centred TextView whose click comes back to this
 * adapter, then forwards the tapped letter's text to onLetterSelected. The letters come from
 * activity.alphabets, which also fixes the item count. Orientation is only read at bind time, so a
 * change needs a rebind to take effect.
 */
package adapters;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import navi.android.my_launcher.Activities.MainActivity;
import p1.ListUpdater;

/**
 * The drawer's letter strip. In portrait the letters share the screen height; in landscape they
 * keep their text height and the strip scrolls. A tapped letter goes to onLetterSelected.
 */
public class AlphabetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public final MainActivity activity;
    public final int screenHeight;
    public int orientation;
    /**
     * May stay null; taps are then ignored.
     */
    public ListUpdater onLetterSelected;

    public AlphabetAdapter(MainActivity activity, int screenHeight, int orientation) {
        this.activity = activity;
        this.screenHeight = screenHeight;
        this.orientation = orientation;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView letter = new TextView(activity);
        letter.setGravity(Gravity.CENTER);
        letter.setTextColor(Color.WHITE);
        letter.setOnClickListener(this);
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(letter) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView letter = (TextView) holder.itemView;
        letter.setText(activity.alphabets[position]);
        // Portrait splits the height into the letter count plus 3 shares: 26 letters on 1920 px
        // give 1920 / 29 = 66 px each.
        int height = orientation == Configuration.ORIENTATION_LANDSCAPE ? ViewGroup.LayoutParams.WRAP_CONTENT : screenHeight / (getItemCount() + 3);
        letter.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public int getItemCount() {
        return activity.alphabets.length;
    }

    @Override
    public void onClick(View v) {
        if (onLetterSelected != null) {
            // Sends the letter exactly as displayed, the same string that alphabets holds.
            onLetterSelected.refresh(((TextView) v).getText().toString());
        }
    }
}

/*
 * Screen for choosing the particle image. It previews the current ParticleImages.particleBitmap,
 * shows the bundled drawables of ParticleImages.particleImageIds in a grid, and registers a
 * content chooser whose result goes to ParticleImageCallback. Grid clicks go to
 * MultiItemClickListener mode 2 and the two buttons to ParticleClickListener codes 0 and 1, each
 * receiving this activity; the views, prefs, isRectangle, particleFile and pickLauncher are set in
 * onCreate before those listeners are attached.
 */
package navi.android.my_launcher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import java.io.File;

import app.launcher.ui.MultiItemClickListener;
import app.launcher.ui.ParticleClickListener;
import app.launcher.ui.ParticleImageCallback;
import app.launcher.ui.ParticleImages;
import androidx.activity.result.contract.ActivityResultContracts;

public class ParticleImageSelection extends AppCompatActivity {

    public static final int DEFAULT_MODE = MODE_PRIVATE;

    //Views
    public GridView partsGrid;
    public Button fromWebButton, selectPartButton;
    public ImageView selectedPartView;
    public File particleFile;

    public SharedPreferences prefs;
    /**
     * Comes from the isRectangle extra and is true when the extra is missing.
     */
    public boolean isRectangle;

    public Intent iconsIntent;

    public ParticleImages imageCatalog;

    /**
     * Launched with a MIME type string; the chosen content Uri, or null on cancel, goes to
     * ParticleImageCallback.
     */
    public ActivityResultLauncher<String> pickLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.particle_image_selection);

        selectedPartView = (ImageView) findViewById(R.id.iv_selected_part);
        selectPartButton = (Button) findViewById(R.id.bt_select_part);
        fromWebButton = (Button) findViewById(R.id.bt_from_web);
        partsGrid = (GridView) findViewById(R.id.gv_parts);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        imageCatalog = new ParticleImages(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Intent intent = getIntent();
        isRectangle = intent.getBooleanExtra("isRectangle", true);
        // Only builds the path particle.jpg in the private files directory; nothing is read or
        // written here.
        particleFile = new File(getFilesDir(), "particle.jpg");
        // A null particleBitmap leaves the preview empty.
        selectedPartView.setImageBitmap(ParticleImages.particleBitmap);

        // Grid of selectable particle images
        PartAdapter partAdapter = new PartAdapter(this, ParticleImages.particleImageIds);
        // Each grid item is a drawable resource id from ParticleImages.particleImageIds.
        partsGrid.setAdapter(partAdapter);

        ActivityResultContracts.GetContent chooser = new ActivityResultContracts.GetContent();
        ParticleImageCallback callback = new ParticleImageCallback(this, 2);
        // Register must run before the activity is started, so it stays in onCreate.
        pickLauncher = registerForActivityResult(chooser, callback);

        // Mode 2 of the shared MultiItemClickListener serves this grid.
        partsGrid.setOnItemClickListener(new MultiItemClickListener(this, 2));

        selectPartButton.setOnClickListener(new ParticleClickListener(this, 0));
        fromWebButton.setOnClickListener(new ParticleClickListener(this, 1));

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so it behaves exactly like Back.
            onBackPressed();
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    /**
     * Stored in each cell's tag so a recycled cell reuses its ImageView.
     */
    public static final class PartViewHolder {
        public ImageView imageView;
    }

    public static final class PartAdapter extends BaseAdapter {
        public final Context context;
        /**
         * Drawable resource ids, one per cell; getItem returns the id boxed as an Integer.
         */
        public final int[] partIds;

        public PartAdapter(Context context, int[] partIds) {
            this.partIds = partIds;
            this.context = context;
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
            // The position serves as the item id.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {

            PartViewHolder holder;
            View row = convertView;

            // A cell is built only when the grid offers no recycled view; otherwise its tag holds
            // the holder.
            if (row == null) {
                holder = new PartViewHolder();
                ImageView imageView = new ImageView(context);
                row = imageView;
                // Sizes are raw pixels: a 130 by 130 cell with 7 px padding on each side leaves
                // 116 px for the image.
                row.setLayoutParams(new LinearLayout.LayoutParams(130, 130));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setPadding(7, 7, 7, 7);
                imageView.setMaxWidth(200);
                imageView.setMaxHeight(200);
                holder.imageView = imageView;
                row.setTag(holder);

            } else {
                holder = (PartViewHolder) row.getTag();
            }

            // Set on every call, since a recycled cell still shows the image of its old position.
            holder.imageView.setImageResource(partIds[position]);

            return row;
        }
    }

}

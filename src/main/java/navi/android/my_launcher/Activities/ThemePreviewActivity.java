/*
 * Previews one theme passed as the parcelable extra "theme": its title, its author, social icons
 * for the links it has, a link to create a theme, apply and delete buttons, and a ViewPager of its
 * images. The images are read from the theme's folder under .Themes in external storage.
 * deleteTheme clears that folder and closes the screen with a deleted result, and
 * onRequestPermissionsResult runs it once request code 2 is granted.
 */
package navi.android.my_launcher.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import navi.android.my_launcher.R;

import p1.ApplyClickListener;
import p1.CreateThemeSpan;
import p1.DeleteClickListener;
import p1.ShareClickListener;

import q1.ThemePreviewAdapter;

import u1.LauncherSettings;
import u1.ThemeConfig;

public class ThemePreviewActivity extends AppCompatActivity {

    public static final int DEFAULT_STATE = 0;

    public ViewPager viewpager;
    public ThemeConfig theme;
    public AlertDialog dialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_preview);

        // This local dialog shadows the field of the same name. It is dismissed on both exits of
        // onCreate, the early return and the end.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("Wait");
        dialog.setMessage("Please wait while loading theme details...");
        dialog.show();

        viewpager = findViewById(R.id.vp_theme_preview);
        final TextView create_theme = findViewById(R.id.tv_create_theme);

        final TextView tv_title = findViewById(R.id.tv_theme_preview_title);
        final TextView tv_author = findViewById(R.id.tv_theme_preview_author);

        final TextView apply = findViewById(R.id.tv_them_preview_apply);

        TextView delete = findViewById(R.id.tv_them_preview_delete);

        final ImageView facebook_icon = findViewById(R.id.iv_follow_facebook);
        final ImageView twitter_icon = findViewById(R.id.iv_follow_twitter);
        final ImageView instagram_icon = findViewById(R.id.iv_follow_onInstagram);
        final ImageView youtube_icon = findViewById(R.id.iv_follow_on_youtube);

        Intent i = getIntent();

        theme = i.getParcelableExtra("theme");
        // Without a theme nothing can be shown, so the screen closes and returns before any theme
        // field is read.
        if (theme == null) {
            Toast.makeText(this, "Theme details not found !", Toast.LENGTH_SHORT).show();
            finish();
            dialog.dismiss();
            return;
        }

        tv_title.setText(theme.name);
        tv_author.setText(theme.author);

        final String facebookUrl = theme.facebookUrl;
        // An empty URL hides its icon; the click listener below is still set but cannot be tapped
        // while the icon is gone.
        if (facebookUrl.isEmpty())
            facebook_icon.setVisibility(View.GONE);

        final String twitterUrl = theme.twitterUrl;
        if (twitterUrl.isEmpty())
            twitter_icon.setVisibility(View.GONE);

        final String instagramUrl = theme.instagramUrl;
        if (instagramUrl.isEmpty())
            instagram_icon.setVisibility(View.GONE);

        final String youtubeUrl = theme.youtubeUrl;
        if (youtubeUrl.isEmpty())
            youtube_icon.setVisibility(View.GONE);

        SpannableString create_theme_string = new SpannableString(
                "Do you wanna create your own theme and make it available to the all users who are using Tiny Launcher ? Create from here");

        final CreateThemeSpan create_theme_span = new CreateThemeSpan(this);

        // The link covers the trailing "Create from here"
        int start = create_theme_string.length() - 16;
        int end = create_theme_string.length();

        // The span covers the last 16 characters. LinkMovementMethod lets the TextView pass taps
        // on its text to the span.
        create_theme_string.setSpan(create_theme_span, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        create_theme.setMovementMethod(LinkMovementMethod.getInstance());
        create_theme.setText(create_theme_string, TextView.BufferType.SPANNABLE);

        // One ACTION_VIEW intent is shared by all four icon listeners, each given its own URL and
        // code.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        facebook_icon.setOnClickListener(new ShareClickListener(this, intent, facebookUrl, 0));

        twitter_icon.setOnClickListener(new ShareClickListener(this, intent, twitterUrl, 1));

        instagram_icon.setOnClickListener(new ShareClickListener(this, intent, instagramUrl, 2));

        youtube_icon.setOnClickListener(new ShareClickListener(this, intent, youtubeUrl, 3));

        apply.setOnClickListener(new ApplyClickListener(this, 1, LauncherSettings.INSTANCE));

        delete.setOnClickListener(new DeleteClickListener(this, 0));

        ArrayList<Bitmap> wallpapers = new ArrayList<>();
        File sd = Environment.getExternalStorageDirectory();

        // Resolves to .Themes/<folderName> at the root of external storage.
        final File f = new File(new File(sd, ".Themes"), theme.folderName);
        final File wallpaper = new File(f, "wallpaper.png");
        final File lock_screen = new File(f, "lockscreen.png");
        final File apps_drawer = new File(f, "appsDrawer.png");

        // Pages appear in the order wallpaper, apps drawer, lock screen, and missing files are
        // skipped, so there are zero to three pages. Example: only lockscreen.png present gives a
        // single page.
        if (wallpaper.exists())
            wallpapers.add(BitmapFactory.decodeFile(wallpaper.getPath()));

        if (apps_drawer.exists())
            wallpapers.add(BitmapFactory.decodeFile(apps_drawer.getPath()));

        if (lock_screen.exists())
            wallpapers.add(BitmapFactory.decodeFile(lock_screen.getPath()));

        ThemePreviewAdapter adapter = new ThemePreviewAdapter(this, wallpapers);
        viewpager.setAdapter(adapter);
        dialog.dismiss();
    }

    /**
     * Deletes each entry in the theme's folder under .Themes, but not the folder itself. It then
     * clears the selected theme id and returns deleted=true. When the folder is missing, only the
     * wait dialog closes and the screen stays open.
     */
    public final void deleteTheme() {
        ProgressDialog dialog = new ProgressDialog(this);
        // Unlike the loading dialog, a back press can cancel this one.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("Wait");
        dialog.setMessage("Please wait while deleting theme...");
        dialog.show();

        File path = Environment.getExternalStorageDirectory();
        File folder = new File(path, ".Themes");
        File theme_folder = new File(folder, theme.folderName);
        // False when the folder is missing or is a plain file; then only the dialog closes.
        if (theme_folder.isDirectory()) {
            File[] files = theme_folder.listFiles();
            // Deletes only direct entries and ignores each result. File.delete does not remove a
            // folder that still has content, so nested folders with files stay.
            for (File f : files)
                f.delete();
            // The stored selected theme id is dropped from preferences.
            PreferenceManager.getDefaultSharedPreferences(this).edit().remove("selectedThemeId").apply();
            // The result is set before finish so the caller gets deleted=true with RESULT_OK.
            setResult(RESULT_OK, new Intent().putExtra("deleted", true));
            finish();
        }
        dialog.dismiss();
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 with its first permission granted deletes. Any other code, an empty
        // result or a denial shows the storage toast.
        if (requestCode == 2 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            deleteTheme();
        }
        else
            Toast.makeText(this, "Storage permission needed to delete the theme !", Toast.LENGTH_SHORT).show();
    }
}

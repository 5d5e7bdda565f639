/*
 * Shows the about screen: a styled brand line, licence and credits text, four social icons and a
 * menu to rate or share the app. onCreate attaches InfoClickListener with codes 0 to 4 to the
 * brand line and the icons, and a long-press listener with the keyguard manager to the app name.
 * It also registers launcher with ResultCallback mode 1. openHiddenApps starts HiddenAppsActivity.
 * Each of the four intent fields is built on first use and kept for later calls.
 */
package navi.android.my_launcher.Activities;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import android.app.AlertDialog;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import androidx.preference.PreferenceManager;

import navi.android.my_launcher.R;

import a0.ResultCallback;

import p1.AppNameLongClickListener;
import p1.InfoClickListener;

public class InfoActivity extends AppCompatActivity {
    /** The licence and thanks shown under the links. */
    public static final String LICENCE =
            "If you like this app, please rate, share and give your feedback through my social handlers above." +
            "<br/>Thank you.<br/><br/>Thanks to <b>Icons8</b> for icons." +
            "<br/>Thanks to <b>Leonids Particle System</b> library and <b>Jaredrummler Color Picker</b> library." +
            "<br/><br/><br/><b>Licenses for libraries:</b><br/><br/>" +
            "Licensed under the Apache License, Version 2.0 (the \"License\") you may not use this file except in compliance with the License. " +
            "You may obtain a copy of the License at <br/><br/>http://www.apache.org/licenses/LICENSE-2.0<br/><br/>" +
            "Unless required applicable law or agreed to writing , software distributed under the License is distributed on an \"AS IS\" " +
            "BASIS, " +
            "WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied. See the License for the specific language governing "
            +
            "permissions and limitations under the License.";

    public static final int DEFAULT_STATE = 0;

    public ImageView facebook_icon;
    public ImageView twitter_icon;
    public ImageView instagram_icon;
    public ImageView youtube_icon;
    public SharedPreferences prefs;
    public AlertDialog dialog;
    /**
     * Registered in onCreate, because AndroidX only allows result launchers to be registered
     * before the activity is started.
     */
    public ActivityResultLauncher launcher;
    public TextView licenceText;
    public TextView logoText;
    /**
     * The rate, share and hidden-apps intents are null until first used and then reused, while
     * linkIntent is not assigned in this class.
     */
    public Intent rateIntent;
    public Intent shareIntent;
    public Intent linkIntent;
    public Intent hiddenAppsIntent;

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_layout);

        TextView tv_appName = findViewById(R.id.tv_info_app_name);
        logoText = findViewById(R.id.tv_brand);
        facebook_icon = findViewById(R.id.iv_follow_facebook);
        twitter_icon = findViewById(R.id.iv_follow_twitter);
        instagram_icon = findViewById(R.id.iv_follow_onInstagram);
        youtube_icon = findViewById(R.id.iv_follow_on_youtube);
        licenceText = findViewById(R.id.tv_license);

        ActionBar actionBar = getSupportActionBar();
        // The action bar can be null with some themes, so the Up setup is skipped in that case.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Passed to the long-press listener on the app name.
        KeyguardManager manager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 1));

        tv_appName.setOnLongClickListener(new AppNameLongClickListener(this, 0, manager));

        // The spans start at index 7, just past "from" and its three spaces, so only the name is
        // enlarged 1.2 times, bold and blue. Each span ends at the full length.
        SpannableString brand_spannable = new SpannableString("from   Example Labs");
        final int brand_length = brand_spannable.length();
        brand_spannable.setSpan(new RelativeSizeSpan(1.2f), 7, brand_length, 0);
        brand_spannable.setSpan(new StyleSpan(Typeface.BOLD), 7, brand_length, 0);
        brand_spannable.setSpan(new ForegroundColorSpan(Color.BLUE), 7, brand_length, 0);

        // From API 24 the text is read in the legacy HTML mode. Older versions use the one-argument
        // Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            licenceText.setText(Html.fromHtml(LICENCE, Html.FROM_HTML_MODE_LEGACY));
        else
            licenceText.setText(Html.fromHtml(LICENCE));

        // SPANNABLE keeps the spans attached to the text in the view.
        logoText.setText(brand_spannable, TextView.BufferType.SPANNABLE);

        logoText.setOnClickListener(new InfoClickListener(this, 0));

        facebook_icon.setOnClickListener(new InfoClickListener(this, 1));

        twitter_icon.setOnClickListener(new InfoClickListener(this, 2));

        instagram_icon.setOnClickListener(new InfoClickListener(this, 3));

        youtube_icon.setOnClickListener(new InfoClickListener(this, 4));
    }

    /**
     * The intent is created once and reused on later calls.
     */
    public final void openHiddenApps() {
        if (hiddenAppsIntent == null)
            hiddenAppsIntent = new Intent(InfoActivity.this, HiddenAppsActivity.class);
        startActivity(hiddenAppsIntent);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.info_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Up closes the screen, and every other id falls to the else branch.
        if (id == android.R.id.home)
            finish();
        else {
            Intent intent;
            if (id == R.id.menu_rate) {
                // Opens the store app through the market scheme for this package. NO_HISTORY keeps
                // the store out of this app's back stack, and MULTIPLE_TASK lets the store open in
                // its own task.
                if (rateIntent == null) {
                    final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent);
                }
                return true;
            } else if (R.id.menu_share == id) {
                if (shareIntent == null) {
                    // Plain-text share with the store link and a short description, offered
                    // through the system share sheet.
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName()
                            + "\n\nTiny Launcher\n\nDownload the beautiful,simple and small launcher for your android smartphone." +
                            "\n\nIt's completely free !");
                }
                startActivity(shareIntent);
            }
        }
        // Returns true for every item that reaches here, including ids that match nothing.
        return true;
    }
}

/*
 * Shows the about screen: a styled brand line, a credits-and-license text, and three follow icons;
 * the brand line and icons get InfoLinkClickListener with codes 0 to 3. Its options menu adds
 * Share and Rate entries, matched by title against string resources, and each builds its Intent on
 * first use and keeps it in a field for later taps. Rate tries the store app first and falls back
 * to a web page when no activity handles the store intent.
 */
package navi.android.my_launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.launcher.ui.InfoLinkClickListener;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class InfoActivity extends AppCompatActivity {

    // Constants
    public static final int DEFAULT_MODE = Context.MODE_PRIVATE;

    // Views
    public ImageView facebookView;
    public ImageView twitterView, instaView;
    /**
     * Shows ss, the spanned brand line built in onCreate.
     */
    public TextView brandView;
    public TextView licenseView;

    /**
     * Both are built on first use in onOptionsItemSelected and reused afterwards.
     */
    public Intent shareIntent, rateIntent;
    public Intent linkIntent;

    @Override
    public final void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.info_layout);
        brandView = (TextView) findViewById(R.id.tv_brand);
        facebookView = (ImageView) findViewById(R.id.iv_follow_facebook);
        twitterView = (ImageView) findViewById(R.id.iv_follow_twitter);
        instaView = (ImageView) findViewById(R.id.iv_follow_onInstagram);
        // The shared follow row also has a YouTube icon, which this screen does not open.
        findViewById(R.id.iv_follow_on_youtube).setVisibility(View.GONE);
        licenseView = (TextView) findViewById(R.id.tv_license);

        ActionBar actionBar = getSupportActionBar();
        // The Up arrow is handled in onOptionsItemSelected by finishing the activity.
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Format brandView

        SpannableString ss = new SpannableString("from   Demo' s  Studio");
        // Offset 7 skips "from" and its three spaces, so only the rest of the line, to its end, is
        // enlarged 1.2 times, made bold and colored blue.
        ss.setSpan(new RelativeSizeSpan(1.2f), 7, ss.length(), 0);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 7, ss.length(), 0);
        ss.setSpan(new ForegroundColorSpan(Color.BLUE), 7, ss.length(), 0);

        // The flags overload of Html.fromHtml exists from API 24; older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            licenseView.setText(Html.fromHtml("If you like this app, please rate, share and give your feedback through my social handlers above.<br/>" +
                    "Thank you.<br/><br/>Thanks to <b>Icons8</b> for icons.<br/>Thanks to <b>Leonids Particle System</b> library and " +
                    "<b>Jaredrummler Color Picker</b> library.<br/><br/><br/><b>Licenses for libraries:</b><br/><br/>" +
                    "Licensed under the Apache License, Version 2.0 (the \"License\") you may not use this file except in compliance with the " +
                    "License. You may obtain a copy of the License at <br/><br/>" +
                    "http://www.apache.org/licenses/LICENSE-2.0<br/><br/>" +
                    "Unless required applicable law or agreed to writing , software distributed under the License is distributed on an \"AS IS\" BASIS, " +
                    "WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied. See the License for the specific language governing permissions" +
                    " and limitations under the License.", Html.FROM_HTML_MODE_LEGACY));
        } else {
            // Same text as the branch above; an edit must go into both.
            licenseView.setText(Html.fromHtml("If you like this app, please rate, share and give your feedback through my social handlers above.<br/>" +
                    "Thank you.<br/><br/>Thanks to <b>Icons8</b> for icons.<br/>Thanks to <b>Leonids Particle System</b> library and " +
                    "<b>Jaredrummler Color Picker</b> library.<br/><br/><br/><b>Licenses for libraries:</b><br/><br/>" +
                    "Licensed under the Apache License, Version 2.0 (the \"License\") you may not use this file except in compliance with the " +
                    "License. You may obtain a copy of the License at <br/><br/>" +
                    "http://www.apache.org/licenses/LICENSE-2.0<br/><br/>" +
                    "Unless required applicable law or agreed to writing , software distributed under the License is distributed on an \"AS IS\" BASIS, " +
                    "WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied. See the License for the specific language governing permissions" +
                    " and limitations under the License."));
        }


        // SPANNABLE keeps the spans on ss when the view stores the text.
        brandView.setText(ss, TextView.BufferType.SPANNABLE);

        // Codes 0 to 3 tell the shared InfoLinkClickListener which view was tapped: the brand
        // line, then the three follow icons in order.
        brandView.setOnClickListener(new InfoLinkClickListener(this, 0));
        facebookView.setOnClickListener(new InfoLinkClickListener(this, 1));
        twitterView.setOnClickListener(new InfoLinkClickListener(this, 2));
        instaView.setOnClickListener(new InfoLinkClickListener(this, 3));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.info_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {

            // Items other than home are matched by title text, not id, so the menu titles must use
            // the same strings as R.string.share and R.string.rate.
            String itemTitle = item.getTitle().toString();
            if (getString(R.string.share).contentEquals(itemTitle)) {
                // Checked for null so later taps reuse the stored Intent.
                if (shareIntent == null) {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // The text starts with this package's store listing address, taken from
                    // getPackageName.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName()
                            + "\n\nTiny Launcher\n\nDownload the beautiful,simple and small launcher for your android smartphone.\n\nIt's completely free !");

                }
                startActivity(shareIntent);
            } else if (getString(R.string.rate).contentEquals(itemTitle)) {
                if (rateIntent == null) {
                    Uri u = Uri.parse("market://details?id=" + getPackageName());
                    rateIntent = new Intent(Intent.ACTION_VIEW, u);
                    // NO_HISTORY keeps the opened store page off the back stack once the user
                    // leaves it.
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                }
                // With no app for the market scheme, startActivity throws
                // ActivityNotFoundException and the web page below opens instead.
                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    Intent webIntent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));

                    startActivity(webIntent);
                }

            }
        }
        // True for every item, matched or not, so none reaches the superclass handler.
        return true;
    }


}

/*
 * Checks the info screen's outgoing links under Robolectric. Each test triggers a click or a menu
 * item, then reads the intent the activity tried to start from the shadow activity's record, which
 * getNextStartedActivity hands out one at a time. The options menu is filled by hand in start, so
 * menu.findItem can return the activity's own items. The rate test also turns on activity checking
 * so that the store link fails.
 */
package navi.android.my_launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {
    InfoActivity activity;
    Menu menu;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(InfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class)).setup().get();
        // The RoboMenu is filled by calling onCreateOptionsMenu directly, because the tests need
        // real item objects to pass to onOptionsItemSelected.
        menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
    }

    private String clickAndOpened(int id) {
        activity.findViewById(id).performClick();
        // This is null when the click started nothing, and the next line then throws a
        // NullPointerException instead of failing an assertion.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        return opened.getDataString();
    }

    @Test
    public void brandLineAndSocialIconsOpenTheirLinks() {
        assertTrue(clickAndOpened(R.id.tv_brand).startsWith("https://"));
        assertTrue(clickAndOpened(R.id.iv_follow_facebook).contains("facebook.com"));
        assertTrue(clickAndOpened(R.id.iv_follow_twitter).contains("twitter.com"));
        assertTrue(clickAndOpened(R.id.iv_follow_onInstagram).contains("instagram.com"));
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.iv_follow_on_youtube).getVisibility());
    }

    @Test
    public void shareSendsTheStoreText() {
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_share));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The activity starts the send intent itself rather than wrapping it in a chooser; a
        // chooser would show ACTION_CHOOSER here.
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=navi.android.my_launcher"));
    }

    @Test
    public void rateOpensTheStoreAndFallsBackToTheWeb() {
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_rate));
        assertEquals("market://details?id=navi.android.my_launcher",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Nothing handles market: links; only the web page resolves.
        String web = "http://play.google.com/store/apps/details?id=navi.android.my_launcher";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // This is registered before checking is turned on. With checkActivities(true), Robolectric
        // throws ActivityNotFoundException for any intent that nothing resolves. The market intent
        // therefore fails, and only this web intent, which must match the one the activity builds,
        // can start.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_rate));
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void upArrowFinishes() {
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}

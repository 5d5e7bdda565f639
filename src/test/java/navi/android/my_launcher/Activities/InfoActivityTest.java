/*
 * Robolectric tests that drive InfoActivity through clicks, long presses and menu items, then
 * check the intents it starts. The activity field is rebuilt for each test because JUnit makes a
 * new test instance per method. The helpers pop the next started intent from the activity's
 * shadow, so each call sees only the intent queued since the previous pop. The hidden-apps test
 * stores a password type in the activity's preferences before the long press, and the rate test
 * controls which intents resolve so that it can check both the store intent and its web fallback.
 */
package navi.android.my_launcher.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import navi.android.my_launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so its views and listeners
     * exist before any test clicks them.
     */
    private final InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so consecutive
     * calls each see their own click's intent; a click that starts nothing makes getDataString
     * fail on null.
     */
    private String clickAndGetUrl(int viewId) {
        activity.findViewById(viewId).performClick();
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private Intent longPressAppName() {
        activity.findViewById(R.id.tv_info_app_name).performLongClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * apply() updates the in-memory preferences at once, so the following long press already reads
     * the new type and password.
     */
    private void storePassword(String type, String password) {
        activity.prefs.edit().putString(activity.getString(R.string.hidden_apps_password_type), type)
                .putString(activity.getString(R.string.hidden_apps_password), password).apply();
    }

    @Test
    public void brandLineAndSocialIconsOpenTheirLinks() {
        assertEquals("https://launcherdev.example", clickAndGetUrl(R.id.tv_brand));
        assertEquals("https://www.facebook.com/launcherdev", clickAndGetUrl(R.id.iv_follow_facebook));
        assertEquals("https://www.twitter.com/launcherdev", clickAndGetUrl(R.id.iv_follow_twitter));
        assertEquals("https://www.instagram.com/launcherdev", clickAndGetUrl(R.id.iv_follow_onInstagram));
        assertEquals("https://www.youtube.com/launcherdev", clickAndGetUrl(R.id.iv_follow_on_youtube));
    }

    @Test
    public void longPressWithScreenLockOpensHiddenAppsOnlyAfterTheCredential() {
        // A null password with the "screen lock" type relies on the device credential instead of a
        // stored secret.
        storePassword("screen lock", null);
        // Marking the keyguard secure makes the long press ask for the device credential instead
        // of opening hidden apps directly.
        shadowOf((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        Intent confirm = longPressAppName();
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, confirm.getAction());
        // A cancelled confirmation must start nothing, so the queue stays empty and the next pop
        // returns null.
        shadowOf(activity).receiveResult(confirm, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The second long press queues a fresh confirmation intent, and feeding it RESULT_OK is
        // what leads to HiddenAppsActivity.
        activity.findViewById(R.id.tv_info_app_name).performLongClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(HiddenAppsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStoreOrFallsBackToTheWebPage() {
        // With activity checking on, starting an intent that nothing resolves throws. At first
        // only the web URL is registered, so the first rate click has to fall back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(activity).clickMenuItem(R.id.menu_rate);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(activity.rateIntent, new ResolveInfo());
        shadowOf(activity).clickMenuItem(R.id.menu_rate);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsTheStoreLink() {
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The check uses contains, so the share text may wrap the store link in other words.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + activity.getPackageName()));
    }
}

/*
 * A runnable tool rather than a check, with no assertions. It builds the activity class named by
 * the screen system property through Robolectric's full setup, runs pending main-looper tasks, and
 * prints the visible view tree. It prints one indented line for each view that has a resource name
 * or text, and it still walks the children of views it does not print.
 */
package navi.android.my_launcher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): builds the activity named by -Dscreen (default: the home screen)
 * through its lifecycle under Robolectric and prints the views it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("screen", "navi.android.my_launcher.MainActivity");
        Class<? extends Activity> screen = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
        // Runs the tasks posted during setup, so views they change are printed in their final
        // state.
        ShadowLooper.idleMainLooper();
        System.out.println("Screen " + name + " (title: " + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids at or below zero, such as View.NO_ID, are not looked up. An id with no resource
        // entry prints as an empty name through safeName.
        String id = view.getId() > 0 ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }
}

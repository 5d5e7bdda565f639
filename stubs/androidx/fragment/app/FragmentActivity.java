// Stand-in for the AndroidX class androidx.fragment.app.FragmentActivity (AndroidX cannot be had here).
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

/** Activity that hosts fragments and forwards its resume to them, after its own onResume. */
public class FragmentActivity extends ComponentActivity {
    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragmentManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        fragmentManager.dispatchPause();
        super.onPause();
    }
}

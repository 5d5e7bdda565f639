// Stand-in for the AndroidX class androidx.fragment.app.Fragment (AndroidX cannot be had here).
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * A part of an activity's screen. Its FragmentManager attaches it to the host activity, runs
 * onCreate and onCreateView (the view goes into the container), and forwards the activity's
 * resume.
 */
public class Fragment {
    FragmentActivity host;
    int containerViewId;
    View view;

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
    }

    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException(getClass().getName() + " has no host activity yet");
        }
        return host;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final String getString(int resId) {
        return requireContext().getString(resId);
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    /**
     * Goes through the host activity's registry. The registration is made on the first launch, so
     * this may be called before the fragment is attached.
     */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(final ActivityResultContract<I, O> contract, final ActivityResultCallback<O> callback) {
        return new ActivityResultLauncher<I>() {
            private ActivityResultLauncher<I> registered;

            @Override
            public void launch(I input) {
                if (registered == null) {
                    registered = requireActivity().registerForActivityResult(contract, callback);
                }
                registered.launch(input);
            }
        };
    }
}

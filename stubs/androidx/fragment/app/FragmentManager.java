// Stand-in for the AndroidX class androidx.fragment.app.FragmentManager (AndroidX cannot be had here).
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Keeps the fragments of one activity, puts their views into their containers and resumes them. */
public class FragmentManager {
    private final FragmentActivity host;
    private final List<Fragment> fragments = new ArrayList<>();
    private boolean resumed;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Takes out the fragments in the container, then attaches the new one and creates its view. */
    void replace(int containerViewId, Fragment fragment) {
        ViewGroup container = host.findViewById(containerViewId);
        if (container == null) {
            throw new IllegalArgumentException("The activity holds no container view " + containerViewId + " for " + fragment.getClass().getName());
        }
        for (Fragment old : new ArrayList<>(fragments)) {
            if (old.containerViewId == containerViewId) {
                fragments.remove(old);
                container.removeView(old.view);
                old.host = null;
            }
        }
        fragments.add(fragment);
        fragment.host = host;
        fragment.containerViewId = containerViewId;
        fragment.onCreate(null);
        View view = fragment.onCreateView(host.getLayoutInflater(), container, null);
        fragment.view = view;
        if (view != null) {
            container.addView(view);
        }
        if (resumed) {
            fragment.onResume();
        }
    }

    void dispatchResume() {
        resumed = true;
        for (Fragment fragment : new ArrayList<>(fragments)) {
            fragment.onResume();
        }
    }

    void dispatchPause() {
        resumed = false;
    }
}

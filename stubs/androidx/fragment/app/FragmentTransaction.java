// Stand-in for the AndroidX class androidx.fragment.app.FragmentTransaction (AndroidX cannot be had here).
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/** Collects fragment changes; commit applies them in order, at once. */
public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Integer> containerViewIds = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        containerViewIds.add(containerViewId);
        fragments.add(fragment);
        return this;
    }

    /** Returns -1: the transaction is not put on a back stack. */
    public int commit() {
        for (int i = 0; i < fragments.size(); i++) {
            manager.replace(containerViewIds.get(i), fragments.get(i));
        }
        return -1;
    }
}

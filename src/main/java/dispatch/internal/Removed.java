package dispatch.internal;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

/**
 * Holds the LockFreeLinkedListNode that was removed; toString shows that target.
 */
public final class Removed {

    public final LockFreeLinkedListNode target;

    @Override
    public final String toString() {
        return "Removed[" + target + ']';
    }

    public Removed(LockFreeLinkedListNode target) {
        this.target = target;
    }
}

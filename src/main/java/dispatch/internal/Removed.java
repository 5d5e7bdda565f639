package dispatch.internal;

/**
 * Holds the ListNode that was removed; toString shows that target.
 */
public final class Removed {

    public final ListNode target;

    @Override
    public final String toString() {
        return "Removed[" + target + ']';
    }

    public Removed(ListNode target) {
        this.target = target;
    }
}

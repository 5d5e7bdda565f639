package p1;

/**
 * Told that a value or a list it shows has changed.
 */
public interface ListUpdater {
    void refresh(Object value);
}

// Stand-in for the AndroidX class androidx.activity.result.ActivityResultLauncher (AndroidX cannot be had here).
package androidx.activity.result;

/** Starts the request that a registered contract describes; the result goes to the registered callback. */
public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}

// Stand-in for the AndroidX interface androidx.activity.result.ActivityResultCallback (AndroidX cannot be had here).
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}

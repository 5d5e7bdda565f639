// Stand-in for the AndroidX class androidx.activity.result.contract.ActivityResultContract (AndroidX cannot be had here).
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

/** Turns an input into the intent to start, and the returned code and intent into the output. */
public abstract class ActivityResultContract<I, O> {
    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);
}

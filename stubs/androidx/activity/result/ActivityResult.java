// Stand-in for the AndroidX class androidx.activity.result.ActivityResult (AndroidX cannot be had here).
package androidx.activity.result;

import android.content.Intent;

/** The result code and data that a started activity gave back. */
public final class ActivityResult {
    private final int resultCode;
    private final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}

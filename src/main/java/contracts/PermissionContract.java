package contracts;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Mode 1 asks for one runtime permission (the input); the output is a Boolean, true when granted.
 */
public class PermissionContract extends ActivityResultContract<String, Object> {
    public final int mode;
    private final ActivityResultContracts.RequestPermission requestPermission = new ActivityResultContracts.RequestPermission();

    public PermissionContract(int mode) {
        this.mode = mode;
    }

    @Override
    public Intent createIntent(Context context, String input) {
        return requestPermission.createIntent(context, input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return requestPermission.parseResult(resultCode, intent);
    }
}

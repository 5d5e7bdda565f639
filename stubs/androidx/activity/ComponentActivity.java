// Stand-in for the AndroidX class androidx.activity.ComponentActivity (AndroidX cannot be had here).
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity that routes activity results and permission results to the callbacks registered with
 * registerForActivityResult. Each registration gets its own request code from 0xF000 up, so it
 * cannot collide with the codes the app passes to startActivityForResult itself.
 */
public class ComponentActivity extends Activity {
    // The names that ActivityResultContracts.RequestPermission uses.
    private static final String ACTION_REQUEST_PERMISSIONS = "androidx.activity.request_permissions";
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_PERMISSION_GRANT_RESULTS = "grant_results";

    private final Map<Integer, Registration<?>> registrations = new HashMap<>();
    private int nextRequestCode = 0xF000;

    /**
     * AndroidX behaves differently here. It throws IllegalStateException when a LifecycleOwner
     * registers once started, draws random request codes, and saves them across recreation. This
     * stub accepts registration at any time, numbers codes in order, and keeps them only in
     * memory, so nothing is restored after the activity is recreated.
     */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(final ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        final int requestCode = nextRequestCode++;
        registrations.put(requestCode, new Registration<>(contract, callback));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                Intent intent = contract.createIntent(ComponentActivity.this, input);
                if (!ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    startActivityForResult(intent, requestCode);
                    return;
                }
                String[] permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(ComponentActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ComponentActivity.this, permissions, requestCode);
                        return;
                    }
                }
                // Everything is already held: answer at once, as the real registry does.
                int[] grantResults = new int[permissions.length];
                onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Registration<?> registration = registrations.get(requestCode);
        if (registration != null) {
            registration.deliver(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Registration<?> registration = registrations.get(requestCode);
        if (registration != null) {
            registration.deliver(RESULT_OK, new Intent(ACTION_REQUEST_PERMISSIONS)
                    .putExtra(EXTRA_PERMISSIONS, permissions)
                    .putExtra(EXTRA_PERMISSION_GRANT_RESULTS, grantResults));
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private static final class Registration<O> {
        private final ActivityResultContract<?, O> contract;
        private final ActivityResultCallback<O> callback;

        Registration(ActivityResultContract<?, O> contract, ActivityResultCallback<O> callback) {
            this.contract = contract;
            this.callback = callback;
        }

        void deliver(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }
}

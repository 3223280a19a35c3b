/*
 * Checks each permission and, if any is missing, registers a one-time launcher on the activity's
 * result registry, requests all of them at once and unregisters in the callback before reporting.
 * The listener gets a single boolean.
 */
package shared.app.common.core.util;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;

/**
 * Asks for runtime permissions and reports whether all of them were granted.
 */
public class PermissionUtil {

    /**
     * isAllGranted is true only when every requested permission is granted.
     */
    public interface OnPermissionResultListener {
        void onResult(boolean isAllGranted);
    }

    /**
     * Reports at once when every permission is already granted; otherwise asks the system and
     * reports its answer.
     */
    @SuppressWarnings("unchecked")
    public static void requestPermission(ComponentActivity activity, String title, int requestCode, String rationale,
                                         String[] permissions, OnPermissionResultListener listener) {
        // Starts true, so an empty permissions array reports granted at once.
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            listener.onResult(true);
            return;
        }
        // A one-element array lets the callback reach the launcher, which is not yet assigned when
        // the lambda is created.
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // The registry key is title plus requestCode, e.g. camera and 1 give camera1. Registering
        // through the registry, not registerForActivityResult, is not tied to the lifecycle, so
        // the launcher must be unregistered by hand.
        launcher[0] = activity.getActivityResultRegistry().register(title + requestCode,
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    // Unregisters first so the key is free again even if the listener throws.
                    launcher[0].unregister();
                    // An empty result map, as when the request is cancelled, counts as not
                    // granted.
                    listener.onResult(!result.isEmpty() && !result.containsValue(false));
                });
        launcher[0].launch(permissions);
    }
}

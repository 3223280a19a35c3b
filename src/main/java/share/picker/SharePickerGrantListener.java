/*
 * Callback exposing a single no-argument onSuccess hook.
 */
package share.picker;

public interface SharePickerGrantListener {
    void onSuccess();
}

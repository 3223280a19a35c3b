/*
 * Callback with one no-argument onSuccess hook.
 */
package share.contact;

public interface ShareContactGrantListener {
    void onSuccess();
}

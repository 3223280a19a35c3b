/*
 * Callback with a single no-argument onSuccess hook.
 */
package share.card;

public interface ShareCardGrantListener {
    void onSuccess();
}

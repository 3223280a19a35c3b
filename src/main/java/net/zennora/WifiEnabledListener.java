/*
 * Callback with one boolean argument reporting an enabled-state change.
 */
package net.zennora;

public interface WifiEnabledListener {
    void onEnabledChanged(boolean enabled);
}

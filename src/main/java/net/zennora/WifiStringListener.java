/*
 * Callback with separate hooks for address, BSSID and SSID string changes.
 */
package net.zennora;

public interface WifiStringListener {
    void onAddressChanged(String address);

    void onBssidChanged(String bssid);

    void onSsidChanged(String ssid);
}

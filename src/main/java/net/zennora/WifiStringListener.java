package net.zennora;

/**
 * Callback for changes to Wi-Fi address, BSSID and SSID strings.
 */
public interface WifiStringListener {
    void onAddressChanged(String str);

    void onBssidChanged(String str);

    void onSsidChanged(String str);
}

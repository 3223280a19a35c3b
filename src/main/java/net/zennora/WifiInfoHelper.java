package net.zennora;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Holds the Wi-Fi manager in a static field, so every new instance replaces the manager that all
 * instances read.
 */
public class WifiInfoHelper {
    public static WifiManager wifiManager;

    public WifiInfoHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
    }

    /**
     * Returns null until a constructor has run and produced a non-null manager.
     */
    public WifiInfo getConnectionInfo() {
        WifiManager wifiManager2 = wifiManager;
        if (wifiManager2 != null) {
            return wifiManager2.getConnectionInfo();
        }
        return null;
    }
}

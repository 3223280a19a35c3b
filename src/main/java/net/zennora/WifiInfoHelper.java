/*
 * Reads the current Wi-Fi connection info from the system WifiManager. The constructor stores the
 * manager in a static field, so every instance uses the one from the latest construction, and
 * getConnectionInfo returns null while it is unset.
 */
package net.zennora;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiInfoHelper {
    public static WifiManager wifiManager;

    public WifiInfoHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public WifiInfo getConnectionInfo() {
        if (wifiManager != null) {
            return wifiManager.getConnectionInfo();
        }
        return null;
    }
}

/*
 * Puts a connection into Robolectric's WifiManager shadow and checks that WifiInfoHelper's
 * getConnectionInfo returns it with SSID, BSSID and signal level intact.
 */
package net.zennora;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiInfoHelperTest {

    @Test
    public void connectionInfoIsTheConnectedNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setRssi(-50);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        WifiInfo got = new WifiInfoHelper(context).getConnectionInfo();
        // WifiInfo.getSSID returns a UTF-8 name inside double quotes, so HomeNet comes back
        // quoted.
        assertEquals("\"HomeNet\"", got.getSSID());
        assertEquals("00:11:22:33:44:55", got.getBSSID());
        assertEquals(-50, got.getRssi());
    }
}

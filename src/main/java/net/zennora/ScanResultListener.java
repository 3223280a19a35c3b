/*
 * Callback receiving one list of Wi-Fi ScanResult entries per call.
 */
package net.zennora;

import android.net.wifi.ScanResult;

import java.util.List;

public interface ScanResultListener {
    void onScanResults(List<ScanResult> list);
}

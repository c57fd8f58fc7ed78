/*
 * Contract for deciding whether uploads may run. It defines the pause reason codes returned by
 * getPauseReason and a battery threshold in percent, and declares queries for network state,
 * battery state and upload settings.
 */
package com.dorvevo.everalbumapp.stores.upload.connectivity;

public interface ConnectivityMonitor {

    public static int PAUSE_REASON_NETWORK_AND_POWER = 0;
    public static int PAUSE_REASON_NETWORK = 1;
    public static int PAUSE_REASON_POWER = 2;
    public static int PAUSE_REASON_USER = 3;
    public static int MIN_BATTERY_LEVEL = 20;

    public boolean canUpload();

    public int getPauseReason();

    public String getStatusText();

    public boolean isNetworkConnected();

    public boolean isBatteryOk();

    boolean isWifiOrAllowed();
}

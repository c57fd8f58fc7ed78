/*
 * Wraps the platform connectivity service to pass network changes to registered listeners and to
 * report Wi-Fi state. The constructor registers a receiver for CONNECTIVITY_ACTION on the app
 * context. Each broadcast reads the active network and hands it to every listener in the set.
 */
package com.dorvevo.everalbumapp.core.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;

import com.dorvevo.everalbumapp.core.Dorvevo;

import java.util.HashSet;

public class ConnectivityManager {
    
    public static interface OnChangeListener {
        public abstract void onChange(NetworkInfo network);
    }
    
    private android.net.ConnectivityManager conn;
    /**
     * Adding the same listener twice keeps a single entry, and the notification order is not
     * defined.
     */
    private HashSet<OnChangeListener> listeners;
    public Dorvevo dorvevo;
    
    public ConnectivityManager(Dorvevo ea_) {
        dorvevo = ea_;
        conn = (android.net.ConnectivityManager)dorvevo.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        listeners = new HashSet<OnChangeListener>();

        dorvevo.app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c,Intent i) {
                // This is null when no network is active, and listeners receive it as is.
                NetworkInfo info = conn.getActiveNetworkInfo();
                for (OnChangeListener l : listeners) { l.onChange(info); }
            }
        }, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        
    }
    
    public void addListener(OnChangeListener l) {
        listeners.add(l);
    }

    public void removeListener(OnChangeListener l) {
        listeners.remove(l);
    }
    
    public boolean wifiAvailable() {
        // Only the connected state of the Wi-Fi network is reported, not whether it is the active
        // network.
        return conn.getNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI).isConnected();
    }
}

/*
 * Measures the wall time from start to complete and logs it with the process's private dirty
 * memory, the device's free memory and the app's network traffic. Runs that take no longer than
 * the clip threshold are not logged. The constructor starts the timer, and a run logs at most once
 * until start is called again.
 */
package com.dorvevo.everalbumapp.core;

import android.app.ActivityManager;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Debug;
import android.util.Log;

import java.util.Date;

/*
 * Handy little logging class that give you the basic info in a centralized
 * way so that it is easy for you in the device logs to pick out where
 * memory loss is coming.
 */

public class TimeTest {
    
    String name;
    Date start;
    Date complete;
    boolean consumed;
    float clip;
    
    private Context context;
    
    public TimeTest(Context context, String name) {
        this.name = name;
        this.context = context;
        start();
    }
    
    public void start() {
        start = new Date();
        consumed = false;
    }
    
    public void complete() {
        if (!consumed) {
            complete = new Date();
            float t = ((float) (complete.getTime() - start.getTime())) / 1000;
            // Logs only when the elapsed seconds exceed clip, which defaults to 0. consumed is set
            // only after logging, so a call that comes in under the threshold leaves the timer
            // open for a later complete; with clip 0.5 and 0.3 s elapsed, nothing is logged yet.
            if (!(t <= clip)) {
                Log.d("utoh", "<TIME_TEST> " + name + " (" + t + " seconds, " + stats() + ")");
                consumed = true;
            }
        }
    }
    
    public void setClip(float clip) {
        this.clip = clip;
    }
    
    public static float beginDataTrans = 0;
    private String stats() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);

        int[] pid = { android.os.Process.myPid() }; 
        Debug.MemoryInfo[] mis = activityManager.getProcessMemoryInfo(pid);
        String appMemory = "";
        if (mis.length > 0) {
            appMemory = "app memory: "+(mis[0].getTotalPrivateDirty()/1024)+"MB";
        }
        
        float dataTrans = 0;
        dataTrans += ((float) TrafficStats.getUidRxBytes(context.getApplicationInfo().uid));
        dataTrans += ((float) TrafficStats.getUidTxBytes(context.getApplicationInfo().uid));
        dataTrans /= 1048576;
        
        // The first call records the app's received plus sent megabytes as a baseline shared by
        // every instance, and later reports show traffic since then. A zero reading leaves the
        // baseline unset, so the next call sets it again.
        if (beginDataTrans == 0) {
            beginDataTrans = dataTrans;
        }
        
        dataTrans -= beginDataTrans;
        
        double availMem = mi.availMem / 1048576D;
        // Traffic is rounded to two decimals, so 3.14159 MB prints as 3.14.
        return appMemory + ", remaining memory: " + Math.round(availMem) +
                "MB, device transferred: " + ((float) Math.round(dataTrans * 100.0)/100.0) + "MB";
    }
    
    public static TimeTest feedPopulated;
    public static TimeTest indexingFinished;
}

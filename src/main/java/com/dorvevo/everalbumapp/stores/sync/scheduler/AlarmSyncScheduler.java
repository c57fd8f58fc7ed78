/*
 * Turns each sync step request into a broadcast Intent aimed at SyncWorkerBroadcastReceiver, with
 * one action string per step. Only a local sync with zero delay is broadcast directly. Every other
 * request, and any delayed local sync, goes through scheduleIntent, which wraps the Intent in a
 * PendingIntent and hands it to AlarmManager as a wall-clock wakeup alarm.
 */
package com.dorvevo.everalbumapp.stores.sync.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dorvevo.everalbumapp.stores.sync.SyncWorkerBroadcastReceiver;

/**
 * This class provides an implementation of SyncScheduler which sends broadcast intents to SyncWorkerBroadcastReceiver,
 * using AlarmManager to deliver them.
 */
public class AlarmSyncScheduler implements SyncScheduler {

  private final Context context;
  private final AlarmManager alarmManager;

  public AlarmSyncScheduler(Context context) {
    this.context = context;
    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
  }

  @Override
  public void scheduleLocalSync(long delay) {
    Intent intent = new Intent(context, SyncWorkerBroadcastReceiver.class);
    intent.setAction("com.dorvevo.everalbumapp.stores.sync.SyncWorkerBroadcastReceiver.INTENT_ACTION_LOCAL_SYNC");

    // A zero delay skips AlarmManager and sends the broadcast at once, so no PendingIntent with
    // this step's request code is created or replaced.
    if (delay == 0) {
      context.sendBroadcast(intent);
      return;
    }

    // Any other delay, negative included, becomes an alarm at now plus delay; a trigger time
    // already in the past fires as soon as AlarmManager handles it.
    scheduleIntent(intent, 42, delay);
  }

  @Override
  public void requestAllMemorables() {
    Intent intent = new Intent(context, SyncWorkerBroadcastReceiver.class);
    intent.setAction("com.dorvevo.everalbumapp.stores.sync.SyncWorkerBroadcastReceiver.INTENT_ACTION_GET_ALL_MEMORABLES");
    // Unlike scheduleLocalSync, a zero delay here still goes through AlarmManager, so delivery
    // waits on the alarm rather than a direct broadcast.
    scheduleIntent(intent, 43, 0);
  }

  @Override
  public void uploadMemorables() {
    Intent intent = new Intent(context, SyncWorkerBroadcastReceiver.class);
    intent.setAction("com.dorvevo.everalbumapp.stores.sync.SyncWorkerBroadcastReceiver.INTENT_ACTION_UPLOAD_MEMORABLES");
    scheduleIntent(intent, 44, 0);
  }

  @Override
  public void syncAllAlbums() {
    Intent intent = new Intent(context, SyncWorkerBroadcastReceiver.class);
    intent.setAction("com.dorvevo.everalbumapp.stores.sync.SyncWorkerBroadcastReceiver.INTENT_ACTION_ALL_ALBUMS");
    scheduleIntent(intent, 45, 0);
  }

  @Override
  public void importSources() {
    Intent intent = new Intent(context, SyncWorkerBroadcastReceiver.class);
    intent.setAction("com.dorvevo.everalbumapp.stores.sync.SyncWorkerBroadcastReceiver.INTENT_ACTION_IMPORT_SOURCES");
    scheduleIntent(intent, 46, 0);
  }

  @Override
  public void updateUser() {
    Intent intent = new Intent(context, SyncWorkerBroadcastReceiver.class);
    intent.setAction("com.dorvevo.everalbumapp.stores.sync.SyncWorkerBroadcastReceiver.INTENT_ACTION_UPDATE_USER");
    scheduleIntent(intent, 47, 0);
  }

  /**
   * Each caller passes its own request code, so the six steps map to separate PendingIntents.
   * Calling the same step again while its alarm is pending matches the existing PendingIntent, and
   * set replaces the earlier alarm instead of adding a second.
   */
  private void scheduleIntent(Intent intent, int pendingIntentRequestCode, long delay) {
    // Wall-clock time, to match RTC_WAKEUP; for example a delay of 30000 puts the alarm 30 seconds
    // after the current time.
    long triggerTime = System.currentTimeMillis() + delay;
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, pendingIntentRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
  }
}

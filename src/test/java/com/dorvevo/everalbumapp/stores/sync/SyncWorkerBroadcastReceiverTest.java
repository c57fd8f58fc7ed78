/*
 * Each of six AlarmSyncScheduler requests is run on Robolectric's application. The saved Intent of
 * the alarm that the request schedules is handed straight to a new SyncWorkerBroadcastReceiver,
 * and the test then checks which job service is pending in the JobScheduler. Three arrays
 * (requests, service classes and job ids) are matched by index, so reordering one without the
 * others breaks every pairing after that point.
 */
package com.dorvevo.everalbumapp.stores.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.dorvevo.everalbumapp.stores.sync.scheduler.AlarmSyncScheduler;
import com.dorvevo.everalbumapp.stores.sync.services.AllAlbumsIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.GetAllMemorablesIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.ImportSourcesIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.LocalSyncIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.UpdateUserIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.UploadMemorablesIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Each request of the alarm scheduler reaches the sync receiver, which queues the matching job
 * service.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncWorkerBroadcastReceiverTest {

    @Test
    public void eachScheduledActionQueuesItsJobService() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmSyncScheduler scheduler = new AlarmSyncScheduler(app);
        // The shadow only records alarms and never fires them, so the loop delivers each one by
        // hand.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // scheduleLocalSync takes a long argument, so it is wrapped in a lambda; the other
        // requests fit Runnable as method references.
        Runnable[] requests = {
                () -> scheduler.scheduleLocalSync(30000L),
                scheduler::requestAllMemorables,
                scheduler::uploadMemorables,
                scheduler::syncAllAlbums,
                scheduler::importSources,
                scheduler::updateUser};
        Class<?>[] services = {
                LocalSyncIntentService.class,
                GetAllMemorablesIntentService.class,
                UploadMemorablesIntentService.class,
                AllAlbumsIntentService.class,
                ImportSourcesIntentService.class,
                UpdateUserIntentService.class};
        // Paired by index: for example, i = 3 runs syncAllAlbums and expects
        // AllAlbumsIntentService pending under id 104.
        int[] jobIds = {101, 102, 103, 104, 105, 106};

        for (int i = 0; i < requests.length; i++) {
            requests[i].run();
            // The alarm's PendingIntent keeps the broadcast Intent it was built from; passing that
            // Intent to onReceive stands for the system delivering the alarm.
            Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
            new SyncWorkerBroadcastReceiver().onReceive(app, fired);

            // JobScheduler.getPendingJob returns null for an unknown id, so a job that was never
            // queued fails on the next line with a NullPointerException rather than an assertion
            // message.
            JobInfo job = jobs.getPendingJob(jobIds[i]);
            assertEquals(services[i].getName(), job.getService().getClassName());
        }
    }
}

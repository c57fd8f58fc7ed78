package com.dorvevo.everalbumapp.stores.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.support.v4.app.JobIntentService;

import com.bumptech.glide.Glide;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.dorvevo.everalbumapp.stores.upload.connectivity.EnvironmentChangeBroadcastReceiver;
import com.dorvevo.everalbumapp.testing.MainLooper;
import com.dorvevo.everalbumapp.testing.OffMain;
import com.dorvevo.everstore.database.MemorableTables;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.stubserver.StubServerRule;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * New photos in the device's media store go the app's whole way to the server: the media observer
 * asks for a local sync, the sync jobs store the photos and give them server ids, and the upload
 * service sends their files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.dorvevo.everalbumapp.HostDorvevoApp.class)
public class UploadPipelineTest {
    @ClassRule
    public static final StubServerRule server = new StubServerRule();
    private static int users;

    private DorvevoApp context;
    private AppComponent app;
    private EvernetApi api;
    private Service notifications;
    private Service uploads;

    /**
     * Logged in, with the media store and the upload services running as the app starts them; the
     * system's binder for each bound service is the one the service hands out. The test holds the
     * services, as the system holds those it runs: their message handlers hold them only weakly.
     */
    @Before
    public void startUploadServices() {
        context = DorvevoApp.getInstance();
        app = DorvevoApp.getAppComponent();
        api = app.getHttpApiClient();
        CurrentUser user = api.register(new RegistrationRequest("Ada", "L", "ada" + (++users) + "@mail.example", "secret-1"))
                .toBlocking().single();
        app.userStore().setUser(user);
        ShadowApplication shadowApp = shadowOf(context);
        shadowApp.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        // The platform tells a changed URI's observers and those of the URIs below it; Robolectric
        // tells only the first. The upload service's query observes memorables/upload, so the
        // store's changes to memorables are passed down to it.
        final Uri memorables = MemorableTables.MemorableTable.getContentUri();
        context.getContentResolver().registerContentObserver(memorables, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if (!"upload".equals(uri.getLastPathSegment())) {
                    context.getContentResolver().notifyChange(memorables.buildUpon().appendPath("upload").build(), null);
                }
            }
        });

        notifications = Robolectric.buildService(UploadAssetsNotificationService.class).create().get();
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(new Intent(context, UploadAssetsNotificationService.class),
                new ComponentName(context, UploadAssetsNotificationService.class), notifications.onBind(null));
        uploads = Robolectric.buildService(UploadAssetsService.class).create().get();
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(new Intent(context, UploadAssetsService.class),
                new ComponentName(context, UploadAssetsService.class), uploads.onBind(null));
        // The app has started the upload service for the logged-in user; it starts the observer.
        boolean observing = false;
        for (Intent started; (started = shadowApp.getNextStartedService()) != null; ) {
            String name = started.getComponent() == null ? null : started.getComponent().getClassName();
            if (UploadAssetsService.class.getName().equals(name)) {
                uploads.onStartCommand(started, 0, 1);
            } else if (MediaObserverService.class.getName().equals(name) && !observing) {
                Robolectric.buildService(MediaObserverService.class, started).create().startCommand(0, 1);
                observing = true;
            }
        }
        assertTrue(observing);
    }

    /**
     * The upload notifications' thumbnails load on Glide's threads, which outlive the test: their
     * answers land on the main looper before the test ends, not in the next test's set-up.
     */
    @After
    public void awaitThumbnails() throws Exception {
        Object engine = ReflectionHelpers.getField(Glide.get(context), "engine");
        MainLooper.until(() -> ReflectionHelpers.<Map<?, ?>>getField(engine, "jobs").isEmpty());
    }

    private void setNetwork(int type) {
        NetworkInfo network = type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    /**
     * The system's part of the sync: due alarms fire, and the jobs they queue run on a worker
     * thread, until no alarm is left.
     */
    private void runSync() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            if (alarm != null) {
                alarm.operation.send();
                shadowOf(Looper.getMainLooper()).idle();
            }
            List<JobInfo> pending = jobs.getAllPendingJobs();
            if (alarm == null && pending.isEmpty()) {
                return;
            }
            for (JobInfo job : pending) {
                jobs.cancel(job.getId());
                Class<? extends Service> type = Class.forName(job.getService().getClassName()).asSubclass(Service.class);
                Service service = Robolectric.buildService(type).create().get();
                offMain(() -> work.invoke(service, new Intent()));
            }
        }
    }

    private static <T> T offMain(Callable<T> task) throws Exception {
        T result = OffMain.call(task);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /**
     * The upload runs on its own thread, and a step may queue the next job from there: the sync is
     * run until the store holds count assets.
     */
    private List<Memorable> uploaded(int count) throws Exception {
        List<Memorable> stored = null;
        for (int i = 0; i < 600; i++) {
            runSync();
            stored = offMain(() -> app.storeQueries().getLocalMemorablesWithActiveAsset().toBlocking().first());
            if (stored.size() >= count) {
                break;
            }
            Thread.sleep(50);
        }
        return stored;
    }

    @Test
    public void twoNewPhotosReachTheServer() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        File camera = new File(context.getFilesDir(), "DCIM/Camera");
        FakeMediaProvider.addPhoto(context, new File(camera, "a.gif"), 1577934245000L);
        FakeMediaProvider.addPhoto(context, new File(camera, "b.gif"), 1577934246000L);

        runSync();

        List<Memorable> stored = uploaded(2);
        assertEquals(2, stored.size());
        for (Memorable photo : stored) {
            byte[] onDevice = Files.readAllBytes(new File(photo.getLocalAssetUrl()).toPath());
            assertArrayEquals(onDevice, api.getStream(photo.getMemorableId()).body().bytes());
        }
    }

    /**
     * After a first scan, a photo and a video copied onto the device (taken in 2020, modified now)
     * are found by the next scan and reach the server (the photo's file too; the free plan sends
     * no video's file); a new row whose times both lie before the first scan is not scanned.
     */
    @Test
    public void mediaCopiedWithAnOldCaptureDateAfterAScanReachTheServer() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        File camera = new File(context.getFilesDir(), "DCIM/Camera");
        FakeMediaProvider.addPhoto(context, new File(camera, "a.gif"), 1577934245000L);
        FakeMediaProvider.addMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new File(camera, "a.mp4"),
                1577934246000L, 1577934246L);
        assertEquals(1, uploaded(1).size());

        long now = System.currentTimeMillis() / 1000;
        FakeMediaProvider.addMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File(camera, "b.gif"),
                1577934247000L, now);
        FakeMediaProvider.addMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new File(camera, "b.mp4"),
                1577934248000L, now);
        FakeMediaProvider.addPhoto(context, new File(camera, "c.gif"), 1577934249000L);

        assertEquals(2, uploaded(2).size());
        long userId = app.userStore().getUser().getId();
        List<Long> captured = new ArrayList<>();
        for (JsonObject memorable : server.records("Memorable")) {
            if (memorable.get("user_id").getAsLong() == userId) {
                captured.add(memorable.get("captured_at").getAsLong());
            }
        }
        Collections.sort(captured);
        assertEquals(Arrays.asList(1577934245L, 1577934246L, 1577934247L, 1577934248L), captured);
    }

    private boolean waitingForTheEnvironment() {
        return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context,
                EnvironmentChangeBroadcastReceiver.class)) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    /** The upload runs on its own thread: the main looper is run until it has stopped. */
    private void awaitInterruption() throws Exception {
        for (int i = 0; i < 600 && !waitingForTheEnvironment(); i++) {
            runSync();
            Thread.sleep(50);
        }
        assertTrue(waitingForTheEnvironment());
    }

    @Test
    public void withNoNetworkTheUploadWaitsUntilTheNetworkComesBack() throws Exception {
        setNetwork(-1);
        FakeMediaProvider.addPhoto(context, new File(context.getFilesDir(), "DCIM/Camera/a.gif"), 1577934245000L);

        runSync();
        awaitInterruption();
        assertEquals(0, offMain(() -> app.storeQueries().getLocalMemorablesWithActiveAsset().toBlocking().first()).size());

        setNetwork(ConnectivityManager.TYPE_WIFI);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertEquals(1, uploaded(1).size());
        assertFalse(waitingForTheEnvironment());
    }

    /**
     * The upload notification once the thumbnail of the asset it shows has loaded (or failed to);
     * it is taken down, so the next one can be told apart.
     */
    private Notification shown() throws Exception {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 600 && shadowOf(manager).getNotification(UploadNotificationHelper.NOTIFICATION_ID) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Notification shown = shadowOf(manager).getNotification(UploadNotificationHelper.NOTIFICATION_ID);
        manager.cancelAll();
        return shown;
    }

    /** A progress message as the upload service sends it to the notification service. */
    private void report(int what, long memorableId) throws Exception {
        Message message = Message.obtain(null, what);
        Bundle data = new Bundle();
        data.putInt("current_upload_position", 1);
        data.putInt("total_upload_count", 1);
        data.putInt("queue_size", 1);
        data.putLong("memorable_in_pipeline", memorableId);
        message.setData(data);
        new Messenger(notifications.onBind(null)).send(message);
    }

    @Test
    public void theNotificationPausesTheUploadAndResumesIt() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // The services' own foreground notification (the same id) is not the upload's.
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        report(1, 7L);
        Notification progress = shown();
        assertEquals(context.getString(R.string.backup_in_progress), shadowOf(progress).getContentTitle().toString());

        progress.actions[0].actionIntent.send();
        FakeMediaProvider.addPhoto(context, new File(context.getFilesDir(), "DCIM/Camera/a.gif"), 1577934245000L);
        runSync();
        awaitInterruption();
        assertEquals(0, offMain(() -> app.storeQueries().getLocalMemorablesWithActiveAsset().toBlocking().first()).size());

        report(2, 7L);
        Notification paused = shown();
        assertEquals(context.getString(R.string.backup_paused), shadowOf(paused).getContentTitle().toString());
        assertEquals(context.getString(R.string.backup_notification_resume), paused.actions[0].title.toString());

        paused.actions[0].actionIntent.send();
        assertEquals(1, uploaded(1).size());
    }
}

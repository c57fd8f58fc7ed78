package com.dorvevo.everalbumapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dorvevo.stubserver.HostSetting;
import com.dorvevo.stubserver.StubApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command (not part of the test run): starts the stub API server, points the
 * app at it, starts the app from its manifest's launcher under Robolectric and follows the
 * screens it opens, printing each one.
 * mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static StubApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubApiServer.start(0);
        System.setProperty(HostSetting.PROPERTY, server.getUrl());
        System.out.println("Stub API server: " + server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        Intent next = launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        for (int screens = 0; next != null && screens < 5; screens++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            System.out.println("Screen: " + cls.getName());
            // the screen may route from a store's answer on a background thread: wait for it
            next = null;
            for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper();
                next = shadowOf(activity).getNextStartedActivity();
                if (next == null) Thread.sleep(50);
            }
            if (next != null && next.getComponent() == null) {
                System.out.println("Leaves the app: " + next);
                next = null;
            }
        }
    }
}

/*
 * Covers the app lock in two tests. The first registers an account, walks from general settings to
 * security settings, turns the passcode on, and enters 1234 twice on the setup screen. It then
 * hands back the OK result, stops and restarts the general settings screen, and expects
 * AppLockActivity to start, where 1235 is refused and 1234 finishes with RESULT_OK. The second
 * stores an encrypted passcode and the fingerprint lock flag in preferences, opens the lock,
 * checks the animated fingerprint icon, switches to passcode entry and touches 1, 2, 3, 4. Every
 * click in the first test goes through click, which resets ButterKnife's debounce flag and then
 * idles the looper.
 */
package com.dorvevo.everalbumapp.security.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.dorvevo.everalbumapp.security.settings.SecuritySettingsActivity;
import com.dorvevo.everalbumapp.security.settings.setup_app_lock.SetupAppLockActivity;
import com.dorvevo.everalbumapp.settings.GeneralSettingsActivity;
import com.dorvevo.everalbumapp.testing.Screens;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.stubserver.StubServerRule;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * A passcode set in the security settings is asked for when the app comes back to the front: a
 * wrong one is refused and the right one lets the user in. With fingerprint lock on, the lock
 * shows the fingerprint icon and still takes the passcode.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockActivityTest {
    /**
     * Used only by the first test, for registration.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    private static void enableClicks() throws Exception {
        // ButterKnife ignores a click while it still debounces one made earlier in the JVM.
        Field debouncing = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is static, so setBoolean takes null as its target; if the field is absent,
        // getDeclaredField throws NoSuchFieldException and the test fails.
        debouncing.setAccessible(true);
        debouncing.setBoolean(null, true);
    }

    private static void click(Activity activity, int id) throws Exception {
        // The debounce flag is reset before every click, not once per test.
        enableClicks();
        activity.findViewById(id).performClick();
        // ButterKnife takes the next click once the main looper has run.
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity activity, String digits) throws Exception {
        // Indexed by digit value, so '7' minus '0' gives 7 and selects R.id.button7; a non-digit
        // such as 'a' gives 49 and throws ArrayIndexOutOfBoundsException.
        int[] buttons = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
                R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};
        for (char digit : digits.toCharArray()) {
            click(activity, buttons[digit - '0']);
        }
    }

    @Test
    public void aPasscodeSetInSecuritySettingsIsAskedForWhenTheAppReturns() throws Exception {
        AppComponent app = DorvevoApp.getAppComponent();
        // The blocking registration stores a signed-in user before any settings screen is built.
        app.userStore().setUser(app.getHttpApiClient()
                .register(new RegistrationRequest("Ada", "L", "ada@mail.example", "secret-1")).toBlocking().single());

        ActivityController<GeneralSettingsActivity> general = Robolectric.buildActivity(GeneralSettingsActivity.class).setup();
        click(general.get(), R.id.fingerprint_and_passcode);
        // The security screen is built from the intent the general settings click started.
        ActivityController<SecuritySettingsActivity> security = Robolectric.buildActivity(SecuritySettingsActivity.class,
                shadowOf(general.get()).getNextStartedActivity()).setup();
        click(security.get(), R.id.passcode_enabled);
        // Security settings starts the setup screen for a result, which is handed back by hand
        // below.
        ShadowActivity.IntentForResult setupIntent = shadowOf(security.get()).getNextStartedActivityForResult();
        ActivityController<SetupAppLockActivity> setup = Robolectric.buildActivity(SetupAppLockActivity.class,
                setupIntent.intent).setup();
        // Gives the setup screen 300 ms of looper time to show its keypad before typing.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        type(setup.get(), "1234");
        // One second of looper time between the first entry and the confirmation entry.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        type(setup.get(), "1234");
        // Waits up to ten wall-clock seconds, moving the looper 100 ms per pass, for setup to
        // finish.
        for (long end = System.currentTimeMillis() + 10000; !setup.get().isFinishing() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(setup.get()).getResultCode());
        setup.pause().stop().destroy();
        // The OK result is given back to security settings, and the switch must then read checked.
        shadowOf(security.get()).receiveResult(setupIntent.intent, Activity.RESULT_OK, null);
        assertTrue(((android.widget.CompoundButton) security.get().findViewById(R.id.passcode_enabled)).isChecked());

        // The app goes to the background and comes back.
        security.pause().stop();
        // Both screens are stopped, as when the app goes to the background.
        general.pause().stop();
        // Lets some wall-clock time pass between the stop and the restart.
        Thread.sleep(5);
        // Restarting general settings is what must start the lock screen.
        general.start();
        Intent lock = shadowOf(general.get()).getNextStartedActivity();
        assertEquals(AppLockActivity.class.getName(), lock.getComponent().getClassName());

        AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class, lock).setup().get();
        type(activity, "1235");
        // A wrong code keeps the lock open and shows passcode_error in the subtitle.
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.passcode_error),
                ((TextView) activity.findViewById(R.id.subtitle)).getText().toString());

        type(activity, "1234");
        // The right code finishes the lock with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void withFingerprintLockOnTheLockShowsTheFingerprintAndTheRightPasscodeLetsTheUserIn() throws Exception {
        // As the passcode setup and the fingerprint setup leave the lock settings.
        AppComponent app = DorvevoApp.getAppComponent();
        // The passcode is stored as the key store's encrypted form of 1234, which the typed digits
        // are later checked against.
        app.appPreferences().setPasscode(app.encryptedKeyStore().encrypt("1234"));
        app.appPreferences().setFingerprintLockEnabled(true);

        AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class,
                AppLockActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        ImageView fingerprint = activity.findViewById(R.id.fingerprint);
        assertTrue(fingerprint.isShown());
        // The fingerprint icon must be an animated vector drawable, not a static image.
        assertTrue(fingerprint.getDrawable() instanceof AnimatedVectorDrawableCompat);

        // Reset here because Screens.touch does not go through the click helper.
        enableClicks();
        Screens.touch(activity.findViewById(R.id.use_passcode));
        // Two seconds of looper time for the switch from the fingerprint view to the keypad.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The four digits are touched with no idle between them, and the lock must be finishing
        // right after.
        for (int id : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.button4}) {
            Screens.touch(activity.findViewById(id));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}

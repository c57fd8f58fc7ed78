package com.dorvevo.everalbumapp.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dorvevo.coordinator.BasePresenter;
import com.dorvevo.coordinator.Coordinator;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.config.OnboardingStrings;
import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.onboarding.backup.backup_preferences.BackupPreferenceCoordinator;
import com.dorvevo.everalbumapp.onboarding.backup.single_import.SingleImportCoordinator;
import com.dorvevo.stubserver.StubServerRule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * A new user's whole walk from the launcher: the introduction, sign-up with a name, an email and
 * a password, every onboarding step in the settings' order (the fingerprint step left out, as the
 * device has no fingerprint hardware; backup over wifi and cellular chosen), then Home.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserWalkTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    private static Intent nextStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private static <T extends Activity> ActivityController<T> open(Intent intent, Class<T> cls) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view != null && view.isShown() && view.isEnabled()) {
            view.performClick();
        }
    }

    private static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        if (field.getText().length() == 0) {
            field.setText(text);
        }
    }

    /** Presses the button by which the shown step goes on; steps without one go on by themselves. */
    private static void drive(Activity activity, Coordinator step) {
        if (step instanceof BasePresenter) { // steps with inner steps: sign-up and passcode
            if (activity.findViewById(R.id.first_name_text) != null) {
                type(activity, R.id.first_name_text, "Ada");
                type(activity, R.id.last_name_text, "Lovelace");
                click(activity, R.id.next);
            } else if (activity.findViewById(R.id.email_text) != null) {
                type(activity, R.id.email_text, "walk@mail.example");
                click(activity, R.id.next);
            } else if (activity.findViewById(R.id.password_text) != null) {
                type(activity, R.id.password_text, "secret1");
                click(activity, R.id.sign_up);
            } else { // the passcode's steps: create, then confirm, one digit a look
                click(activity, R.id.button1);
            }
        } else if (step instanceof SingleImportCoordinator) {
            click(activity, R.id.skip);
        } else if (step instanceof BackupPreferenceCoordinator) {
            click(activity, R.id.wifi_and_cellular);
            click(activity, R.id.next);
        } else if (step != null) {
            click(activity, R.id.next);
        }
    }

    @Test
    public void signUpWalksEveryStepInTheSettingsOrderToHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the full list of the settings, with the fingerprint and passcode steps
        DorvevoApp.getAppComponent().appSettings().setStepNames(OnboardingStrings.SIGN_UP_STEPS);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();

        ActivityController<IntroductionActivity> introduction = open(nextStarted(), IntroductionActivity.class);
        introduction.get().findViewById(R.id.sign_up_button).performClick();
        ActivityController<OnboardingActivity> controller = open(nextStarted(), OnboardingActivity.class);
        introduction.pause().stop(); // covered by onboarding, as on a device
        OnboardingActivity onboarding = controller.get();
        OnboardingNavigator navigator = ReflectionHelpers.getField(onboarding.presenter, "navigator");

        List<String> shown = new ArrayList<>();
        Intent home = null;
        for (long end = System.currentTimeMillis() + 60000; home == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            // a step that ends by itself (tagging, with no faces found) may pass between two looks
            while (shown.size() <= navigator.stepIndex && shown.size() < navigator.steps.size()) {
                shown.add(navigator.steps.get(shown.size()));
            }
            drive(onboarding, navigator.current());
            home = shadowOf(app).getNextStartedActivity();
        }

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // the upgrade step needs a social sign-in, and the fingerprint step hardware the device lacks
        List<String> expected = new ArrayList<>(DorvevoApp.getAppComponent().appSettings().getOnboardingSteps());
        expected.remove(OnboardingNavigator.Step.upgrade.name());
        expected.remove(OnboardingNavigator.Step.fingerprint.name());
        assertEquals(expected, shown);
        assertTrue(DorvevoApp.getAppComponent().appPreferences().hasPasscode());
        // the backup choice is kept as chosen
        assertTrue(DorvevoApp.getAppComponent().appPreferences().isCellularUploadEnabled());
        Response signIn = new OkHttpClient().newCall(new Request.Builder().url(server.getUrl() + "/users/sign_in.json")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"email\":\"walk@mail.example\",\"password\":\"secret1\"}")).build()).execute();
        assertTrue(signIn.body().string(), signIn.isSuccessful());
        controller.pause().stop().destroy();
        introduction.destroy();
    }
}

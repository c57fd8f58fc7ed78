/*
 * Robolectric tests drive the settings screens against one stub server shared by the whole class.
 * Each test signs a user in through the HTTP client and builds the screen under test. It then
 * clicks or touches views and checks the intents the shadow activity recorded, the views' state,
 * or what the server and the stores report afterwards. Anything that finishes after background
 * work is awaited the same way throughout: the main looper is idled in short slices while a
 * condition is polled, for at most ten seconds. Every click goes through click, which clears
 * ButterKnife's static debounce first, so repeated clicks in one JVM are not lost.
 */
package com.dorvevo.everalbumapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.LauncherActivity;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.dorvevo.everalbumapp.onboarding.IntroductionActivity;
import com.dorvevo.everalbumapp.security.settings.setup_app_lock.SetupAppLockActivity;
import com.dorvevo.everalbumapp.settings.debug.DebugConsoleActivity;
import com.dorvevo.everalbumapp.settings.debug.DebugConsoleFragment;
import com.dorvevo.everalbumapp.settings.debug.DebugFreeSpaceFragment;
import com.dorvevo.everalbumapp.settings.debug.DebugUploadSyncFragment;
import com.dorvevo.everalbumapp.settings.debug.DebugUserInfoFragment;
import com.dorvevo.everalbumapp.testing.Screens;
import com.dorvevo.evernet.request.LoginRequest;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.stubserver.StubServerRule;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Settings open for the signed-in user and lead on to the general settings, and from there to the
 * account's deactivation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.dorvevo.everalbumapp.HostDorvevoApp.class)
public class SettingsActivityTest {
    /**
     * Declared as a class rule, so one server runs for every test in the class; each test
     * therefore registers its own email address.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    /**
     * Registers a new account and blocks until the server returns the user, then makes it the
     * current user so screens built afterwards find a signed-in session. The password is the one
     * that later tests use to log the same account in again.
     */
    private static CurrentUser signIn(String email) {
        AppComponent app = DorvevoApp.getAppComponent();
        CurrentUser user = app.getHttpApiClient().register(new RegistrationRequest("Ada", "L", email, "secret-1"))
                .toBlocking().single();
        app.userStore().setUser(user);
        return user;
    }

    private static void click(View view) throws Exception {
        // ButterKnife ignores a click while it still debounces one made earlier in the JVM.
        Field debouncing = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debouncing.setAccessible(true);
        debouncing.setBoolean(null, true);
        view.performClick();
    }

    /** Touches the view at its centre through its window, once scrolled into sight. */
    private static void touch(View view) {
        // The requested rectangle is the view's own bounds, so a scrolling parent brings it into
        // sight; idling the looper lets that scroll apply, so the window-level touch lands where
        // the view now sits.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        Screens.touch(view);
    }

    /** Runs the main looper until the screen starts another one, for up to ten seconds. */
    private static Intent nextStarted(Activity activity) throws Exception {
        // Each pass runs queued main-thread work for up to 100 ms and then sleeps 20 ms, giving
        // background work time to post back. After ten seconds it returns null; callers
        // dereference the result at once, so a timeout fails the test with a NullPointerException.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void theGeneralSettingsButtonOpensGeneralSettings() throws Exception {
        signIn("ada@mail.example");

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.general_setting_button));

        // getNextStartedActivity hands back the intent the settings screen recorded when the
        // button started the general settings.
        assertEquals(GeneralSettingsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds an item owned by userId; the quick hash "q" + id keeps each item's hash distinct, and
     * the id is set on the built object.
     */
    private static Memorable photo(long id, long userId) {
        Memorable photo = new Memorable.Builder().setMemorableType("Item").setUserId(userId).setCapturedAt(1577934245000L)
                .setOriginalAssetQuickHash("q" + id).build();
        photo.setMemorableId(id);
        return photo;
    }

    @Test
    public void settingsCountTheUsersPhotosAndGeneralSettingsChangeTheUploadSettings() throws Exception {
        final CurrentUser user = signIn("count@mail.example");
        // The insert runs on its own thread and join waits for it, so the rows exist before the
        // screen is built. Items 1 and 2 belong to the user and item 3 to user id + 1, so the
        // count expected below is 2.
        Thread insert = new Thread(() -> DorvevoApp.getAppComponent().storeQueries().insertAlbums(
                Arrays.asList(photo(1, user.getId()), photo(2, user.getId()), photo(3, user.getId() + 1))));
        insert.start();
        insert.join();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView photos = settings.findViewById(R.id.profile_view_counts_photos);
        // The count arrives asynchronously, so the looper is idled until the text reads "2" or ten
        // seconds pass; the assertion after the loop reports a timeout.
        for (long end = System.currentTimeMillis() + 10000; !"2".equals(photos.getText().toString())
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("2", photos.getText().toString());
        // The name shown is the registered first and last names joined by a space.
        assertEquals("Ada L", ((TextView) settings.findViewById(R.id.profile_view_name)).getText().toString());

        GeneralSettingsActivity general = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        SwitchCompat cellular = general.findViewById(R.id.allowCellUploadSwitch);
        // Cellular upload starts off, and one click on the switch must turn the stored preference
        // on.
        assertFalse(cellular.isChecked());
        click(cellular);
        assertTrue(DorvevoApp.getAppComponent().appPreferences().isCellularUploadEnabled());
    }

    @Test
    public void biometricConsentIsReadFromTheServerAndWithdrawnThere() throws Exception {
        AppComponent app = DorvevoApp.getAppComponent();
        CurrentUser user = signIn("consent@mail.example");
        // Consent is set on the server, and then the account logs in again so the stored user
        // carries the consent the server now reports; the switch is therefore expected to start
        // checked.
        app.getHttpApiClient().setBiometricConsent(user, true).toBlocking().subscribe();
        app.userStore().setUser(app.getHttpApiClient().login(new LoginRequest("consent@mail.example", "secret-1"))
                .toBlocking().single());

        GeneralSettingsActivity general = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        click(general.findViewById(R.id.biometric_consent_button));
        // The consent screen is built from the intent that the general settings recorded for the
        // button.
        BiometricConsentSettingsActivity consent = Robolectric.buildActivity(BiometricConsentSettingsActivity.class,
                shadowOf(general).getNextStartedActivity()).setup().get();
        SwitchCompat consentSwitch = consent.findViewById(R.id.biometric_consent_switch);
        assertTrue(consentSwitch.isChecked());

        click(consentSwitch);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View loading = consent.findViewById(R.id.loading_overlay);
        // The loading overlay stays visible while the withdrawal runs, so the looper is idled
        // until it hides or ten seconds pass.
        for (long end = System.currentTimeMillis() + 10000; loading.getVisibility() == View.VISIBLE
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertFalse(consentSwitch.isChecked());
        // A fresh login reads the consent value straight from the server, and after the withdrawal
        // that value is "consent_revoked".
        assertEquals("consent_revoked", app.getHttpApiClient()
                .login(new LoginRequest("consent@mail.example", "secret-1")).toBlocking().single().getBiometricConsent());
    }

    @Test
    public void generalSettingsShowTheManifestsVersion() throws Exception {
        signIn("version@mail.example");
        GeneralSettingsActivity general = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        // Idling lets the screen fill in the version before the text is compared with the version
        // string resource formatted with "3.7.77".
        ShadowLooper.idleMainLooper();
        assertEquals(general.getString(R.string.version, "3.7.77"),
                ((TextView) general.findViewById(R.id.app_version)).getText().toString());
    }

    @Test
    public void sevenTapsOnTheVersionOpenTheDebugConsoleAndItsPages() throws Exception {
        signIn("debug@mail.example");
        GeneralSettingsActivity general = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        // Seven clicks on the version row open the console, and the looper is idled after each so
        // every tap is handled before the next.
        for (int tap = 0; tap < 7; tap++) {
            click(general.findViewById(R.id.app_version));
            ShadowLooper.idleMainLooper();
        }
        DebugConsoleActivity console = Robolectric.buildActivity(DebugConsoleActivity.class,
                shadowOf(general).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // The two arrays run in parallel: button i must show page i. Each round starts on the
        // console page and leaves it with a back press, so the check at the top of each later
        // round also confirms that the previous back press returned to the console.
        int[] buttons = {R.id.open_upload_sync_state, R.id.open_user_info, R.id.open_free_space_panel};
        Class<?>[] pages = {DebugUploadSyncFragment.class, DebugUserInfoFragment.class, DebugFreeSpaceFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(DebugConsoleFragment.class, shownPage(console).getClass());
            click(console.findViewById(buttons[i]));
            ShadowLooper.idleMainLooper();
            assertEquals(pages[i], shownPage(console).getClass());
            console.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
    }

    private static Fragment shownPage(DebugConsoleActivity console) {
        // The shown page is the fragment in the activity's content container.
        return console.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void logOutEndsTheSessionAndLeavesForTheLauncher() throws Exception {
        signIn("out@mail.example");
        GeneralSettingsActivity general = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        click(general.findViewById(R.id.logoutContainer));

        // nextStarted polls for the launcher's intent instead of reading it once, because the
        // logout may start the launcher only after looper work.
        assertEquals(LauncherActivity.class.getName(), nextStarted(general).getComponent().getClassName());
        assertTrue(general.isFinishing());
        assertFalse(DorvevoApp.getAppComponent().userStore().isLoggedIn());
    }

    @Test
    public void deactivatingTheAccountRemovesItFromTheServerAndReturnsToTheIntroduction() throws Exception {
        signIn("gone@mail.example");
        GeneralSettingsActivity general = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        click(general.findViewById(R.id.deactivateAccountButton));
        Intent deactivate = shadowOf(general).getNextStartedActivity();
        assertEquals(DeactivateAccountActivity.class.getName(), deactivate.getComponent().getClassName());

        DeactivateAccountActivity activity = Robolectric.buildActivity(DeactivateAccountActivity.class, deactivate)
                .setup().get();
        click(activity.findViewById(R.id.deactivate_account_button));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent launcher = nextStarted(activity);
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Throwable refused = DorvevoApp.getAppComponent().getHttpApiClient()
                .login(new LoginRequest("gone@mail.example", "secret-1")).materialize().toBlocking().first().getThrowable();
        assertTrue(String.valueOf(refused), refused != null);
        // The launcher is started with the intent it received and, with the account gone, it must
        // go on to the introduction.
        LauncherActivity start = Robolectric.buildActivity(LauncherActivity.class, launcher).setup().get();
        assertEquals(IntroductionActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    @Test
    public void thePrivacyAndTermsRowsAndTheIntroductionsLinksOpenTheirPages() throws Exception {
        // The introduction built with biometric_consent_required set to false is the one whose
        // privacy link is touched. A second introduction, built with no extras, supplies the
        // sentence whose links are read below.
        IntroductionActivity introduction = Robolectric.buildActivity(IntroductionActivity.class,
                new Intent().putExtra("biometric_consent_required", false)).setup().get();
        ShadowLooper.idleMainLooper();
        touch(introduction.findViewById(R.id.privacy_policy_link));
        Intent introductionPrivacy = shadowOf(introduction).getNextStartedActivity();
        IntroductionActivity consent = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TextView sentence = consent.findViewById(R.id.gdpr_privacy_policy_1);
        List<Uri> consentLinks = new ArrayList<>();
        // Each URL span is clicked in text order, and each click records a view intent, so
        // consentLinks holds the links in the order they appear in the sentence; the last
        // assertion expects terms first and privacy second.
        for (URLSpan link : ((Spanned) sentence.getText()).getSpans(0, sentence.length(), URLSpan.class)) {
            link.onClick(sentence);
            consentLinks.add(shadowOf(consent).getNextStartedActivity().getData());
        }
        signIn("pages@mail.example");
        GeneralSettingsActivity general = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        touch(general.findViewById(R.id.privacy_policy_link));
        Intent privacy = shadowOf(general).getNextStartedActivity();
        touch(general.findViewById(R.id.tos_link));
        Intent terms = shadowOf(general).getNextStartedActivity();

        // The privacy, terms and introduction links must all open as plain view intents.
        for (Intent page : new Intent[] {privacy, terms, introductionPrivacy}) {
            assertEquals(Intent.ACTION_VIEW, page.getAction());
        }
        assertEquals(Uri.parse("https://support.example/privacy"), privacy.getData());
        assertEquals(Uri.parse("https://support.example/terms"), terms.getData());
        // The introduction's privacy link must open the same page as the one in settings.
        assertEquals(privacy.getData(), introductionPrivacy.getData());
        assertEquals(Arrays.asList(terms.getData(), privacy.getData()), consentLinks);
    }

    @Test
    public void theFingerprintSetupFromSecuritySettingsBuildsAndShowsItsFingerprintIcon() throws Exception {
        // The intent of the security settings' fingerprint switch, which they hide while the
        // fingerprint stand-in reports no hardware; the setup's page is the onboarding fingerprint step's.
        SetupAppLockActivity setup = Robolectric.buildActivity(SetupAppLockActivity.class,
                SetupAppLockActivity.createIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        // Idling for up to two seconds lets the setup show its page and build the icon's animated
        // drawable before it is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        ImageView fingerprint = setup.findViewById(R.id.fingerprint);
        assertTrue(fingerprint.isShown());
        assertTrue(fingerprint.getDrawable() instanceof AnimatedVectorDrawableCompat);
    }
}

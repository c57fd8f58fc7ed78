package com.dorvevo.everalbumapp.security.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.AppComponent;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app lock screen asks for the passcode kept (encrypted) in the preferences: a wrong one is
 * refused and the right one lets the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockActivityTest {

    private static void type(Activity activity, String digits) throws Exception {
        // ButterKnife ignores a click while it still debounces one made earlier in the JVM.
        Field debouncing = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debouncing.setAccessible(true);
        debouncing.setBoolean(null, true);
        int[] buttons = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
                R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};
        for (char digit : digits.toCharArray()) {
            activity.findViewById(buttons[digit - '0']).performClick();
            // ButterKnife takes the next click once the main looper has run.
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aWrongPasscodeIsRefusedAndTheRightOneLetsIn() throws Exception {
        AppComponent app = DorvevoApp.getAppComponent();
        app.appPreferences().setPasscode(app.encryptedKeyStore().encrypt("1234"));

        ActivityController<AppLockActivity> controller = Robolectric.buildActivity(AppLockActivity.class,
                AppLockActivity.createIntent(DorvevoApp.getInstance(), false)).setup();
        AppLockActivity activity = controller.get();

        type(activity, "1235");
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.passcode_error),
                ((TextView) activity.findViewById(R.id.subtitle)).getText().toString());

        type(activity, "1234");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}

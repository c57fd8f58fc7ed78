/*
 * Starts from the introduction's Google login button and catches the for-result start of
 * ContactsPermissionModalActivity. It builds that modal from the caught intent and passes the
 * modal's result back to the introduction with receiveResult. After Allow, the application must
 * start PermissionRequestActivity asking for contacts and then accounts. The Not now path uses a
 * modal built on its own, which must finish with the result code 278.
 */
package com.dorvevo.everalbumapp.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.onboarding.IntroductionActivity;
import com.dorvevo.everalbumapp.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Google sign-in from the introduction first explains contacts in their modal; its allow button
 * goes on to ask for contacts and accounts; its Not now button closes it with the answer the caller
 * ignores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContactsPermissionModalTest {

    @Test
    public void allowInTheModalAsksForContacts() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<IntroductionActivity> intro = Robolectric.buildActivity(IntroductionActivity.class).setup();
        intro.get().findViewById(R.id.google_login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The caught entry holds the intent the introduction sent; receiveResult below is given
        // that same intent.
        ShadowActivity.IntentForResult asked = shadowOf(intro.get()).getNextStartedActivityForResult();
        assertEquals(ContactsPermissionModalActivity.class.getName(), asked.intent.getComponent().getClassName());
        ActivityController<ContactsPermissionModalActivity> modal =
                Robolectric.buildActivity(ContactsPermissionModalActivity.class, asked.intent).setup();
        // The modal's title must show the value held in the app settings.
        assertEquals(DorvevoApp.getAppComponent().appSettings().getContactsModalTitle(), modal.get().title.getText().toString());
        Screens.touch(modal.get().allowButton);
        // Hands back the modal's own result code with no data intent.
        shadowOf(intro.get()).receiveResult(asked.intent, shadowOf(modal.get()).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();

        // Read from the application's shadow, not the introduction's, as the permission screen's
        // start is checked there.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), request.getComponent().getClassName());
        // assertArrayEquals compares element by element, so contacts must come before accounts.
        assertArrayEquals(new String[] {Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS},
                request.getStringArrayExtra("permissions"));
        modal.destroy();
        intro.pause().stop().destroy();
    }

    @Test
    public void notNowInTheModalClosesIt() {
        ActivityController<ContactsPermissionModalActivity> modal =
                Robolectric.buildActivity(ContactsPermissionModalActivity.class).setup();
        // The deny button sits in a dialog, found through the latest dialog Robolectric recorded.
        Screens.touch(ShadowDialog.getLatestDialog().findViewById(R.id.deny_button));

        assertTrue(modal.get().isFinishing());
        // The literal code that Not now must set as the modal's result.
        assertEquals(278, shadowOf(modal.get()).getResultCode());
        modal.destroy();
    }
}

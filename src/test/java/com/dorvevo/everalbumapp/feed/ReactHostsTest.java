/*
 * Checks that the feed tab, the friends tab and the biometric consent screen each show a
 * ReactRootView running the expected JavaScript module. The module name is read through reflection
 * from ReactRootView's private mJSModuleName field.
 */
package com.dorvevo.everalbumapp.feed;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevo.everalbumapp.friends.FriendsFragment;
import com.dorvevo.everalbumapp.friends.RNBiometricConsentActivity;
import com.dorvevo.everalbumapp.HostDorvevoApp;
import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The screens that host React Native components run the component each is named for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class)
public class ReactHostsTest {

    /**
     * If ReactRootView has no mJSModuleName field, the lookup throws and the test fails with an
     * AssertionError wrapping the cause.
     */
    private static String moduleOf(View root) {
        try {
            java.lang.reflect.Field name = ReactRootView.class.getDeclaredField("mJSModuleName");
            name.setAccessible(true);
            return (String) name.get(root);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * commitNow adds the fragment at once, so its view exists when the method returns; that view
     * is taken to be the ReactRootView itself.
     */
    private static String hostedBy(Fragment tab) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return moduleOf(tab.getView());
    }

    @Test
    public void feedFriendsAndConsentHostTheirComponents() {
        assertEquals("EverFeed", hostedBy(FeedFragment.newInstance()));
        assertEquals("EverFriends", hostedBy(FriendsFragment.newInstance()));
        // The activity is only created, not started or resumed; its root view is read as the first
        // child of the content frame.
        RNBiometricConsentActivity consent = Robolectric.buildActivity(RNBiometricConsentActivity.class).create().get();
        assertEquals("BiometricConsent",
                moduleOf(((ViewGroup) consent.findViewById(android.R.id.content)).getChildAt(0)));
    }
}

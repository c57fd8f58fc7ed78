package com.dorvevo.everalbumapp.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.testing.GrantedDorvevoApp;
import com.dorvevo.everalbumapp.feedback.FeedbackModalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Home's launch extras choose the tab, or open the NPS survey.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GrantedDorvevoApp.class)
public class HomeActivityTest {

    @Test
    public void theAlbumsIntentOpensTabThree() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createAlbumsIntent(RuntimeEnvironment.getApplication())).setup().get();

        ViewPager pager = home.findViewById(R.id.home_view_pager);
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void theNpsIntentOpensTheFeedbackModal() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createNpsIntent(RuntimeEnvironment.getApplication())).setup().get();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedbackModalActivity.class.getName(), started.getComponent().getClassName());
    }
}

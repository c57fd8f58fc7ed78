/*
 * Walks a newly registered user through onboarding. onCreate injects dependencies, sets the layout
 * and, on a fresh start only, shows the sources screen. onNextClick then goes straight home when
 * Play Services are unavailable, or else shows a single reused free-trial screen, from which
 * skipFreeTrial also leads home. advanceToHome starts the home screen, records completion, clears
 * the Google cache and finishes this activity.
 */
package com.dorvevo.everalbumapp.signup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.activities.HomeActivity;
import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.util.SubscriptionHelper;
import com.segment.analytics.Properties;

import javax.inject.Inject;

public class OnboardingActivity extends BaseActivity {
    @Inject AnalyticsManager analyticsManager;
    @Inject SubscriptionHelper subscriptionHelper;
    @Inject GooglePlayServicesManager playServicesManager;

    private OnboardingSourcesFragment sourcesFragment;
    private OnboardingFreeTrialFragment freeTrialFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.WHITE);
        }
        // Injection must precede the analyticsManager call below.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_onboarding);
        ButterKnife.bind(this);

        analyticsManager.trackSegment("onboarding:start", false);

        // On recreation the fragment manager restores the fragment already shown, so none is added
        // here and sourcesFragment stays null.
        if (savedInstanceState == null) {
            sourcesFragment = OnboardingSourcesFragment.newInstance();
            navigateToFragment(sourcesFragment, "OnboardingSourcesFragment");
            analyticsManager.trackSegment("onboarding:view:import", false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The subscription helper sees every result before the base class does.
        subscriptionHelper.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void navigateToFragment(Fragment fragment, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        // commit is asynchronous, so the new fragment is attached only when the transaction runs.
        ft.replace(R.id.container, fragment, tag)
                .commit();
    }

    public void onNextClick() {
        analyticsManager.trackSegment("onboarding:view:import:complete", true);

        if (!playServicesManager.hasPlayServices()) {
            advanceToHome();
        } else {
            // Created once and reused, so repeat calls show the same fragment instance.
            if (freeTrialFragment == null) {
                freeTrialFragment = OnboardingFreeTrialFragment.newInstance();
            }
            navigateToFragment(freeTrialFragment, "OnboardingFreeTrialFragment");
            analyticsManager.trackSegment("onboarding:view:upgrade", true);
        }
    }

    public void skipFreeTrial() {
        analyticsManager.trackSegment("onboarding:skip", true,
                new Properties().putValue("context", "free_trial"));
        advanceToHome();
    }

    public void advanceToHome(){
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        analyticsManager.handleOnboardingComplete();
        playServicesManager.clearGoogleCache();
        // Finishing after starting home removes onboarding from the back stack, so Back from home
        // does not return here.
        finish();
    }

    public OnboardingSourcesFragment getOnboardingSourcesFragment() { return sourcesFragment; }
}

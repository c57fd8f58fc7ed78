/*
 * Debug screen that lets a tester edit the list of onboarding sign-up steps and choose the single
 * import source before restarting the app at the introduction screen. onCreate must inject the
 * settings and bind the views before the helpers that read them run. The text field starts as the
 * joined step names and the switch starts from the stored import source. On save, both are written
 * back to AppSettings, and the task is replaced with a fresh IntroductionActivity.
 */
package com.dorvevo.everalbumapp.signup.debug;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drew.lang.StringUtil;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.StringUtils;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.config.OnboardingStrings;
import com.dorvevo.everalbumapp.onboarding.IntroductionActivity;
import com.dorvevo.everalbumapp.preferences.AppPreferences;

import java.util.Arrays;
import java.util.List;

public class DebugWelcomeActivity extends BaseActivity {

    AppPreferences accountStore;
    AppSettings importSettings;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.onboarding_pages_text) TextView onboardingPagesText;
    @BindView(R.id.single_import_google) SwitchCompat singleImport;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection comes before the helpers below, because restoreImportSwitch reads
        // importSettings and would find it unset otherwise.
        appComponent().inject(this);

        setContentView(R.layout.activity_debug_welcome);
        // Binding must follow setContentView so the toolbar, text field and switch can be found in
        // the inflated layout.
        ButterKnife.bind(this);

        setUpToolbar();
        showOnboardingPages();
        restoreImportSwitch();
    }

    private void restoreImportSwitch() {
        String source = importSettings.getImportSource();
        // Only the exact value "google" turns the switch on; any other stored source, such as
        // "facebook", leaves it off.
        singleImport.setChecked(source.equals("google"));
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);

        //noinspection ConstantConditions
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showOnboardingPages() {
        // Joins the steps with ", ", for example ["intro", "photos"] becomes "intro, photos",
        // which onSaveClick later splits on the same separator.
        String str = StringUtil.join(OnboardingStrings.SIGN_UP_STEPS, ", ");

        // On an empty join the text view keeps whatever the layout gave it.
        if (!StringUtils.isNullOrEmpty(str)) {
            onboardingPagesText.setText(str);
        }
    }

    @OnClick(R.id.save)
    public void onSaveClick() {
        String str = onboardingPagesText.getText().toString();
        // Reverses the join above, so "intro, photos" gives ["intro", "photos"]; an entry that
        // itself contains ", " would come back as two entries. Arrays.asList returns a fixed-size
        // list.
        final List<String> sourceList = Arrays.asList(str.split(", "));

        importSettings.setImportSource(singleImport.isChecked()
                ? "google"
                : "facebook");
        importSettings.setImportSources(sourceList);

        Intent i = new Intent(this, IntroductionActivity.class);
        // Clearing the task means back from the introduction screen cannot return here; finish()
        // below also closes this activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(i);
        finish();
    }
}

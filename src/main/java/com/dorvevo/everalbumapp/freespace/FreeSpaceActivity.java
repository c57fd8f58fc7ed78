/*
 * Drives a screen that offers to free device space. A presenter pushes loading, result and
 * completion states into showState, which swaps which layout sections are visible; the delete
 * buttons and the premium prompt's activity result report back to that presenter. When results
 * show, app settings pick either a default layout with an animated size counter or one of several
 * experiment layouts with varying icon, title and button text. Two Rebound springs share one
 * spring system: a fade spring brings the balloon and star images in while lifting them, then a
 * translation spring eases the smaller ones to rest. Spring listeners are attached only between
 * onResume and onPause, so onResume replays current spring values onto the views.
 */
package com.dorvevo.everalbumapp.freespace;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.everalbumapp.DrawableTinter;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.feedback.FeedbackModalActivity;
import com.dorvevo.everalbumapp.freespace.deletemodal.DeleteWarningModalActivity;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.roliedex.RoliedexLayout;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

public class FreeSpaceActivity extends BaseActivity implements FreeSpaceView {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.free_space_cta) Button freeSpaceCTA;
    @BindView(R.id.after_free_space_container) TextView afterFreeSpaceContainer;
    @BindView(R.id.no_clutter_container) LinearLayout noClutterContainer;
    @BindView(R.id.top_small_ballon) ImageView topSmallBalloons;
    @BindView(R.id.top_stars) ImageView topStars;
    @BindView(R.id.large_balloon) ImageView largeBalloons;
    @BindView(R.id.free_space_progress_bar) ProgressBar freeSpaceProgressBar;
    @BindView(R.id.bottom_stars) ImageView bottomStarts;
    @BindView(R.id.bottom_small_ballon) ImageView bottomSmallBalloons;
    @BindView(R.id.counter) RoliedexLayout counter;
    @BindView(R.id.available_text_view) TextView availableToFreeTV;
    @BindView(R.id.free_space_default) View freeSpaceDefaultView;
    @BindView(R.id.free_space_experiment) View freeSpaceExperimentView;
    @BindView(R.id.free_space_title) TextView freeSpaceTitle;
    @BindView(R.id.free_space_secondary_text) TextView freeSpaceSecondaryText;
    @BindView(R.id.dialog_icon) View freeSpaceDialogIcon;
    @BindView(R.id.sweeping_icon) View freeSpaceSweepIcon;
    @BindView(R.id.bullet_points) View freeSpaceBulletPoints;

    /**
     * Experiment switches read whenever results or experiment text are shown; filled by
     * appComponent().inject in onCreate, so it is null before that call.
     */
    @Inject AppSettings variants;

    /**
     * Created in onCreate with the analytics context from the launching intent; every lifecycle
     * hook and click forwards to it, so it must exist before onStart.
     */
    private FreeSpacePresenter presenter;
    /**
     * Main-thread handler for the delayed counter reveal and the delayed start of the translation
     * spring.
     */
    private Handler handler;
    /**
     * Runs 0 to 1 to fade the images in and lift them by bigBalloonYTranslation; its end value
     * being 1 is how onResume tells that the reveal has begun.
     */
    private Spring fadeSpring;
    /**
     * Runs 0 to 1 after the fade has begun, easing the four small images from their lifted offsets
     * to zero translation on both axes.
     */
    private Spring translationSpring;
    private FadeListener fadeListener;
    private TranslationListener translationListener;
    /**
     * The last full-resolution notice shown by showState, kept so onDestroy can dismiss it if it
     * is still open.
     */
    private AlertDialog dialog;
    private DrawableTinter tinter;

    /**
     * Set the first time the default results layout shows, so the delayed counter reveal and fade
     * run once per activity instance; later results only refresh the counter.
     */
    private boolean hasAnimatedCounter;

    /**
     * Start offsets in pixels for the decorative images; the fade lifts every image by
     * bigBalloonYTranslation, and the translation stage then takes the small ones from that lifted
     * spot to zero.
     */
    @BindDimen(R.dimen.free_space_top_star_y_translation) float topStarYTranslation;
    @BindDimen(R.dimen.free_space_top_star_x_translation) float topStarXTranslation;
    @BindDimen(R.dimen.free_space_top_balloon_y_translation) float topBalloonYTranslation;
    @BindDimen(R.dimen.free_space_top_balloon_x_translation) float topBalloonXTranslation;
    @BindDimen(R.dimen.free_space_large_icon_translation) float bigBalloonYTranslation;
    @BindDimen(R.dimen.free_space_bottom_star_y_translation) float bottomStarYTranslation;
    @BindDimen(R.dimen.free_space_bottom_star_x_translation) float bottomStarXTranslation;
    @BindDimen(R.dimen.free_space_bottom_balloon_y_translation) float bottomBalloonYTranslation;
    @BindDimen(R.dimen.free_space_bottom_balloon_x_translation) float bottomBalloonXTranslation;

    /**
     * The int is stored under the key onCreate reads; a launch without it falls back to
     * R.string.analytics_unknown there.
     */
    public static Intent createIntent(Context context, int analyticsContext) {
        Intent i = new Intent(context, FreeSpaceActivity.class);
        i.putExtra("free_space_context", analyticsContext);
        return i;
    }

    /**
     * The presenter sees the result first, including the one from the prompt opened by
     * showPremiumPrompt; only the two codes are passed, not the data intent.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.onActivityResult(requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and just closes the screen; every other
     * item goes to the base class.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.dorvevo_gray_2));
        }

        // Injection comes before anything can show results, so variants is set by then.
        appComponent().inject(this);

        setContentView(R.layout.activity_free_space);
        // Binding needs the content view in place; it fills the @BindView and @BindDimen fields
        // that setupToolbar, setupSprings and the listeners use.
        ButterKnife.bind(this);

        tinter = new DrawableTinter();
        handler = new Handler();

        int context = getIntent().getIntExtra("free_space_context", R.string.analytics_unknown);
        presenter = new FreeSpacePresenter(this, context);

        // setupSprings creates the listeners that onResume attaches, so it must run here.
        setupToolbar();
        setupSprings();
    }

    @Override protected void onStart() {
        super.onStart();
        // Starts the presenter once views and springs exist; it reports back through the
        // FreeSpaceView methods.
        presenter.onStart();
    }

    @Override protected void onResume() {
        super.onResume();
        // These listeners were detached in onPause and must be reattached before the replay below
        // can move views.
        fadeSpring.addListener(fadeListener);
        translationSpring.addListener(translationListener);
        // Bring the views up to date with any spring motion that ran while the screen was paused.
        if (fadeSpring.getEndValue() == 1.0) {
            fadeListener.onSpringUpdate(fadeSpring);
            // An end value of 1 means the second stage was already started, so its latest value is
            // replayed; otherwise it has not begun, and it starts now from 0.
            if (translationSpring.getEndValue() == 1.0) {
                translationListener.onSpringUpdate(translationSpring);
            } else {
                startTranslationAnimation();
            }
        }
    }

    @Override protected void onPause() {
        // Detaching keeps spring callbacks from moving views while the screen is not in the
        // foreground.
        fadeSpring.removeListener(fadeListener);
        translationSpring.removeListener(translationListener);
        super.onPause();
    }

    @Override protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override protected void onDestroy() {
        // Dismissing a still-showing dialog before the activity goes away avoids leaking its
        // window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);

        // Setup the action bar.
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }
        // The navigation icon is the up arrow enabled above; it is tinted with the same gray used
        // for the status bar.
        Drawable navigationIcon = toolbar.getNavigationIcon();
        assert navigationIcon != null;
        tinter.tintDrawable(this, navigationIcon, R.color.dorvevo_gray_2);
    }

    private void setupSprings() {
        // Both springs come from one system, so they are advanced on the same frame loop.
        SpringSystem springSystem = SpringSystem.create();
        fadeSpring = springSystem.createSpring();
        translationSpring = springSystem.createSpring();

        // Tension 200 with friction 9 in Origami units lets the springs pass 1.0 before settling;
        // the listeners map values linearly, so the images overshoot as well.
        double tension = 200;
        double friction = 9;

        fadeSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(tension, friction));
        translationSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(tension, friction));

        fadeListener = new FadeListener();
        translationListener = new TranslationListener();
    }

    private void startFadeAnimation() {
        // Snapping to 0 restarts the reveal from fully hidden; the new end value then sets the
        // spring moving and notifies FadeListener.onSpringEndStateChange.
        fadeSpring.setCurrentValue(0.0);
        fadeSpring.setEndValue(1.0);
    }

    private void startTranslationAnimation() {
        // Restarts the second stage from the lifted offsets; onResume also calls this when the
        // fade was started but this stage was not.
        translationSpring.setCurrentValue(0.0);
        translationSpring.setEndValue(1.0);
    }

    /**
     * State 0 shows the progress bar, 1 shows results or the no-clutter message by memorable
     * count, 2 shows the freed-space message, and 3 shows a notice dialog and then the same
     * loading view as 0; any other code changes nothing.
     */
    @Override public void showState(int state) {
        switch (state) {
            case 3:
                dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.backup_in_full_res)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        // The OK button only closes the notice; nothing else happens.
                        @Override public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
                // Falls through to the loading state.
            case 0:
                freeSpaceProgressBar.setVisibility(View.VISIBLE);
                freeSpaceDefaultView.setVisibility(View.GONE);
                freeSpaceExperimentView.setVisibility(View.GONE);
                afterFreeSpaceContainer.setVisibility(View.GONE);
                noClutterContainer.setVisibility(View.GONE);
                break;

            case 1:
                // A count of 0 or less means nothing to remove, so the no-clutter message replaces
                // the results.
                if (presenter.getMemorableCount() > 0) {
                    showFreeSpaceResults();
                } else {
                    showNoClutter();
                }
                break;

            case 2:
                afterFreeSpaceContainer.setVisibility(View.VISIBLE);
                // The presenter's pending size text is inserted into the you_freed_up_space format
                // string.
                afterFreeSpaceContainer.setText(getString(R.string.you_freed_up_space, presenter.getPendingSizeText()));
                freeSpaceProgressBar.setVisibility(View.GONE);
                freeSpaceDefaultView.setVisibility(View.GONE);
                freeSpaceExperimentView.setVisibility(View.GONE);
                noClutterContainer.setVisibility(View.GONE);
                break;
        }
    }

    private void showNoClutter() {
        noClutterContainer.setVisibility(View.VISIBLE);
        freeSpaceDefaultView.setVisibility(View.GONE);
        freeSpaceExperimentView.setVisibility(View.GONE);
        afterFreeSpaceContainer.setVisibility(View.GONE);
        freeSpaceProgressBar.setVisibility(View.GONE);
    }

    private void showFreeSpaceResults() {
        noClutterContainer.setVisibility(View.GONE);
        afterFreeSpaceContainer.setVisibility(View.GONE);
        freeSpaceProgressBar.setVisibility(View.GONE);

        // Variant 0 selects the default layout with the counter; any other value selects the
        // experiment layout shaped by that value.
        final int experimentVariant = variants.getFreeSpaceExperimentVariant();
        if (experimentVariant == 0) {
            freeSpaceDefaultView.setVisibility(View.VISIBLE);
            freeSpaceExperimentView.setVisibility(View.GONE);
            // The first time, the counter and its label appear and the fade starts 500 ms later;
            // hasAnimatedCounter keeps later results from posting a second reveal.
            if (!hasAnimatedCounter) {
                hasAnimatedCounter = true;
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        counter.setVisibility(View.VISIBLE);
                        availableToFreeTV.setVisibility(View.VISIBLE);
                        startFadeAnimation();
                        updateCounter();
                    }
                }, 500);
            } else {
                updateCounter();
            }
        } else {
            freeSpaceExperimentView.setVisibility(View.VISIBLE);
            freeSpaceDefaultView.setVisibility(View.GONE);
            showExperimentVariant(experimentVariant);
        }
    }

    /**
     * Pushes the presenter's size value, unit label and large-unit flag to the counter; used by
     * the first reveal and by each later refresh.
     */
    protected void updateCounter() {
        counter.setText(presenter.getFreeSizeMb(), presenter.getUnitLabel(), presenter.isLargeUnit());
    }

    private void showExperimentVariant(int experimentVariant) {
        // Values 1, 2 and 3 each show one icon block; any other nonzero value hides all three,
        // leaving only title, text and button.
        freeSpaceDialogIcon.setVisibility(experimentVariant == 1 ? View.VISIBLE : View.GONE);
        freeSpaceSweepIcon.setVisibility(experimentVariant == 2 ? View.VISIBLE : View.GONE);
        freeSpaceBulletPoints.setVisibility(experimentVariant == 3 ? View.VISIBLE : View.GONE);
        updateTitle();

        freeSpaceSecondaryText.setText(variants.getFreeSpaceSecondaryText());
        updateCtaText();
    }

    private void updateTitle() {
        // Variants 0, 1 and any value other than 0 to 2 use HTML-formatted strings; variant 2 is
        // plain text with no size or count.
        int titleVariant = variants.getFreeSpaceTitleVariant();

        // The size text is read once and shared by the variants that format it.
        @SuppressWarnings("ConstantConditions") String size = presenter.getFreeSizeText();
        String title;
        // Strings are resolved through the application instance, not this activity.
        DorvevoApp app = DorvevoApp.getInstance();
        switch(titleVariant) {
            case 0:
                title = app.getString(R.string.free_space_title_var_0, size);
                freeSpaceTitle.setText(Html.fromHtml(title));
                break;
            case 1:
                // The memorable count is both the plural quantity and the first format argument,
                // so a count of 1 picks the singular form and prints 1, followed by the size.
                title = app.getResources().getQuantityString(R.plurals.free_space_title_var_1,
                        presenter.getMemorableCount(), presenter.getMemorableCount(), size);
                freeSpaceTitle.setText(Html.fromHtml(title));
                break;
            case 2:
                title = app.getString(R.string.free_space_title_var_2);
                freeSpaceTitle.setText(title);
                break;
            default:
                title = app.getResources().getQuantityString(R.plurals.free_space_title_var_3,
                        presenter.getMemorableCount(), presenter.getMemorableCount());
                freeSpaceTitle.setText(Html.fromHtml(title));
                break;
        }
    }

    private void updateCtaText() {
        // Values 0 to 3 each have their own text and anything else uses the var_4 string; only 1
        // inserts the size and only 2 depends on the memorable count.
        int ctaVariant = variants.getFreeSpaceCtaVariant();

        @SuppressWarnings("ConstantConditions") String size = presenter.getFreeSizeText();

        DorvevoApp app = DorvevoApp.getInstance();
        switch (ctaVariant) {
            case 0:
                freeSpaceCTA.setText(R.string.free_space_button_cta_var_0);
                break;
            case 1:
                freeSpaceCTA.setText(app.getString(R.string.free_space_button_cta_var_1, size));
                break;
            case 2:
                freeSpaceCTA.setText(app.getResources().getQuantityString(R.plurals.free_space_button_cta_var_2,
                        presenter.getMemorableCount(), presenter.getMemorableCount()));
                break;
            case 3:
                freeSpaceCTA.setText(R.string.free_space_button_cta_var_3);
                break;
            default:
                freeSpaceCTA.setText(R.string.free_space_button_cta_var_4);
                break;
        }
    }

    /**
     * Both the CTA and the separate free-space button start the same delete flow in the presenter.
     */
    @OnClick({R.id.free_space_button, R.id.free_space_cta})
    public void onClickFreeSpace() {
        presenter.onDeleteClicked();
    }

    @Override public void showPremiumPrompt() {
        // Opened for a result, so the outcome returns through onActivityResult to the presenter
        // with request code 260.
        startActivityForResult(DeleteWarningModalActivity.createIntent(this, R.string.analytics_free_space_context),
                260);
    }

    @Override public void showMessage(String s) {
        // Shows the presenter's text in a feedback modal activity; no result is expected back.
        startActivity(FeedbackModalActivity.createFreeSpaceIntent(this, s));
    }

    /**
     * Maps the fade value to opacity and lift: at 0 the images are transparent at their start
     * offsets, at 1 opaque and each moved up by bigBalloonYTranslation. With topStarYTranslation
     * 40 and bigBalloonYTranslation 100, the top stars go from 40 to -60 while the large balloon
     * goes from 100 to 0.
     */
    private class FadeListener extends SimpleSpringListener {
        @Override public void onSpringUpdate(Spring spring) {

            double alpha = SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0, 1);
            double translation = SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0, bigBalloonYTranslation);

            topSmallBalloons.setAlpha((float) alpha);
            topStars.setAlpha((float) alpha);
            largeBalloons.setAlpha((float) alpha);
            bottomStarts.setAlpha((float) alpha);
            bottomSmallBalloons.setAlpha((float) alpha);

            topSmallBalloons.setTranslationY(topBalloonYTranslation - (float) translation);
            topStars.setTranslationY(topStarYTranslation - (float) translation);
            largeBalloons.setTranslationY(bigBalloonYTranslation - (float) translation);
            bottomStarts.setTranslationY(bottomStarYTranslation - (float) translation);
            bottomSmallBalloons.setTranslationY(bottomBalloonYTranslation - (float) translation);
        }

        /**
         * Fires when the end value changes, which startFadeAnimation causes, so the translation
         * stage begins 200 ms after the fade starts rather than after it settles.
         */
        @Override public void onSpringEndStateChange(Spring spring) {
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    startTranslationAnimation();
                }
            }, 200);
        }
    }

    /**
     * Takes the four small images from where the fade left them to zero offset: each Y starts at
     * its own offset minus bigBalloonYTranslation, matching the fade's final position so nothing
     * jumps, and each X starts at its X offset. In the example above the top stars go from -60 to
     * 0; the large balloon is not touched and stays at 0.
     */
    private class TranslationListener extends SimpleSpringListener {

        @Override public void onSpringUpdate(Spring spring) {

            // These locals shadow the fields of the same name, so the fields are reached through
            // FreeSpaceActivity.this.
            double topStarYTranslation = SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1,
                    FreeSpaceActivity.this.topStarYTranslation - bigBalloonYTranslation, 0);
            double topStarXTranslation = SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1,
                    FreeSpaceActivity.this.topStarXTranslation, 0);

            double topBalloonYTranslation =SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1,
                    FreeSpaceActivity.this.topBalloonYTranslation - bigBalloonYTranslation, 0);
            double topBalloonXTranslation = SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1,
                    FreeSpaceActivity.this.topBalloonXTranslation, 0);

            double bottomStarYTranslation = SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1,
                    FreeSpaceActivity.this.bottomStarYTranslation - bigBalloonYTranslation, 0);
            double bottomStarXTranslation = SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1,
                    FreeSpaceActivity.this.bottomStarXTranslation, 0);

            double bottomBalloonYTranslation = SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1,
                    FreeSpaceActivity.this.bottomBalloonYTranslation - bigBalloonYTranslation, 0);
            double bottomBalloonXTranslation = SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1,
                    FreeSpaceActivity.this.bottomBalloonXTranslation, 0);

            topStars.setTranslationY((float) topStarYTranslation);
            topSmallBalloons.setTranslationY((float) topBalloonYTranslation);
            bottomStarts.setTranslationY((float) bottomStarYTranslation);
            bottomSmallBalloons.setTranslationY((float) bottomBalloonYTranslation);

            topStars.setTranslationX((float) topStarXTranslation);
            topSmallBalloons.setTranslationX((float) topBalloonXTranslation);
            bottomStarts.setTranslationX((float) bottomStarXTranslation);
            bottomSmallBalloons.setTranslationX((float) bottomBalloonXTranslation);
        }
    }
}

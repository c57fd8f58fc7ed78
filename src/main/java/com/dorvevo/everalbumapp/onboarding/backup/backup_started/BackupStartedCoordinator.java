/*
 * Shows the onboarding screen confirming that backup has started: a checkmark, a title and one
 * BackupProgressView row per source, appended to a container. onAttach binds the views and starts
 * BackupStartedPresenter, which sets the title, calls addBackupSources and later calls
 * hideAndFinish from a timer. hideAndFinish fades the views out and then calls
 * getDelegate().next(). Every sequence goes into one AnimationQueue, which onUnbind cancels after
 * stopping the presenter and before unbinding.
 */
package com.dorvevo.everalbumapp.onboarding.backup.backup_started;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorvevo.animation.AnimationQueue;
import com.dorvevo.animation.AnimationSequence;
import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.coordinator.Coordinator;
import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.DaggerOnboardingComponent;
import com.dorvevo.model.ImportState;

import java.util.List;

public class BackupStartedCoordinator extends Coordinator implements BackupStartedView {
    /**
     * Field initializers run before the constructor body, so the presenter exists, with its own
     * injection done, before dimens and random are injected.
     */
    private final BackupStartedPresenter presenter = new BackupStartedPresenter(this);
    /**
     * Injected in the constructor; used to convert the row margin from dp to pixels.
     */
    DisplayHelper dimens;
    /**
     * Supplies the random start delay for each row's progress bar.
     */
    CountFormatter random;
    @BindView(R.id.backup_started_text) TextView backupStartedText;
    @BindView(R.id.checkmark) ImageButton checkmark;
    @BindView(R.id.container) LinearLayout container;

    private Unbinder binder;
    private AnimationQueue animations = new AnimationQueue();

    public BackupStartedCoordinator() {
        // Fills dimens and random, which addBackupSources needs when the presenter calls it from
        // onAttach.
        DaggerOnboardingComponent.builder().module(DorvevoApp.getInstance().getAppModule()).build().inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_onboarding_backup_started;
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        binder = ButterKnife.bind(this, view);
        // ViewOutlineProvider exists only from Lollipop on, so older devices keep the default
        // outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            checkmark.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // An oval covering the full bounds gives the checkmark a round outline, which
                    // shapes its shadow and elevation.
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
        }

        // Must follow binding, because start calls setTitle and addBackupSources, which write to
        // the bound views.
        presenter.start();
    }

    @Override
    public void onUnbind(View view) {
        super.onUnbind(view);
        // Stopping the presenter unsubscribes its timer, so hideAndFinish is not called after
        // unbind has nulled the views.
        presenter.stop();
        animations.cancel();
        binder.unbind();
    }

    @Override
    public void onDetach(View view) {
        super.onDetach(view);
        // The checkmark rises from offset 300 and fades in over 400 ms with a 2.5 overshoot, and
        // then the title fades in over 400 ms.
        ViewAnimator backupStartedAnimation = ViewAnimator.animate(new View[]{checkmark})
                .translationY(new float[]{300, 0}).alpha(0f, 1f)
                .interpolator(new OvershootInterpolator(2.5f)).duration(400)
                .then(new View[]{backupStartedText}).alpha(0f, 1f).duration(400);

        // Progress views are staggered by their position after the first two children
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v instanceof BackupProgressView) {
                // Non-row children are skipped but still count toward i; for example, rows at
                // indices 2, 3 and 4 get delays of 0, 400 and 800 ms.
                int delay = (i - 2) * 400;
                backupStartedAnimation = backupStartedAnimation.with(new View[]{v})
                        .delay(delay).alpha(0f, 1f).translationY(new float[]{100, 0}).duration(500);
            }
        }

        animations.add(backupStartedAnimation.build());
    }

    @Override
    public void addBackupSources(List<ImportState> importSources) {
        for (ImportState source : importSources) {
            // The context is borrowed from a bound view, because the rows are created in code
            // rather than inflated.
            final BackupProgressView progressView = new BackupProgressView(backupStartedText.getContext());

            // Both ids stay 0 when the source name matches none of the cases below.
            int iconResource = 0;
            int textResource = 0;
            switch (source.getSource()) {
                case "facebook":
                    iconResource = R.drawable.facebook;
                    textResource = R.string.finding_facebook;
                    break;
                case "picasa":
                    iconResource = R.drawable.google_photos;
                    textResource = R.string.finding_google;
                    break;
                case "amazon":
                    iconResource = R.drawable.amazon;
                    textResource = R.string.finding_amazon;
                    break;
                // These two source names share one icon and one text.
                case "onedrive":
                case "windowslive":
                    iconResource = R.drawable.microsoft;
                    textResource = R.string.finding_one_drive;
                    break;
                case "dropbox":
                    iconResource = R.drawable.dropbox;
                    textResource = R.string.finding_dropbox;
                    break;
                case "gmail":
                    iconResource = R.drawable.gmail_icon;
                    textResource = R.string.finding_gmail;
                    break;
                case "instagram":
                    iconResource = R.drawable.instagram;
                    textResource = R.string.finding_instagram;
                    break;
                case "flickr":
                    iconResource = R.drawable.flickr;
                    textResource = R.string.finding_flickr;
                    break;
            }

            progressView.setText(textResource);
            progressView.setBackupSrc(iconResource);
            // Each row starts out determinate; the runnable posted below switches it to
            // indeterminate, so the rows start moving at different times.
            progressView.setProgress(false);

            // Start progress indicators at different times
            int delay = (int) random.randomBetween(1, 1000);
            // The delay is a value from randomBetween(1, 1000), cast to int, which postDelayed
            // reads as milliseconds.
            progressView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressView.setProgress(true);
                }
            }, delay);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 15 dp is converted to pixels through dimens and used as the space below each row.
            layoutParams.bottomMargin = (int) dimens.dpToPx(15);
            // Rows are appended after the container's existing children, in the order of
            // importSources.
            container.addView(progressView, layoutParams);
        }
    }

    @Override
    public void setTitle(String title) {
        backupStartedText.setText(title);
    }

    @Override
    public void hideAndFinish() {
        ViewAnimator finishAnimation = ViewAnimator.animate(new View[]{checkmark}).alpha(0f)
                .translationY(new float[]{-80f}).duration(300);
        // Starting at 1 leaves child 0 out of this loop; child i waits i * 100 ms, so child 3
        // starts after 300 ms.
        for (int i = 1; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            finishAnimation = finishAnimation.with(new View[]{v}).delay(i * 100).alpha(0f)
                    .translationY(new float[]{-80}).duration(400);
        }
        // The completion runnable calls getDelegate().next() once the whole sequence has ended,
        // moving on from this step.
        AnimationSequence animation = finishAnimation.withCompletion(new Runnable() {
                    @Override
                    public void run() {
                        getDelegate().next();
                    }
                }).build();
        animations.add(animation);
    }

    @Override
    public boolean isPersistent() {
        return true;
    }
}

/*
 * Drives the onboarding screen where the user picks photo import sources: the row of service
 * switches, plus a collapsible list of device folders. It holds no selection state itself. It
 * forwards each switch tap, folder tap and next tap to the presenter. The presenter calls back
 * through the view interface to set texts, check or hide switches, add folder rows and finish the
 * screen. The switches array order sets the stagger of the fade animations, so showFacebookImport
 * reorders both that array and the container rows. expand and collapse animate a container's
 * height from a measurement taken in a pre-draw pass, so no frame is drawn at the measured size.
 */
package com.dorvevo.everalbumapp.onboarding.backup.import_sources;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvevo.animation.AnimationQueue;
import com.dorvevo.animation.AnimationSequence;
import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.coordinator.Coordinator;
import com.dorvevo.everalbumapp.R;

public class ImportSourcesCoordinator extends Coordinator implements ImportSourcesView {

    @BindView(R.id.onboarding_import_sources_title)
    TextView titleView;
    @BindView(R.id.onboarding_import_sources_subtitle)
    TextView subtitleView;
    @BindView(R.id.next)
    TextView nextButton;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.gallery)
    View gallery;
    @BindView(R.id.gallery_subtext)
    TextView gallerySubtext;
    @BindView(R.id.device_folders)
    LinearLayout deviceFolders;
    @BindView(R.id.folder_caret)
    ImageView folderCaret;
    @BindViews({
            R.id.facebook, R.id.google, R.id.instagram,
            R.id.gmail, R.id.dropbox, R.id.amazon, R.id.flickr, R.id.onedrive
    })
    SwitchCompat[] switches;

    @BindDimen(R.dimen.activity_horizontal_margin)
    int drawablePadding;
    @BindDimen(R.dimen.list_grid_spacing)
    int folderPadding;

    /**
     * Every running sequence is added here so onUnbind can cancel it before the bound views are
     * cleared.
     */
    private AnimationQueue animationRunner = new AnimationQueue();
    /**
     * Returned by ButterKnife.bind in onAttach; unbinding it nulls every bound view field, so it
     * must run only once per bind.
     */
    private Unbinder bindings;

    /**
     * Shared by every expand and collapse call; interpolators keep no per-animation state, so one
     * static instance serves all of them.
     */
    private static final Interpolator expandInterpolator = new DecelerateInterpolator(1f);
    private static final Interpolator collapseInterpolator = new DecelerateInterpolator(0.7f);

    /**
     * The presenter is built with this coordinator as its view and lives as long as the
     * coordinator; bind and unbind follow the view's attach and unbind.
     */
    private final ImportSourcesPresenter presenter = new ImportSourcesPresenter(this);

    @Override
    public int getLayoutResId() {
        return R.layout.layout_onboarding_import_sources;
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        // Views must be bound before presenter.bind, because the presenter's first callbacks write
        // to these fields right away.
        bindings = ButterKnife.bind(this, view);

        // The Gmail switch is always hidden
        findSwitchById(R.id.gmail).setVisibility(View.GONE);

        presenter.bind();
    }

    @Override
    public void onUnbind(View view) {
        super.onUnbind(view);
        // The presenter is released and animations cancelled before the view fields are nulled. A
        // late callback or animation frame would otherwise touch cleared fields.
        presenter.unbind();
        animationRunner.cancel();
        bindings.unbind();
    }

    @Override
    public void onDetach(View view) {
        super.onDetach(view);
        // Builds a staggered fade and rise: the title at 0 ms, the subtitle at 100 ms and the
        // gallery row at 200 ms, all 300 ms long.
        ViewAnimator builder =
                ViewAnimator.animate(titleView)
                        .alpha(0f, 1f).translationY(80, 0).duration(300)

                        .andAnimate(subtitleView).startDelay(100)
                        .alpha(0f, 1f).translationY(50, 0).duration(300)

                        .andAnimate(gallery).startDelay(200)
                        .alpha(0f, 1f).translationY(50, 0).duration(300);

        // A switch's delay comes from its array index, not from how many switches are visible.
        // Index 0 starts at 300 ms and index 4 at 700 ms, so a hidden switch leaves a 100 ms gap
        // in the stagger.
        for (int i = 0; i < switches.length; i++) {
            final SwitchCompat switchCompat = switches[i];
            if (switchCompat.getVisibility() == View.VISIBLE) {
                builder = builder.andAnimate(switchCompat).startDelay((i + 3) * 100)
                        .alpha(0f, 1f).translationY(50, 0).duration(300);
            }
        }

        // The next button slides up 500 px with an overshoot only after the whole parallel group
        // has finished, since thenAnimate chains it after the group.
        final AnimationSequence sequence = builder.thenAnimate(nextButton).translationY(500, 0).duration(400).interpolator(new OvershootInterpolator()).start();
        animationRunner.add(sequence);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSubtitle(String text) {
        subtitleView.setText(text);
    }

    @Override
    public void setSkipText(String skipButtonText) {
        nextButton.setText(skipButtonText);
    }

    @Override
    public void showFacebookImport() {
        // Moves the google row so it sits in front of the facebook row. For example, with facebook
        // at child 1 and google at child 2, google is removed and reinserted at index 1. Facebook
        // is then pushed to 2.
        int facebookIdx = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view.getId() == R.id.facebook) {
                facebookIdx = i;
            } else if (view.getId() == R.id.google) {
                container.removeViewAt(i);
                container.addView(view, facebookIdx);
                break;
            }
        }

        int facebookSwitchIndex = 0;
        int googleSwitchIndex = 0;
        // Finds both switches' positions in the array so they can be swapped. The staggered
        // delays, which follow the array index, then match the new on-screen order.
        for (int i = 0; i < switches.length; i++) {
            if (switches[i].getId() == R.id.facebook) {
                facebookSwitchIndex = i;
            } else if (switches[i].getId() == R.id.google) {
                googleSwitchIndex = i;
            }
        }

        SwitchCompat temp = switches[facebookSwitchIndex];
        switches[facebookSwitchIndex] = switches[googleSwitchIndex];
        switches[googleSwitchIndex] = temp;
    }

    @Override
    public void setSourceChecked(int source, boolean checked) {
        findSwitchById(source).setChecked(checked);
    }

    @Override
    public void setStatusText(int switchId, String message) {
        // A failed source is shown as unchecked, and the message goes into the formatted error
        // string in a long toast. The switch then matches the failure.
        findSwitchById(switchId).setChecked(false);

        Resources resources = titleView.getResources();
        String errorText = resources.getString(R.string.error, message);
        Toast.makeText(subtitleView.getContext(), errorText, Toast.LENGTH_LONG).show();
    }

    @Override
    public Activity getActivityContext() {
        // Only one ContextWrapper level is unwrapped. Any other context returns null.
        if (titleView.getContext() instanceof Activity) {
            return (Activity) titleView.getContext();
        } else if (titleView.getContext() instanceof ContextWrapper
                && ((ContextWrapper) titleView.getContext()).getBaseContext() instanceof Activity) {
            return ((Activity) ((ContextWrapper) titleView.getContext()).getBaseContext());
        }
        return null;
    }

    @Override
    public void showGoogleImport() {
        // Hides the google switch. Its index still counts in the animation stagger.
        findSwitchById(R.id.google).setVisibility(View.GONE);
    }

    @OnClick(R.id.next)
    public void onNextClick() {
        // Only reports the active count to the presenter. The exit animation and the move to the
        // next step start when the presenter calls finishSourcesUi.
        presenter.trackActiveCount();
    }

    @Override
    public void finishSourcesUi() {
        // Mirrors the entry animation in reverse: each view fades out and moves up with the same
        // stagger. The folder list is included only when it is expanded.
        ViewAnimator builder =
                ViewAnimator.animate(titleView)
                        .alpha(0f).translationY(-80).duration(300)

                        .andAnimate(subtitleView).startDelay(100)
                        .alpha(0f).translationY(-50).duration(300)

                        .andAnimate(gallery).startDelay(200)
                        .alpha(0f).translationY(-50).duration(300);

        if (deviceFolders.getVisibility() == View.VISIBLE) {
            builder = builder.andAnimate(deviceFolders).startDelay(200)
                    .alpha(0f).translationY(-50).duration(300);
        }

        for (int i = 0; i < switches.length; i++) {
            final SwitchCompat switchCompat = switches[i];
            if (switchCompat.getVisibility() == View.VISIBLE) {
                builder = builder.andAnimate(switchCompat).startDelay((i + 3) * 100)
                        .alpha(0f).translationY(-50).duration(300);
            }
        }

        // The button drops by its own height, which moves it just out of its own area. When the
        // sequence stops, the delegate moves to the next step, so navigation waits for the
        // animation.
        final AnimationSequence sequence = builder.thenAnimate(nextButton).translationY(nextButton.getHeight()).duration(500).interpolator(new OvershootInterpolator()).onStop(new Runnable() {
            @Override
            public void run() {
                getDelegate().next();
            }
        }).start();
        animationRunner.add(sequence);
    }

    @Override
    public void showEmptyState() {
        gallery.setClickable(false);
        folderCaret.setVisibility(View.GONE);
        gallerySubtext.setVisibility(View.GONE);
    }

    @Override
    public void setSourceEnabled(final String name, final boolean isSelected) {
        // Each call adds one new row to the end of deviceFolders; calling again with the same name
        // adds a duplicate row.
        final TextView folderView = new TextView(titleView.getContext());
        // The label is the last path segment: "/storage/emulated/0/DCIM/Camera" shows as "Camera".
        // String.split drops trailing empty strings, so "a/b/" also shows "b". A name made only of
        // slashes yields an empty array, and the index then fails.
        String[] parts = name.split("/");
        String lastPart = parts[parts.length - 1];
        folderView.setText(lastPart);
        folderView.setPadding(0, folderPadding, 0, folderPadding);
        folderView.setCompoundDrawablePadding(drawablePadding);

        // The camera folder is shown dimmed and can't be toggled
        if (name.contains("/DCIM/Camera")) {
            folderView.setClickable(false);
            folderView.setAlpha(0.5f);
        } else {
            folderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures both the row and its full path. The presenter gets the
                    // row so it can call setRowActive or setRowInactive on that exact TextView.
                    presenter.toggleSource(folderView, name);
                }
            });
        }

        // The initial style goes through the same two methods the presenter uses on toggle, so a
        // new row and a toggled row look alike.
        if (isSelected) {
            setRowActive(folderView);
        } else {
            setRowInactive(folderView);
        }
        deviceFolders.addView(folderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setRowInactive(TextView folderView) {
        TextViewCompat.setTextAppearance(folderView, R.style.OnboardingDeviceFolder);
        // Clearing every compound drawable removes the checkmark that setRowActive placed at the
        // end.
        folderView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }

    @Override
    public void setRowActive(TextView folderView) {
        // The checkmark goes in the end slot of the relative drawables, so it appears on the right
        // in left-to-right layouts and on the left in right-to-left ones.
        Drawable checkmark = VectorDrawableCompat.create(folderView.getResources(), R.drawable.small_checkmark, null);
        folderView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, checkmark, null);
        TextViewCompat.setTextAppearance(folderView, R.style.OnboardingDeviceFolder_Selected);
    }

    @OnClick(R.id.gallery)
    public void onDeviceFolderClick() {
        // expand and collapse change the list's visibility at once, before any frame is drawn. A
        // second tap during an animation therefore picks the other direction.
        if (deviceFolders.getVisibility() == View.VISIBLE) {
            collapse(container, deviceFolders, folderCaret, false);
        } else {
            expand(container, deviceFolders, folderCaret, false);
        }
    }

    @OnClick({
            R.id.facebook, R.id.google, R.id.instagram,
            R.id.gmail, R.id.dropbox, R.id.amazon, R.id.flickr, R.id.onedrive
    })
    public void onSwitchClicked(View view) {
        // The click reaches this method after the switch has toggled itself, so isChecked is the
        // new state the user asked for.
        boolean isChecked = ((SwitchCompat) view).isChecked();

        switch (view.getId()) {
            case R.id.facebook:
                presenter.onFacebookClick(isChecked);
                break;

            case R.id.google:
                presenter.onImportClick(isChecked);
                break;

            case R.id.instagram:
                presenter.onInstagramClick(isChecked);
                break;

            case R.id.gmail:
                presenter.onOtherSourceToggled("gmail", isChecked);
                break;

            case R.id.dropbox:
                presenter.onDropboxClick(isChecked);
                break;

            case R.id.amazon:
                presenter.onOtherSourceToggled("amazon", isChecked);
                break;

            case R.id.flickr:
                presenter.onOtherSourceToggled("flickr", isChecked);
                break;

            case R.id.onedrive:
                presenter.onOtherSourceToggled("onedrive", isChecked);
                break;
        }
    }

    private SwitchCompat findSwitchById(int id) {
        for (SwitchCompat switchCompat : switches) {
            if (switchCompat.getId() == id) {
                return switchCompat;
            }
        }

        // Fails instead of returning null, and names the id by its resource entry name. Every
        // caller dereferences the result right away.
        throw new IllegalArgumentException("Could not find switch with id: " + titleView.getResources().getResourceEntryName(id));
    }

    /**
     * Expand the child view contained inside a container view. The child view slides down from
     * beneath the container's top content and fades in while the container's height grows.
     *
     * @param container Container that will be animating it's height to fit it's content.
     * @param folderList View to show
     * @param caret Icon rotated to show the direction of the animation, may be null
     * @param animateParent Whether the container's parent height is animated as well
     */
    public static void expand(final View container, final View folderList,
                              final View caret, final boolean animateParent) {
        // Heights are read before the list becomes visible, so they are the collapsed sizes. The
        // parent height is used only when animateParent is true.
        final int startingHeight = container.getHeight();
        final int containerOriginalHeight = ((ViewGroup) container.getParent()).getHeight();
        folderList.setVisibility(View.VISIBLE);
        final ViewTreeObserver observer = container.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Calling removeOnPreDrawListener on a ViewTreeObserver that is no longer alive
                // throws. The listener is removed first so it runs only once.
                if (observer.isAlive()) {
                    observer.removeOnPreDrawListener(this);
                }
                // By now layout has run with the list visible, so this difference is the height
                // the list adds. For example, 500 measured minus 200 at the start gives 300.
                final int containerHeight = container.getHeight() - startingHeight;
                // Pins the container back to its old height and moves the list up by that whole
                // difference, behind the content above it. This is the starting frame of the
                // slide.
                container.getLayoutParams().height = startingHeight;
                final ViewGroup.MarginLayoutParams listLayoutParams = (ViewGroup.MarginLayoutParams) folderList.getLayoutParams();
                listLayoutParams.setMargins(listLayoutParams.leftMargin, -containerHeight, listLayoutParams.rightMargin, listLayoutParams.bottomMargin);
                container.requestLayout();
                ValueAnimator anim = ValueAnimator.ofFloat(0, 1).setDuration(250);
                anim.setInterpolator(expandInterpolator);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        // With start 200, difference 300 and value 0.5, the height is 350 and the
                        // list's top margin is -150. At value 1 the margin reaches 0 and the
                        // height reaches 500.
                        container.getLayoutParams().height = (int) (containerHeight * value + startingHeight);
                        if (animateParent) {
                            ((ViewGroup) container.getParent()).getLayoutParams().height = (int)(containerHeight * value + containerOriginalHeight);
                        }
                        ViewGroup.MarginLayoutParams positionLayoutParams = (ViewGroup.MarginLayoutParams)folderList.getLayoutParams();
                        positionLayoutParams.setMargins(positionLayoutParams.leftMargin, (int)-(containerHeight * (1f - value)), positionLayoutParams.rightMargin, positionLayoutParams.bottomMargin);
                        if (caret != null) {
                            caret.setRotation(90f * value);
                        }
                        folderList.setAlpha(value);
                        container.requestLayout();
                    }
                });
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) { }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Goes back to WRAP_CONTENT, so later changes to the rows resize the
                        // container freely. The margin needs no reset because the last frame
                        // already set it to 0.
                        container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        if (caret != null) {
                            caret.setRotation(90f);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) { }

                    @Override
                    public void onAnimationRepeat(Animator animation) { }
                });
                anim.start();

                // Returning false cancels this draw pass, so the frame at the fully measured
                // height is never shown before the animation starts.
                return false;
            }
        });
    }

    /**
     * Collapse a child view contained inside a container view. The child view slides and fades
     * out while the container's height shrinks, and is hidden when the animation ends.
     *
     * @param container Container that will be animating it's height to accommodate only our child
     *                 view.
     * @param folderList View to hide
     * @param caret Icon that will display the direction of the animation, may be null
     * @param animateParent Whether the container's parent height is animated as well
     */
    public static void collapse(final View container, final View folderList,
                                final View caret, final boolean animateParent) {
        // Heights are read while the list is still shown, so startingHeight is the expanded size.
        final int startingHeight = container.getHeight();
        final int containerOriginalHeight = ((ViewGroup) container.getParent()).getHeight();
        folderList.setVisibility(View.GONE);
        final ViewTreeObserver observer = container.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (observer.isAlive()) {
                    observer.removeOnPreDrawListener(this);
                }

                // Layout has now run with the list gone, so this difference is negative. For
                // example, 200 minus 500 gives -300.
                final int differenceHeight = container.getHeight() - startingHeight;
                // The list is made visible again only so it can be seen fading and sliding; it
                // goes back to GONE at the end.
                folderList.setVisibility(View.VISIBLE);
                ValueAnimator anim = ValueAnimator.ofFloat(0, 1).setDuration(250);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        // With start 500 and difference -300, value 0.5 gives a height of 350 and
                        // a top margin of -150. The list slides up as the container shrinks.
                        container.getLayoutParams().height = (int) (differenceHeight * value + startingHeight);
                        if (animateParent && container.getParent() != null) {
                            ((ViewGroup) container.getParent()).getLayoutParams().height = (int)(differenceHeight * value + containerOriginalHeight);
                        }
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)folderList.getLayoutParams();
                        layoutParams.setMargins(layoutParams.leftMargin, (int) (differenceHeight * value), layoutParams.rightMargin, layoutParams.bottomMargin);
                        if (caret != null) {
                            caret.setRotation(90f * (1f - value));
                        }
                        folderList.setAlpha(1f - value);
                        container.requestLayout();
                    }
                });
                anim.setInterpolator(collapseInterpolator);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Restores WRAP_CONTENT and a zero margin before hiding the list, so the
                        // next expand measures from a clean layout.
                        container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)folderList.getLayoutParams();
                        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
                        folderList.setVisibility(View.GONE);
                        if (caret != null) {
                            caret.setRotation(0f);
                        }
                    }
                });
                anim.start();

                return false;
            }
        });
    }
}

/*
 * Acts as the view half of the onboarding tagging screen. TaggingPresenter decides each step and
 * calls back through the TaggingView methods here, most of which build and start ViewAnimator
 * sequences. onAttach binds the views and then asks the presenter to load faces, and showFaces
 * loads up to two face crops and plays the welcome sequence. showFaceChanged and hideKeyboard
 * animate the front face away as tagged or skipped, and showResults flies photos and tagged faces
 * onto a success layout. Started sequences go into animationQueue, so onUnbind can cancel them
 * before it releases the view bindings and the help dialog.
 */
package com.dorvevo.everalbumapp.onboarding.tagging;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.design.widget.TextInputEditText;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewOutlineProvider;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.dorvevo.animation.AnimationQueue;
import com.dorvevo.animation.AnimationSequence;
import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.coordinator.Coordinator;
import com.dorvevo.model.DetectedFace;
import com.dorvevo.model.Memorable;
import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.KeyboardUtils;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.DaggerOnboardingComponent;
import com.dorvevo.everalbumapp.glide.RoundedBitmapTarget;
import com.dorvevo.everalbumapp.glide.transformation.FaceCropTransformation;
import com.dorvevo.everalbumapp.views.TaggableFaceView;
import com.dorvevo.everalbumapp.views.TypewriterAnimator;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class TaggingCoordinator extends Coordinator implements TaggingView {

    /**
     * Created in the constructor with this as its view, so the presenter's callbacks land on the
     * methods below.
     */
    private final TaggingPresenter presenter;

    /**
     * Filled by the Dagger injection in the constructor, so it is ready before onAttach loads any
     * image.
     */
    @Inject
    ImageLoaderProvider glideRequests;

    /**
     * Base colour for the status bar at the end of showTagEditor, where it is blended 30% toward
     * black.
     */
    @BindColor(R.color.education_card_blue_starting)
    int endStatusBarColor;

    @BindDimen(R.dimen.max_photo_dimension_tagging)
    int maxPhotoDimension;

    @BindDimen(R.dimen.onboarding_value_prop_photo_starting_translation_x)
    int startingTranslationX;

    @BindView(R.id.tagging_welcome_text)
    TextView welcomeText;

    @BindView(R.id.faces_layout)
    View facesLayout;

    @BindView(R.id.first_face)
    TaggableFaceView firstFaceView;

    @BindView(R.id.second_face)
    TaggableFaceView secondFaceView;

    @BindView(R.id.tagging_action_layout)
    View taggingActionLayout;

    @BindView(R.id.who_is_this_text)
    TextInputEditText whoIsThisTextInput;

    @BindView(R.id.tag)
    Button tagButton;

    @BindView(R.id.next)
    Button nextButton;

    @BindView(R.id.blue_background)
    View blueBackground;

    /**
     * Two slots, so showResults shows at most two tagged faces; the left edge of slot 0 also
     * anchors where the photos land.
     */
    @BindViews({R.id.first_tagged_face, R.id.second_tagged_face})
    TaggableFaceView[] taggedFaces;

    /**
     * Six slots, which cap how many photos showResults animates.
     */
    @BindViews({R.id.photo_1, R.id.photo_2, R.id.photo_3, R.id.photo_4, R.id.photo_5, R.id.photo_6})
    ImageView[] photoViews;

    @Inject
    CountFormatter countFormatter;

    @BindView(R.id.tagging_layout)
    View taggingLayout;

    @BindView(R.id.success_layout)
    View successLayout;

    @BindView(R.id.success_body_text)
    TextView successBodyText;

    @BindView(R.id.success_voice_text)
    TextView successVoiceText;

    /**
     * Set in onAttach and released in onUnbind; its unbind nulls every field bound above.
     */
    private Unbinder unbinder;
    /**
     * Created on the first showHelpDialog and reused by later calls until onUnbind dismisses it.
     */
    private AlertDialog helpDialog;
    private Unbinder helpDialogUnbinder;

    /**
     * A single holder that is bound again each time a new help dialog is created.
     */
    private final HelpDialogViewHolder helpDialogViewHolder = new HelpDialogViewHolder();

    /**
     * Holds the screen's main sequences so onUnbind can cancel them all at once; the tag button
     * sequences are tracked in their own fields instead.
     */
    AnimationQueue animationQueue = new AnimationQueue();

    /**
     * Non-null only while the show sequence runs: its onEnd clears it, and hideTagButton cancels
     * and clears it.
     */
    AnimationSequence tagButtonShowAnimation;
    AnimationSequence tagButtonHideAnimation;

    public TaggingCoordinator() {
        // Injection runs inside the constructor, using the app-wide component, so the injected
        // fields exist before the presenter is created.
        DaggerOnboardingComponent.builder().appComponent(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
        presenter = new TaggingPresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_onboarding_tagging;
    }

    @Override
    public void onAttach(View view) {
        // Binding comes first and presenter.loadFaces() last, so any view callback the presenter
        // makes finds bound fields.
        unbinder = ButterKnife.bind(this, view);

        // The vector arrow is built with the view's theme so that theme attributes in the drawable
        // resolve.
        Resources.Theme theme = view.getContext().getTheme();
        VectorDrawableCompat arrowDrawable = VectorDrawableCompat.create(view.getContext().getResources(),
                R.drawable.onboarding_arrow_button_blue,
                theme);
        nextButton.setBackground(arrowDrawable);

        presenter.loadFaces();
    }

    @Override
    public void onUnbind(View view) {
        // The presenter is stopped and the animations are cancelled before unbinder.unbind(),
        // which nulls the views that the animation callbacks touch.
        presenter.stop();
        animationQueue.cancelAll();
        if (helpDialog != null) {
            helpDialog.dismiss();
            helpDialog = null;
        }
        // The help dialog's views were bound to helpDialogViewHolder, not to this object, so they
        // need their own unbind.
        if (helpDialogUnbinder != null) {
            helpDialogUnbinder.unbind();
            helpDialogUnbinder = null;
        }
        unbinder.unbind();
    }

    @Override
    public void showSuccessDialog(String message, String taggingHint, String whoIsThisHint) {
        // The typewriter animators read the text when they are built, so these texts must be set
        // before animateWelcomeIn and showResults run.
        welcomeText.setText(message);
        whoIsThisTextInput.setHint(taggingHint);
        successBodyText.setText(whoIsThisHint);
    }

    @Override
    public void finishTagging() {
        getDelegate().next();
    }

    @Override
    public void showFaces(List<DetectedFace> detectedFaces) {
        // Needs at least one face, because get(0) throws on an empty list; with a single face,
        // secondFaceView is left as it is.
        loadFaceImage(firstFaceView, detectedFaces.get(0));

        if (detectedFaces.size() > 1) {
            loadFaceImage(secondFaceView, detectedFaces.get(1));
        }

        animateWelcomeIn();
    }

    private void loadFaceImage(TaggableFaceView faceView, DetectedFace detectedFace) {
        // Makes the view visible, loads the bitmap by the face's quick hash without resizing,
        // crops it to the face, and rounds the corners with an 8 radius.
        faceView.setVisibility(View.VISIBLE);
        clipToOutline(faceView);
        glideRequests.with(faceView.getContext())
                .setName(detectedFace.getMemorableQuickHash())
                .setResize(false)
                .asBitmap()
                .transform(new FaceCropTransformation(faceView.getContext(), detectedFace))
                .into(new FaceCornersTarget(faceView, 8f));
    }

    private void animateWelcomeIn() {
        // Starts the text two of its own heights below its resting place (a 60 px tall view starts
        // 120 px lower), so the later translationY(0) slides it up.
        welcomeText.setTranslationY(welcomeText.getHeight() * 2);
        // Each step waits for the one before: the text types out, then slides up after a 300 ms
        // delay, then the faces fade in from the right edge of the screen with overshoot, and
        // finally the action layout fades in.
        AnimationSequence welcomeIn = ViewAnimator
                .play(TypewriterAnimator.createTypewriterAnimator(welcomeText, welcomeText.getText(), 40L))
                .onAnimatorStart(new Runnable() {
                    @Override
                    public void run() {
                        welcomeText.setVisibility(View.VISIBLE);
                    }
                })
                .thenAnimate(welcomeText)
                .startDelay(300)
                .translationY(0)
                .duration(500)
                .thenAnimate(facesLayout)
                .onStart(new Runnable() {
                    @Override
                    public void run() {
                        facesLayout.setVisibility(View.VISIBLE);
                    }
                })
                .alpha(0, 1f)
                .translationX(presenter.getScreenWidth(), 0)
                .duration(400)
                .interpolator(new OvershootInterpolator(1f))
                .thenAnimate(taggingActionLayout)
                .alpha(0, 1f)
                .duration(400)
                .onStart(new Runnable() {
                    @Override
                    public void run() {
                        taggingActionLayout.setVisibility(View.VISIBLE);
                    }
                })
                .onEnd(new Runnable() {
                    @Override
                    public void run() {
                        // The keyboard opens only once the input row has fully faded in.
                        KeyboardUtils.showKeyboard(whoIsThisTextInput);
                    }
                })
                .start();
        animationQueue.add(welcomeIn);
    }

    @OnClick(R.id.next)
    public void onNextClick() {
        presenter.onNextClick();
    }

    @Override
    public void showTagEditor() {
        // Each channel moves 30% of the way to black, so a channel of 200 becomes 140.
        @ColorInt int endColor = ColorUtils.blendARGB(endStatusBarColor, Color.BLACK, 0.3f);
        Animator backgroundAnimator;
        ValueAnimator colorChangeAnimator;
        // Circular reveal and ValueAnimator.ofArgb both need Lollipop, hence this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getX includes translation, so the centre follows the button's current spot: x = 100
            // with width 60 gives centerX = 130.
            int centerX = (int) nextButton.getX() + nextButton.getWidth() / 2;
            int centerY = (int) nextButton.getY() + nextButton.getHeight() / 2;
            // The reveal grows from the button's centre with a radius running from 0 to the
            // background's height.
            backgroundAnimator = ViewAnimationUtils
                    .createCircularReveal(blueBackground, centerX, centerY, 0f,
                            blueBackground.getHeight());

            colorChangeAnimator = ValueAnimator.ofArgb(Color.WHITE, endColor);
            colorChangeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    getDelegate().setStatusBarColor((Integer) valueAnimator.getAnimatedValue());
                }
            });
        } else {
            // No circular reveal before Lollipop, so the background fades in instead
            blueBackground.setAlpha(0);
            backgroundAnimator = ObjectAnimator.ofFloat(blueBackground, "alpha", 0f, 1f);
            // This float animator has no listener and only keeps the second 250 ms step, so next()
            // still fires at the end.
            colorChangeAnimator = ValueAnimator.ofFloat(0f, 1f);
        }

        // The next button fades out over 300 ms while the background reveal plays for 250 ms; then
        // the colour step runs, and its end moves the delegate to the next screen.
        AnimationSequence tagEditorShow = ViewAnimator
                .animate(nextButton)
                .alphaTo(0)
                .duration(300)
                .andPlay(backgroundAnimator)
                .animatorDuration(250)
                .onAnimatorStart(new Runnable() {
                    @Override
                    public void run() {
                        blueBackground.setVisibility(View.VISIBLE);
                    }
                })
                .thenPlay(colorChangeAnimator)
                .animatorDuration(250)
                .onAnimatorEnd(new Runnable() {
                    @Override
                    public void run() {
                        getDelegate().next();
                    }
                })
                .start();
        animationQueue.add(tagEditorShow);
    }

    @Override
    public CharSequence getTagText() {
        return whoIsThisTextInput.getText();
    }

    @Override
    public void showWelcomeText(CharSequence welcomeText) {
        Resources resources = tagButton.getResources();
        // R.string.tag is a format string that takes the given text as its argument.
        tagButton.setText(resources.getString(R.string.tag, welcomeText));
    }

    @Override
    public void showNextFace() {
        // Cancels a running hide so that opposing translations do not run on the button at the
        // same time.
        if (tagButtonHideAnimation != null) {
            tagButtonHideAnimation.cancel();
        }
        // Builds a show sequence only when none is running and the button is not already visible,
        // so repeated calls do not restart it.
        if (tagButtonShowAnimation == null && tagButton.getVisibility() != View.VISIBLE) {
            // Before layout the height is 0, so a 200 px offset is used to start the button off
            // its resting place.
            int initialTranslationY = tagButton.getHeight() == 0 ? 200 : tagButton.getHeight();
            tagButtonShowAnimation = ViewAnimator
                    .animate(tagButton)
                    .translationY(initialTranslationY, 0)
                    .interpolator(new OvershootInterpolator())
                    .onStart(new Runnable() {
                        @Override
                        public void run() {
                            tagButton.setVisibility(View.VISIBLE);
                        }
                    })
                    .onEnd(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing the field lets a later showNextFace start a new show
                            // sequence.
                            tagButtonShowAnimation = null;
                        }
                    })
                    .start();
        }
    }

    @Override
    public void hideTagButton() {
        if (tagButtonShowAnimation != null) {
            tagButtonShowAnimation.cancel();
            tagButtonShowAnimation = null;
        }
        // Slides the button down by its own height and sets it to GONE at the end, so showNextFace
        // will show it again.
        tagButtonHideAnimation = ViewAnimator
                .animate(tagButton)
                .translationY(tagButton.getHeight())
                .interpolator(new AccelerateInterpolator())
                .onEnd(new Runnable() {
                    @Override
                    public void run() {
                        tagButton.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    @Override
    public void clearTagText() {
        // Setting the text fires the OnTextChanged handler, so clearing it also calls
        // presenter.onAdvance().
        whoIsThisTextInput.setText("");
    }

    @Override
    public void showResults(List<Pair<CharSequence, DetectedFace>> tagged, List<Memorable> allPhotos) {
        // One chained sequence: the welcome text and input row fade and rise, the tagging layout
        // is hidden, the success texts appear, then the photos, then each tagged face in turn,
        // then the next button.
        ViewAnimator animationSequence = ViewAnimator
                .animate(welcomeText)
                .startDelay(400)
                .onStart(new Runnable() {
                    @Override
                    public void run() {
                        // The body text is cleared here, but the typewriter below was built from
                        // the text read earlier, so it types that text back.
                        successBodyText.setText("");
                        KeyboardUtils.hideKeyboard(whoIsThisTextInput);
                    }
                })
                .alphaTo(0)
                .translationY(-80)
                .duration(600)
                .andAnimate(taggingActionLayout)
                .alphaTo(0)
                .translationY(-80)
                .startDelay(600)
                .onEnd(new Runnable() {
                    @Override
                    public void run() {
                        taggingLayout.setVisibility(View.INVISIBLE);
                    }
                })
                .thenPlay(TypewriterAnimator.createTypewriterAnimator(successBodyText, successBodyText.getText(), 25))
                .onAnimatorStart(new Runnable() {
                    @Override
                    public void run() {
                        successLayout.setVisibility(View.VISIBLE);
                    }
                })
                .andAnimate(successVoiceText)
                .alpha(0, 1f)
                .duration(500);

        final int photosLength = photoViews.length;
        // Runs min(allPhotos.size(), 6) times.
        for (int i = 0; i < allPhotos.size() && i < photosLength; i++) {
            final ImageView photoView = photoViews[i];
            clipToOutline(photoView);

            // The first photo waits for the success texts; the rest join it with andAnimate, so
            // all the photos fly at once.
            animationSequence = (i == 0) ? animationSequence.thenAnimate(photoView) : animationSequence.andAnimate(photoView);
            photoView.setRotation(countFormatter.randomBetween(-20, 20));

            // Reverses the order: with 4 photos, view 0 gets photo 3 and view 3 gets photo 0.
            int animationIndex = Math.min(photosLength, allPhotos.size()) - i - 1;
            final Memorable memorable = allPhotos.get(animationIndex);

            int targetHeight;
            int targetWidth;
            // Portrait photos are capped by height and all others by width: with max 300, ratio
            // 0.75 gives a width of 225, and ratio 1.5 gives a height of 200.
            if (memorable.getOriginalAssetHeight() > memorable.getOriginalAssetWidth()) {
                targetHeight = maxPhotoDimension;
                targetWidth = (int) (maxPhotoDimension * memorable.getAspectRatio());
            } else {
                targetWidth = maxPhotoDimension;
                targetHeight = (int) (maxPhotoDimension / memorable.getAspectRatio());
            }

            glideRequests.with(photoView.getContext()).setSource(memorable).setSize(targetWidth, targetHeight)
                    .asBitmap().into(photoView);

            int fromX, toX;
            // A view at x 0 enters from off screen on the left; otherwise the path is mirrored.
            // With width 225, startingTranslationX 40 and i = 1, fromX = -450 - 40 = -490.
            if (photoView.getX() == 0) {
                fromX = -targetWidth * 2 - (startingTranslationX * i);
                toX = taggedFaces[0].getLeft()
                        + (int) ((animationIndex / 3f) * startingTranslationX);
            } else {
                fromX = (int) (photoView.getX() + targetWidth * 2) + (startingTranslationX * i);
                toX = -taggedFaces[0].getLeft()
                        - (int) ((animationIndex / 3f) * startingTranslationX);
            }

            // Distance in photo widths; photos that travel farther get a shorter duration
            int xDelta = Math.abs(fromX - toX);
            int speed = xDelta / targetWidth;
            // Speed is 0 when the path is shorter than one photo width; this is logged and a 200
            // ms duration avoids dividing by zero.
            if (speed == 0) {
                String err = String.format(Locale.US,
                        "{ index: %d, memorable id: %d, aspect ratio: %f, "
                                + "desired width: %d, view X: %.1f, taggedFace left: %d",
                        i, memorable.getMemorableId(), memorable.getAspectRatio(), targetWidth,
                        photoView.getX(), taggedFaces[0].getLeft());

                timber.log.Timber.e(new Exception(err), "Speed while animating tagging success was 0.");
            }
            long duration = (speed == 0) ? 200 : 6000 / speed;

            animationSequence = animationSequence
                    .translationX(fromX, toX)
                    .duration(duration)
                    .onStart(new Runnable() {
                        @Override
                        public void run() {
                            photoView.setVisibility(View.VISIBLE);
                        }
                    });
        }

        // At most two faces, limited by taggedFaces.
        for (int i = 0; i < tagged.size() && i < taggedFaces.length; i++) {
            final TaggableFaceView taggedFace = taggedFaces[i];
            clipToOutline(taggedFace);

            Pair<CharSequence, DetectedFace> facePair = tagged.get(i);
            // Stores on the view the name the user gave to this face.
            taggedFace.setTag(facePair.first);
            DetectedFace face = facePair.second;
            glideRequests.with(taggedFace.getContext()).setName(face.getMemorableQuickHash()).setResize(false).asBitmap()
                    .transform(new FaceCropTransformation(taggedFace.getContext(), face)).into(taggedFace.getImageView());

            final float startingPosition;
            // Even faces come in from the left and odd ones from the right, each ending at its
            // current translationX, which is where the layout placed it.
            if (i % 2 == 0) {
                startingPosition = -taggedFace.getWidth() * 2;
            } else {
                startingPosition = presenter.getScreenWidth() + taggedFace.getWidth() * 2;
            }
            animationSequence = animationSequence
                    .thenAnimate(taggedFace)
                    .translationX(startingPosition, taggedFace.getTranslationX())
                    .duration(700)
                    .interpolator(new OvershootInterpolator(0.15f))
                    .onStart(new Runnable() {
                        @Override
                        public void run() {
                            taggedFace.setVisibility(View.VISIBLE);
                        }
                    });
        }

        // The next button comes last, rising 400 px while fading in with a strong overshoot.
        AnimationSequence animation = animationSequence
                .thenAnimate(nextButton)
                .translationY(400, 0)
                .alpha(0, 1f)
                .duration(400)
                .interpolator(new OvershootInterpolator(2.5f))
                .onStart(new Runnable() {
                    @Override
                    public void run() {
                        nextButton.setVisibility(View.VISIBLE);
                    }
                })
                .start();
        animationQueue.add(animation);
    }

    @Override
    public void showSuccessVoice(String voiceText) {
        successVoiceText.setText(voiceText);
    }

    @Override
    public void showFaceChanged() {
        AnimationSequence changeFaceAnimation;
        // The first face is in front while it is visible: its tagged animation plays, then it
        // flies up three heights and fades out.
        if (firstFaceView.getVisibility() == View.VISIBLE) {
            ViewAnimator animation = firstFaceView.animateTagged()
                    .thenAnimate(firstFaceView)
                    .translationY(-firstFaceView.getHeight() * 3)
                    .alphaTo(0f)
                    .onEnd(new Runnable() {
                        @Override
                        public void run() {
                            firstFaceView.setVisibility(View.INVISIBLE);
                        }
                    })
                    .duration(500);
            // The second face, if shown, slides to the centre and takes the first face's elevation
            // so it sits in front.
            if (secondFaceView.getVisibility() == View.VISIBLE) {
                animation = animation.andAnimate(secondFaceView)
                        .alphaTo(1f)
                        .translationX(0)
                        .elevation(ViewCompat.getElevation(firstFaceView))
                        .interpolator(new OvershootInterpolator(1f))
                        .duration(700);
            }
            changeFaceAnimation = animation.start();
        } else {
            // Once the first face is gone, the second face gets the same fly-away treatment.
            changeFaceAnimation = secondFaceView.animateTagged()
                    .thenAnimate(secondFaceView)
                    .translationY(-secondFaceView.getHeight() * 3)
                    .alphaTo(0f)
                    .onEnd(new Runnable() {
                        @Override
                        public void run() {
                            secondFaceView.setVisibility(View.INVISIBLE);
                        }
                    })
                    .duration(500)
                    .start();
        }
        animationQueue.add(changeFaceAnimation);
    }

    @Override
    public void hideKeyboard() {
        AnimationSequence hideFace;
        // Animates the front face as skipped: up one height, left by the faces layout's width,
        // tilted -45 degrees and faded out.
        if (firstFaceView.getVisibility() == View.VISIBLE) {
            ViewAnimator animation = firstFaceView.animateSkipped()
                    .thenAnimate(firstFaceView)
                    .translationY(-firstFaceView.getHeight())
                    .translationX(-facesLayout.getWidth())
                    .rotation(-45f)
                    .alphaTo(0f)
                    .onEnd(new Runnable() {
                        @Override
                        public void run() {
                            firstFaceView.setVisibility(View.INVISIBLE);
                        }
                    })
                    .duration(500);

            // As in showFaceChanged, a visible second face moves forward to replace the first.
            if (secondFaceView.getVisibility() == View.VISIBLE) {
                animation = animation.andAnimate(secondFaceView)
                        .alphaTo(1f)
                        .translationX(0)
                        .elevation(ViewCompat.getElevation(firstFaceView))
                        .interpolator(new OvershootInterpolator(1f))
                        .duration(600);
            }
            hideFace = animation.start();
        } else {
            hideFace = secondFaceView.animateSkipped()
                    .thenAnimate(secondFaceView)
                    .translationY(-secondFaceView.getHeight())
                    .translationX(-facesLayout.getWidth())
                    .rotation(-45f)
                    .alphaTo(0f)
                    .onEnd(new Runnable() {
                        @Override
                        public void run() {
                            secondFaceView.setVisibility(View.INVISIBLE);
                        }
                    })
                    .duration(500)
                    .start();
        }
        animationQueue.add(hideFace);
    }

    @OnEditorAction(R.id.who_is_this_text)
    public boolean onTagEditorAction(TextView view, int actionId, KeyEvent event) {
        // Next or Done from the keyboard counts as a tag click; returning true consumes the
        // action, and false leaves it to default handling.
        if ((actionId == EditorInfo.IME_ACTION_NEXT) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            presenter.onTagClick();
            return true;
        }
        return false;
    }

    @OnTextChanged(R.id.who_is_this_text)
    public void onTagChanged() {
        // Runs on every text change, including the one made by clearTagText.
        presenter.onAdvance();
    }

    @OnClick(R.id.tag)
    public void onTagClick() {
        presenter.onTagClick();
    }

    @OnClick(R.id.onboarding_welcome_take_a_tour)
    public void onSkipClick() {
        presenter.onSkipClick();
    }

    @OnClick(R.id.tag_helper)
    public void onHelpClick() {
        presenter.onHelpClick();
    }

    @Override
    public void showHelpDialog(String title, String copy) {
        // Later calls only show the dialog again, so the title and copy are set only on the first
        // call.
        if (helpDialog != null) {
            helpDialog.show();
        } else {
            helpDialog = new AlertDialog.Builder(firstFaceView.getContext())
                    .setView(R.layout.layout_tagging_help_dialog)
                    .show();

            // Bound after show(), once the dialog's content views exist.
            helpDialogUnbinder = ButterKnife.bind(helpDialogViewHolder, helpDialog);
            helpDialogViewHolder.helpCopy.setText(copy);
            helpDialogViewHolder.helpTitle.setText(title);
        }

    }

    /**
     * On Lollipop and later, sets an outline that matches the view's size at the moment the
     * outline is asked for; earlier versions get nothing.
     */
    private static void clipToOutline(final View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRect(0, 0, view.getWidth(), view.getHeight());
            }
        };
        view.setOutlineProvider(outlineProvider);
    }

    /**
     * An inner, non-static class, so the button handler can reach the coordinator's helpDialog.
     */
    class HelpDialogViewHolder {

        @BindView(R.id.help_title)
        TextView helpTitle;

        @BindView(R.id.help_copy)
        TextView helpCopy;

        @OnClick(R.id.got_it)
        public void onButtonClick() {
            helpDialog.dismiss();
        }
    }

    private static class FaceCornersTarget extends RoundedBitmapTarget {

        public FaceCornersTarget(TaggableFaceView taggableFaceView, float radius) {
            // Applies the rounded bitmap to the face view's inner image view rather than to the
            // face view itself.
            super(taggableFaceView.getImageView(), radius);
        }
    }
}

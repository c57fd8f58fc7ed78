/*
 * Shows the first onboarding screen: a looping intro video, a text carousel that advances on a
 * timer, and buttons for email sign-up, login, Google and Facebook sign-in. Each button goes
 * through handleAuthAction, which decides whether storage access has to be asked for, and
 * onActivityResult then routes by request code to the next screen or, for Google, through a
 * contacts step. The carousel timer lives in carouselTimer; it is cancelled while the user drags
 * and in onStop, and restarted on release and in onStart. Video position is saved in onPause and
 * restored in onStart. A storage refusal is remembered in pendingRequestCode so onResume can
 * replay it once access is held.
 */
package com.dorvevo.everalbumapp.onboarding;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.MultiTapDetector;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.config.OnboardingSlide;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.permissions.PermissionsResult;
import com.dorvevo.everalbumapp.permissions.ContactsPermissionModalActivity;
import com.dorvevo.everalbumapp.permissions.StoragePermissionModalActivity;
import com.dorvevo.everalbumapp.signup.debug.DebugWelcomeActivity;
import com.dorvevo.everalbumapp.social.manager.SocialManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class IntroductionFragment extends AuthFragment {
  @BindColor(R.color.dorvevo_black) int dorvevoBlack;
  @BindView(R.id.carousel) ViewPager textCarousel;
  @BindView(R.id.button_layout) View buttonLayout;
  @BindView(R.id.google_login_button) View googleButton;
  @BindView(R.id.google_button_logo) ImageView googleLogo;
  @BindView(R.id.google_button_text) TextView googleText;
  @BindView(R.id.facebook_login_button) View facebookButton;
  @BindView(R.id.facebook_button_logo) ImageView facebookLogo;
  @BindView(R.id.facebook_button_text) TextView facebookText;
  @BindView(R.id.login_button) Button loginButton;
  @BindView(R.id.sign_up_button) Button signUpButton;
  @BindView(R.id.intro_video_view) VideoView videoView;
  @BindView(R.id.privacy_policy_link) TextView privacyPolicyText;
  @BindView(R.id.gdpr_privacy_policy_1) TextView gdprPrivacyPolicyText1;
  @BindView(R.id.gdpr_privacy_policy_2) TextView gdprPrivacyPolicyText2;
  @Inject Scheduler scheduler;
  @Inject AppSettings settings;
  @Inject SocialManager socialManager;
  @Inject DisplayHelper displayHelper;
  @Inject AnalyticsManager analytics;
  @Inject PermissionHelper permissionHelper;

  // result codes passed to onActivityResult
  private static final int RESULT_STORAGE_DENIED = 281;
  /**
   * Outcome that goes on to request storage permission and, once it is granted, continues with the
   * request code's action; handleAuthAction and onResume pass it in directly.
   */
  private static final int RESULT_REQUEST_STORAGE = 288;
  /** The contacts modal's allow answer (its deny, 278, does nothing). */
  private static final int RESULT_CONTACTS_ALLOWED = 279;

  // request codes of the auth actions
  private static final int REQUEST_CREATE_ACCOUNT = 289;
  private static final int REQUEST_SIGN_IN = 290;
  private static final int REQUEST_GOOGLE_SIGN_IN = 291;
  private static final int REQUEST_FACEBOOK_SIGN_IN = 292;

  /**
   * Active auto-advance timer; it is null before the first schedule and after onStop, which is how
   * onStart knows to build a new one.
   */
  private Subscription carouselTimer;
  private CarouselAdapter carouselAdapter;
  private MultiTapDetector tapDetector = new MultiTapDetector();
  /**
   * Video position in milliseconds taken in onPause and used by onStart to resume where playback
   * stopped; 0 starts from the beginning.
   */
  private int savedPosition = 0;
  /**
   * Request code of an auth action stopped for lack of storage access, or -1 when none is waiting;
   * onResume replays it once permission is held.
   */
  private int pendingRequestCode = -1;

  public IntroductionFragment(){
    // Injection runs in the constructor, so the injected fields are set before any lifecycle
    // callback reads them.
    getComponent().injectIntroductionFragment(this);
  }

  /**
   * Put into the carousel by setupScroller so that every page change, whether a swipe settling or
   * a timer advance, animates over a fixed 900 ms on an ease-out curve.
   */
  public static class SlowScroller extends Scroller {

    private static final Interpolator INTERPOLATOR = new Interpolator() {
      @Override
      public float getInterpolation(float t) {
        // Quintic ease-out: shifting t to t-1 gives (t-1)^5+1, so t=0 yields 0, t=1 yields 1, and
        // t=0.5 already yields 0.96875, leaving a long slow finish.
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
      }
    };

    /**
     * Duration in milliseconds used for every scroll, whatever ViewPager asks for.
     */
    private int duration = 900;

    public SlowScroller(Context context) {
      super(context, INTERPOLATOR);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
      // Ignore received duration, use fixed one instead
      super.startScroll(startX, startY, dx, dy, this.duration );
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
      // Ignore received duration, use fixed one instead
      super.startScroll(startX, startY, dx, dy, duration );
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_introduction, container, false);
    ButterKnife.bind(this, view);

    googleButton.setBackgroundResource(R.drawable.onboarding_gradient_button_rounded);
    googleLogo.setColorFilter(dorvevoBlack);
    googleText.setTextColor(dorvevoBlack);
    // Slides come from settings; their count drives the wrap-around in scheduleAutoAdvance.
    carouselAdapter = new CarouselAdapter(settings.getIntroSlides());
    textCarousel.setAdapter(carouselAdapter);
    // Bottom padding is set to the navigation bar height so the buttons sit above it; the other
    // sides keep their layout values.
    buttonLayout.setPadding(buttonLayout.getPaddingLeft(), buttonLayout.getPaddingTop(),
        buttonLayout.getPaddingRight(), displayHelper.getNavigationBarHeight());

    // Makes the links inside the two consent texts clickable.
    gdprPrivacyPolicyText1.setMovementMethod(LinkMovementMethod.getInstance());
    gdprPrivacyPolicyText2.setMovementMethod(LinkMovementMethod.getInstance());
    // A missing argument counts as true, so the two consent texts show and the plain privacy link
    // hides unless the caller passes false.
    if (getArguments().getBoolean("biometric_consent_required", true)) {
      privacyPolicyText.setVisibility(View.GONE);
      gdprPrivacyPolicyText1.setVisibility(View.VISIBLE);
      gdprPrivacyPolicyText2.setVisibility(View.VISIBLE);
    } else {
      privacyPolicyText.setVisibility(View.VISIBLE);
      gdprPrivacyPolicyText1.setVisibility(View.GONE);
      gdprPrivacyPolicyText2.setVisibility(View.GONE);
    }

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The scroller is swapped before the timer starts, so even the first advance uses the slow
    // animation.
    setupScroller();
    scheduleAutoAdvance();
    if (!socialManager.isGoogleSignInAvailable()) {
      // Google login is not available, hide its button
      googleButton.setVisibility(View.GONE);

      // move the facebook button style to that of the previous google button style.
      facebookButton.setBackgroundResource(R.drawable.onboarding_gradient_button_rounded);
      facebookLogo.setColorFilter(dorvevoBlack);
      facebookText.setTextColor(dorvevoBlack);
    }

    textCarousel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      private int previousState;
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

      @Override
      public void onPageSelected(int position) {}

      @Override
      public void onPageScrollStateChanged(int state) {
        // A drag cancels the timer. A move from dragging to settling means the finger lifted, so a
        // fresh timer starts and the next advance comes a full interval after the swipe.
        // Timer-driven moves go from idle to settling, so they never reschedule.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
          cancelAutoAdvance();
        } else if (previousState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING) {
          scheduleAutoAdvance();
        }
        previousState = state;
      }
    });

    // Plays the bundled raw resource through an android.resource URI built from the package name
    // and the resource id.
    Uri uri = Uri.parse("android.resource://" + getContext().getPackageName() + "/" + R.raw.introduction_animation);
    videoView.setVideoURI(uri);
    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mediaPlayer) {
        // Looping is set on the player once it is prepared, so the video restarts by itself at its
        // end.
        mediaPlayer.setLooping(true);
      }
    });
  }

  private void setupScroller() {
    try {
      // Replaces ViewPager's private scroller field by reflection; if the field is missing or
      // cannot be set, the exceptions are swallowed and the default scroller stays.
      Field scroller = ViewPager.class.getDeclaredField("mScroller");
      scroller.setAccessible(true);
      SlowScroller slowScroller = new SlowScroller(textCarousel.getContext());
      scroller.set(textCarousel, slowScroller);
    } catch (NoSuchFieldException e) {
    } catch (IllegalAccessException e) {
    } catch (IllegalArgumentException e) {
    }
  }

  private void scheduleAutoAdvance() {
    // Any earlier timer is cancelled first, so only the one in this field keeps ticking.
    cancelAutoAdvance();
    // The setting is in seconds and may be fractional: 4.5 becomes 4500 ms, and the cast drops any
    // fraction of a millisecond. onBackpressureDrop discards ticks that have no demand, and the
    // page change runs on the injected scheduler.
    carouselTimer = Observable.interval((long) (settings.getCarouselIntervalSeconds() * 1000.0), TimeUnit.MILLISECONDS)
        .onBackpressureDrop()
        .observeOn(scheduler)
        .subscribe(new Action1<Object>() {
          @Override
          public void call(Object o) {
            // The next page wraps: with 3 slides, from page 2 the candidate 3 reaches the count,
            // so the carousel goes back to 0; otherwise it moves one page on, animated.
            int currentPage = textCarousel.getCurrentItem() + 1 >= carouselAdapter.getCount() ? 0 : textCarousel.getCurrentItem() + 1;
            textCarousel.setCurrentItem(currentPage, true  );
          }
        });
  }

  private void cancelAutoAdvance() {
    if (carouselTimer != null) {
      carouselTimer.unsubscribe();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // onViewCreated already scheduled a timer for the first start, so this only rebuilds the one
    // that onStop cleared.
    if (carouselTimer == null) {
      scheduleAutoAdvance();
    }
    // The seek comes before the start so playback resumes from the position saved in onPause.
    videoView.seekTo(savedPosition);
    if (!DorvevoApp.isVideoPlaybackDisabled()) {
      videoView.start();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Covers a resume that follows onPause without an onStop in between, where onStart did not
    // restart the paused video.
    if (!videoView.isPlaying() && !DorvevoApp.isVideoPlaybackDisabled()) {
      videoView.start();
    }

    // A stored request is replayed as a storage request once permission is held; clearing it
    // afterwards stops a second replay on the next resume.
    if (pendingRequestCode > -1 && permissionHelper.hasStoragePermissions()) {
      onActivityResult(pendingRequestCode, RESULT_REQUEST_STORAGE, null);
      pendingRequestCode = -1;
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    videoView.pause();
    // The position is read after pausing, so onStart can seek back to it.
    savedPosition = videoView.getCurrentPosition();
  }

  @Override
  public void onStop() {
    super.onStop();
    cancelAutoAdvance();
    // Nulling the field tells onStart to build a new timer.
    carouselTimer = null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    videoView.stopPlayback();
  }

  @OnClick(R.id.sign_up_button)
  public void signUpButtonPressed() {
    analytics.trackEvent(R.string.analytics_registration_type_email);
    handleAuthAction(REQUEST_CREATE_ACCOUNT);
  }


  @OnClick(R.id.login_button)
  public void loginButtonPressed() {
    analytics.trackEvent(R.string.analytics_intro_login);
    handleAuthAction(REQUEST_SIGN_IN);
  }

  @OnClick(R.id.google_login_button)
  public void googleButtonPressed() {
    analytics.trackEvent(R.string.analytics_registration_type_google);
    handleAuthAction(REQUEST_GOOGLE_SIGN_IN);
  }

  @OnClick(R.id.facebook_login_button)
  public void facebookButtonPressed() {
    analytics.trackEvent(R.string.analytics_registration_type_facebook);
    handleAuthAction(REQUEST_FACEBOOK_SIGN_IN);
  }

  /**
   * There are three paths. Without permission and with a changed rationale, the request is treated
   * as denied at once. Without permission and with the modal enabled, the modal is shown first and
   * its answer returns to onActivityResult under the same request code. Otherwise, including when
   * permission is already held, the request goes straight to the permission step.
   */
  private void handleAuthAction(final int requestCode) {
    if (!permissionHelper.hasStoragePermissions() && permissionHelper.hasStorageRationaleChanged(this)) {
      onActivityResult(requestCode, RESULT_STORAGE_DENIED, null);
    } else if (!permissionHelper.hasStoragePermissions() && settings.isStoragePermissionModalEnabled()) {
      Intent storageIntent = StoragePermissionModalActivity.createIntent(getActivity());
      startActivityForResult(storageIntent, requestCode);
    } else {
      onActivityResult(requestCode, RESULT_REQUEST_STORAGE, null);
    }
  }

  /**
   * Receives real activity results and the direct calls from handleAuthAction and onResume. Only
   * the two storage result codes and the contacts modal's allow do anything; any other result, such
   * as a cancel from a modal, is ignored.
   */
  @Override
  public void onActivityResult(final int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == RESULT_STORAGE_DENIED) {
      // saved for resume
      pendingRequestCode = requestCode;
      getIntroductionActivity().showUnableToAccessPhotos();
    } else if (resultCode == RESULT_REQUEST_STORAGE) {
      // The permission result is tracked under the onboarding analytics label; requestCode is
      // final so the callback can route on it.
      permissionHelper.requestStoragePermissions().withResultTracking(R.string.analytics_onboarding)
          .subscribe(new Action1<PermissionsResult>() {
            @Override
            public void call(PermissionsResult result) {
              // A refusal stores the request for onResume, the same as the denied outcome above.
              if (!result.isGranted()) { // no storage
                pendingRequestCode = requestCode;
                getIntroductionActivity().showUnableToAccessPhotos();
              } else {
                // A request code without a case here does nothing after a grant.
                switch (requestCode) {
                  case REQUEST_CREATE_ACCOUNT:
                    openOnboarding();
                    break;
                  case REQUEST_SIGN_IN:
                    getIntroductionActivity().showLogin();
                    break;
                  case REQUEST_GOOGLE_SIGN_IN:
                    // Contacts are explained in their modal first, as storage is above.
                    if (permissionHelper.hasContactsOrAccounts()) {
                      requestPermission(R.string.analytics_google_start_screen_context);
                    } else {
                      startActivityForResult(new Intent(getActivity(), ContactsPermissionModalActivity.class), requestCode);
                    }
                    break;
                  case REQUEST_FACEBOOK_SIGN_IN:
                    startAuthentication();
                    break;
                }
              }
            }
          });
    } else if (resultCode == RESULT_CONTACTS_ALLOWED) {
      // An allow from the contacts modal starts the same Google permission request as the direct
      // path.
      requestPermission(R.string.analytics_google_start_screen_context);
    }
  }

  @OnClick(R.id.privacy_policy_link)
  public void onPrivacyLinkClicked() {
    Intent i = new Intent(Intent.ACTION_VIEW);
    i.setData(Uri.parse(getString(R.string.ever_privacy_policy_url)));
    startActivity(i);
  }

  @OnClick(R.id.debug)
  public void onClickDebug() {
    // Every click reaches the detector; the debug screen opens only when it reports that the
    // threshold is reached.
    if (tapDetector.isThresholdReached()) {
      startActivity(new Intent(getActivity(), DebugWelcomeActivity.class));
    }
  }

  /**
   * Serves one text page per slide, inflating a page when ViewPager asks for it and removing it
   * when ViewPager drops it.
   */
  static class CarouselAdapter extends PagerAdapter {

    private final List<OnboardingSlide> slides;

    public CarouselAdapter(List<OnboardingSlide> slides) {
      this.slides = slides;
    }

    @Override
    public int getCount() {
      return slides.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // The object is the page view returned by instantiateItem, so removing it undoes that add.
      container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      View view = LayoutInflater.from(container.getContext())
          .inflate(R.layout.layout_intro_carousel_text, container, false);

      TextView text = (TextView) view.findViewById(R.id.body);
      text.setText(slides.get(position).getBody());

      container.addView(view);
      // The view itself is returned as the page key, which isViewFromObject compares by identity.
      return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  }
}

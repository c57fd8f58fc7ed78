/*
 * Drives the onboarding face-tagging flow. loadFaces fetches the untagged faces once and keeps the
 * list of existing memorables current. Each tag or skip from the view then counts toward a limit
 * of one or two faces, and when the limit is reached the presenter reports the results through
 * TaggingView. Dependencies are field-injected inside the constructor, so they are ready before
 * any other call. loadFaces must deliver a face list before getFaceCount, onTagClick or
 * onSkipClick, which read faces and currentFace; stop releases both subscriptions.
 */
package com.dorvevo.everalbumapp.onboarding.tagging;

import android.support.v4.util.Pair;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.StringUtils;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.facedetection.FaceDetectionProcessor;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.DetectedFace;
import com.dorvevo.model.Memorable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class TaggingPresenter {
  AppSettings appSettings;
  AnalyticsManager analyticsManager;
  FaceDetectionProcessor faceDetectionProcessor;
  UserStore userStore;
  StoreQueries storeQueries;
  DisplayHelper displayHelper;
  Scheduler scheduler;

  final TaggingView view;
  private List<DetectedFace> faces;
  private DetectedFace currentFace;
  /**
   * Set once faces load, e.g. five faces give 2 and one face gives 1.
   */
  private int faceLimit;
  private int tagCount;
  private int skipCount;
  /**
   * Starts empty so showResults gets a list even if no memorables have arrived; each emission
   * replaces it wholesale.
   */
  private List<Memorable> faceTags = new ArrayList<>();
  /**
   * One entry per tag click, pairing the entered or resolved name with its face; skipped faces add
   * nothing.
   */
  private List<Pair<CharSequence, DetectedFace>> tagPairs = new ArrayList<>();
  private Subscription facesSubscription;
  private Subscription tagsSubscription;

  public TaggingPresenter(TaggingView taggingView) {
    view = taggingView;
    InjectionComponent.builder()
        .appComponent(DorvevoApp.getInstance().getAppComponent())
        .build()
        .inject(this);
  }

  public void loadFaces() {
    // Shown before the queries start, so it appears even when no faces are found.
    view.showSuccessDialog(appSettings.getTaggingTitle(), appSettings.getTaggingBody(), appSettings.getTaggingAcceptText());
    // take(1) keeps only the first emitted face list, so later store changes do not restart the
    // flow; callbacks run on the injected scheduler.
    facesSubscription = storeQueries.getUntaggedDetectedFaces()
                                 .take(1)
                                 .observeOn(scheduler)
                                 .subscribe(new Action1<List<DetectedFace>>() {
                                   @Override
                                   public void call(List<DetectedFace> facesList) {
                                     onFacesLoaded(facesList);
                                   }

                                   public void onFacesLoaded(List<DetectedFace> faceList) {
                                     faces = faceList;
                                     // With no faces the flow ends at once; faces stays empty and
                                     // currentFace stays null.
                                     if (faces.isEmpty()) {
                                       view.finishTagging();
                                     } else {
                                       currentFace = faces.get(0);
                                       analyticsManager.trackTaggingFacesFound(faces.size());
                                       // At most two faces are offered for tagging
                                       faceLimit = faces.size() > 1 ? 2 : 1;
                                       view.showFaces(faces);
                                     }
                                   }
                                 });
    // Unlike the face query this stays subscribed until advanceToNextFace or stop ends it, so
    // faceTags follows the latest memorables.
    tagsSubscription = storeQueries.getAllMemorables()
                                .observeOn(scheduler)
                                .subscribe(new Action1<List<Memorable>>() {
                                  @Override
                                  public void call(List<Memorable> memorables) {
                                    onTagsLoaded(memorables);
                                  }

                                  public void onTagsLoaded(List<Memorable> tags) {
                                    faceTags = tags;
                                  }
                                });
  }

  /**
   * The null checks cover stop being called before loadFaces; unsubscribing tagsSubscription again
   * after advanceToNextFace has no further effect in RxJava.
   */
  public void stop() {
    if (facesSubscription != null) {
      facesSubscription.unsubscribe();
    }
    if (tagsSubscription != null) {
      tagsSubscription.unsubscribe();
    }
  }

  public int getScreenWidth() {
    return displayHelper.getScreenSize().x;
  }

  public int getFaceCount() {
    return faces.size();
  }

  public void onTagClick() {
    // Counts only move on tag or skip, so the first tag or skip, and any help clicks before it,
    // are all reported as first actions.
    if (tagCount + skipCount == 0) {
      analyticsManager.trackTaggingFirstAction(R.string.analytics_onboarding_tagging_tag_action_context);
    } else {
      analyticsManager.trackTaggingAction(R.string.analytics_onboarding_tagging_tag_action_context);
    }
    CharSequence text;
    // "me" tags the face with the current user's own name
    if ("me".equals(view.getTagText().toString().trim().toLowerCase(Locale.getDefault()))) {
      // The user's full name then goes into both the stored caption and tagPairs instead of the
      // typed word.
      text = userStore.getUser().getFullName();
    } else {
      text = view.getTagText();
    }
    // Records currentFace before advanceToNextFace may move it to the second face.
    tagPairs.add(Pair.create(text, currentFace));
    storeQueries.updateCaption(currentFace.getId(), text);
    tagCount++;
    view.clearTagText();
    view.showFaceChanged();
    advanceToNextFace();
  }

  public void onSkipClick() {
    if (tagCount + skipCount == 0) {
      analyticsManager.trackTaggingFirstAction(R.string.analytics_onboarding_tagging_skip_action_context);
    } else {
      analyticsManager.trackTaggingAction(R.string.analytics_onboarding_tagging_skip_action_context);
    }
    skipCount++;
    view.clearTagText();
    view.hideKeyboard();
    advanceToNextFace();
  }

  public void onHelpClick() {
    if (tagCount + skipCount == 0) {
      analyticsManager.trackTaggingFirstAction(R.string.analytics_onboarding_tagging_help_action_context);
    } else {
      analyticsManager.trackTaggingAction(R.string.analytics_onboarding_tagging_help_action_context);
    }
    // Turns literal backslash-n sequences in the settings text into real line breaks.
    String helpText = appSettings.getTaggingHelpMessage().replace("\\n", "\n");
    view.showHelpDialog(appSettings.getTaggingHelpTitle(), helpText);
  }

  public void onNextClick() {
    analyticsManager.trackTaggingNextClick();
    view.showTagEditor();
  }

  /**
   * Example with faceLimit 2: a tag makes the total 1, so currentFace moves to faces[1]; a skip
   * makes it 2 with skipCount 1, not 2, so the success voice plays. Two skips give skipCount 2 and
   * the skipped voice. With faceLimit 1 the first action finishes the flow.
   */
  private void advanceToNextFace() {
    if (tagCount + skipCount >= faceLimit) {
      if (skipCount == faceLimit) {
        view.showSuccessVoice(appSettings.getTaggingSkippedVoice());
      } else {
        view.showSuccessVoice(appSettings.getTaggingSuccessVoice());
      }
      // After this, faceTags no longer changes, matching the list passed to showResults.
      faceDetectionProcessor.stop();
      if (tagsSubscription != null) {
        tagsSubscription.unsubscribe();
      }
      analyticsManager.trackTaggingCompleted(tagCount);
      view.showResults(tagPairs, faceTags);
    } else if (faces.size() > 1) {
      analyticsManager.trackTaggingNextFace();
      currentFace = faces.get(1);
    }
  }

  public void onAdvance() {
    // A null or empty name hides the tag button. Otherwise the typed name is welcomed and the tag
    // button shows.
    if (!isNameEmpty()) {
      view.showWelcomeText(view.getTagText());
      view.showNextFace();
    } else {
      view.hideTagButton();
    }
  }

  /**
   * Reads the view's current text on every call; no name is cached.
   */
  private boolean isNameEmpty() {
    return StringUtils.isNullOrEmpty(view.getTagText());
  }
}

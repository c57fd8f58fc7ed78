/*
 * Declares the app's analytics calls: abstract methods for each tracked screen, action, error and
 * lifecycle step, plus default methods that offer the same recording under the names other callers
 * use. The interface holds no state. Every default body makes a single call to another method of
 * the interface, sometimes adding fixed values or building Segment Properties, so an
 * implementation only has to provide the abstract methods. The handle* defaults reach
 * trackNamedEvent through trackSegment with fixed event names.
 */
package com.dorvevo.everalbumapp.analytics;

import com.segment.analytics.Properties;
import com.dorvevo.evernet.errors.EvernetError;
import com.dorvevo.everalbumapp.gcm.EverNotification;
import com.dorvevo.model.CurrentUser;

public interface AnalyticsManager {

    void trackGoToSettings();

    void trackStartScreenView();

    void trackAccountCreatedView();

    void trackGoogleImportView();

    void trackFacebookImportView();

    void trackImportListView();

    void trackValuePropView();

    void trackFingerprintView();

    void trackPasscodeView();

    void trackPasscodeConfirmView();

    void trackPasscodeSetView();

    void trackPasscodeSettingsSet();

    void trackNameView();

    void trackNameSuccess();

    void trackEmailView();

    void trackEmailSuccess();

    void trackPasswordView();

    void trackPasswordSuccess();

    void trackOnboardingEnd();

    void trackFaceDetectStart();

    void trackFriendTag2View();

    void trackStoragePermissionView();

    void trackStoragePermissionComplete();

    void trackTagCompleteSuccess();

    void trackSharingCoachFirstPulsating();

    void trackExploreView();

    void trackUploadComplete();

    void trackSyncComplete();

    void trackPhotosView();

    void trackVideosView();

    void trackDeviceFoldersClick();

    void trackDeviceFolderView();

    void trackPushUploadOpened();

    void trackPushFail();

    void trackLightboxClose();

    void trackLightboxFavorite();

    void trackLightboxUnfavorite();

    void trackAlbumsView();

    void trackAlbumsAddButton();

    void trackAddPhotosToAlbum();

    void trackAlbumView();

    void trackShareAlbum();

    void trackBackupStartedView();

    void trackAlbumsAddDeviceView();

    void trackEducationSuccess();

    void trackUpgradeView();

    void trackUpgradeStartTrial();

    void trackUpgradeLearnMore();

    void trackUpgradeSkip();

    void trackSkipConfirm();

    void trackSkipConfirmStartTrial();

    void trackDeactivateView();

    void trackDeactivateClick();

    void trackPanoramaView();

    void trackPanoramaOpen();

    void trackPanoramaClose();

    void trackExportingView();

    void trackShareAlbumSuccess();

    void trackDeactivateCancel();

    void trackDeactivateConfirm();

    void trackDeactivateSuccess();

    /**
     * Supplied by the implementation; isNewUser below simply returns it.
     */
    boolean isFirstRun();

    void trackStartScreenViewAction(int option);

    void trackGoogleImportSuccess(int mediaCount);

    void trackFacebookImportSuccess(int mediaCount);

    void trackImportListSuccess(int mediaCount);

    void trackFingerprintAction(int option);

    void trackFriendTag1View(int count);

    void trackFriendTag1Action(int count);

    void trackSettingsOpened(int settingsPage);

    void trackFriendTag2Action(int count);

    void trackTagComplete(int totalCount);

    void trackDeviceFolderToggle(int rootFolderId);

    void trackEditAlbumTitle(int titleLength);

    void trackEditAlbumTitleSuccess(int titleLength);

    void trackEditAlbumTitleCancel(int titleLength);

    void trackStoragePreAskClick(int count);

    void trackStoragePreAskSkip(int count);

    void trackEducationStep(int screenNumber);

    void trackFeedbackRequest(int score);

    void trackLeaveReviewSkip(int sessionCount);

    void trackFeedbackSubmitted(int score);

    void trackSurveyIgnore(int orientation);

    void trackFriendsOpenPrompt(int clusterInfo);

    void trackFreeSpaceDeleteClick(int photoCount);

    void trackFreeSpaceDeleteConfirm(int photoCount);

    void trackFaceDetectEnd(int successCount, int failCount);

    void trackLeaveReviewPrompt(int promptedAtSessionCount, int sessionCount);

    void trackLeaveReviewOpen(int sessionCount, int promptedAtSessionCount);

    void trackSurveyScore(int action, int orientation);

    void trackFreeSpaceDeleteSuccess(int photoCount, int spaceReclaimed);

    void trackFreeSpaceDeleteError(int photoCount, int spaceReclaimed, String error);

    void trackContactsPermission(int trackingSource, int state, boolean isFromFriendTag2);

    void trackExploreCollectionOpen(int collectionId, String collectionName);

    void trackRegistrationOpen(int cameFrom, String env);

    void onLoginError(int source, String error);

    void onRegistrationError(int source, String error, long startTime);

    void trackEditAlbumTitleError(int titleLength, Throwable error);

    void trackPermission(int permissionState, boolean isExternal);

    void trackLocalSync(long startTime, int albumableCount, int existingAlbumableCount);

    void recordUploadTime(long startTime, long memorableCount);

    /**
     * Receives the signed-in user, or null when reset below clears the user, so implementations
     * must accept null.
     */
    void onUserChanged(CurrentUser user);

    void onLoginSuccess(CurrentUser user, int source);

    void onRegistrationSuccess(CurrentUser user, int source, long startTime);

    void trackPushReceived(EverNotification notification);

    void trackPushOpen(EverNotification notification);

    void trackPushDismissed(EverNotification notification);

    void trackPushIgnored(EverNotification notification);

    void trackPushAlbumShared(EverNotification notification);

    void trackPhotoImportSuccess(String provider);

    void trackBackupMethod(String method);

    void trackExploreCategoryView(String category);

    void trackLightboxOpen(String source);

    void trackUpgradeCancel(String period);

    void trackFriendsView(String navSource);

    void trackDeactivateError(String error);

    void trackShareClick(String album, int friendCount);

    void trackUploadResult(String type, int length, long size, String status, boolean pushEnabled);

    void trackPhotoImportError(String errorMessage, EvernetError error);

    void trackUpgradeError(String period, String error);

    void trackShareSendCancel(String album, String invites);

    void trackShareSend(String album, String invites, int friendCount, int requiresUsername);

    void trackShareSendSuccess(String album, String invites, int friendCount, int requiresUsername, long memorableCount);

    void trackUpgradeSuccess(String cardNumber, String expMonth, String expYear, long postalCode);

    void trackError(String tag, String message, Throwable error);

    void trackImportSettingToggle(String provider, boolean isEnabled);

    /**
     * Generic entry for named events with optional Segment Properties. track, trackSegment and the
     * handle* defaults all end here, and RNAnalyticsModule sends every JavaScript event through
     * it.
     */
    void trackNamedEvent(String eventName, boolean queued, Properties properties);

    void trackInstallOrUpdate(boolean isUpdate);

    void trackSharingCoachAddContributors(boolean isClear);

    void trackAlbumsAddDeviceToggle(boolean isEnabled);

    void trackBackupDeviceFolderToggle(boolean isEnabled);

    void trackOnboardingStart(boolean isFirstRun, String env);

    void initialize();

    void shutdown();

    void trackAppStart(boolean importedPhoto);

    void trackAppStop();

    void onPause();

    void onResume();

    void trackFeedView();

    void trackPhotosAccessDenied(boolean previouslyDenied);

    void trackFreeSpaceDeleteCancel(int context);

    void trackShareSendError(String context, String destination, Throwable error);

    /** Tracks the event named by the string resource. */
    void trackEvent(int eventResource);

    /** Tracks the event named by the string resource with its share type. */
    void logEvent(int eventResource, String shareType);

    // The names below are those the app's callers use; each one is carried by the tracking call
    // above that records the same thing.

    default void identify(CurrentUser user) { onUserChanged(user); }

    /**
     * reset passes null rather than a user, so it relies on onUserChanged handling a missing user.
     */
    default void reset() { onUserChanged(null); }

    /**
     * Answers from the first-run flag alone; no user data is consulted.
     */
    default boolean isNewUser() { return isFirstRun(); }

    /**
     * The foregrounding flag becomes trackAppStart's importedPhoto argument; backgrounding below
     * has no argument to pass.
     */
    default void onAppForegrounded(boolean fromShare) { trackAppStart(fromShare); }

    default void onAppBackgrounded() { trackAppStop(); }

    /**
     * Plain named event: queued is true and no properties are attached, so trackNamedEvent sees
     * null properties.
     */
    default void track(String event) { trackNamedEvent(event, true, null); }

    /**
     * Screen names reuse trackExploreCategoryView, with the screen passed in as the category.
     */
    default void trackScreen(String screen) { trackExploreCategoryView(screen); }

    default void endUploadSession() { trackUploadComplete(); }

    default void trackUploadDuration(long sizeBytes, long timeMs) { recordUploadTime(sizeBytes, timeMs); }

    /**
     * String.valueOf turns memorableType into text, so a null type arrives as the string "null"
     * rather than a null reference.
     */
    default void logUploadResult(String event, int status, long uploadTime, Object memorableType, boolean original) {
        trackUploadResult(event, status, uploadTime, String.valueOf(memorableType), original);
    }

    default void trackUploadFinished() { trackSyncComplete(); }

    default void trackUploadNotificationOpened() { trackPushUploadOpened(); }

    /**
     * Login and sign-up outcomes map onto onLoginSuccess, onLoginError and the two onRegistration
     * calls, with authType passed as the source int.
     */
    default void trackLogin(CurrentUser user, int authType) { onLoginSuccess(user, authType); }

    default void trackLoginFailure(int authType, String reason) { onLoginError(authType, reason); }

    default void trackSignUp(CurrentUser user, int authType, long loadTimeMs) { onRegistrationSuccess(user, authType, loadTimeMs); }

    default void trackSignUpFailure(int authType, String reason, long loadTimeMs) { onRegistrationError(authType, reason, loadTimeMs); }

    /**
     * Sign-up completion is recorded as the password step's success.
     */
    default void trackSignUpCompleted() { trackPasswordSuccess(); }

    default void trackCreateAccountTapped(int context, String shareType) { trackRegistrationOpen(context, shareType); }

    /**
     * The introduction screen counts as the start screen view.
     */
    default void trackIntroductionShown() { trackStartScreenView(); }

    default void trackOnboardingStarted(boolean photoReferral, String shareType) { trackOnboardingStart(photoReferral, shareType); }

    default void trackOnboardingCompleted() { trackOnboardingEnd(); }

    default void trackOnboardingAction(int context) { trackFingerprintAction(context); }

    default void trackFingerprintOnboardingShown() { trackFingerprintView(); }

    /**
     * The passcode, name, email, password and value-prop aliases below each map one-to-one onto an
     * argument-free view or success call.
     */
    default void trackCreatePasscodeScreen() { trackPasscodeView(); }

    default void trackConfirmPasscodeScreen() { trackPasscodeConfirmView(); }

    default void trackPasscodeSetShown() { trackPasscodeSetView(); }

    default void trackPasscodeConfirmed() { trackPasscodeSettingsSet(); }

    default void trackNameStarted() { trackNameView(); }

    default void trackNameCompleted() { trackNameSuccess(); }

    default void trackEmailShown() { trackEmailView(); }

    default void trackEmailCompleted() { trackEmailSuccess(); }

    default void trackPasswordStepShown() { trackPasswordView(); }

    default void trackValuePropShown() { trackValuePropView(); }

    /**
     * Completing the value-prop step records the account-created view.
     */
    default void trackValuePropCompleted() { trackAccountCreatedView(); }

    default void trackImportSourcesShown() { trackImportListView(); }

    /**
     * The count of active sources is forwarded unchanged to trackImportListSuccess.
     */
    default void trackActiveImportSources(int activeSources) { trackImportListSuccess(activeSources); }

    default void trackGoogleImportShown() { trackGoogleImportView(); }

    default void trackFacebookImportShown() { trackFacebookImportView(); }

    /**
     * The Google, Facebook and folder toggles all become trackDeviceFolderToggle with the same
     * int, so that call receives nothing that tells the three apart.
     */
    default void trackGoogleImport(int context) { trackDeviceFolderToggle(context); }

    default void trackFacebookImport(int context) { trackDeviceFolderToggle(context); }

    default void trackFolderToggle(int context) { trackDeviceFolderToggle(context); }

    default void trackImportSourceActivation(String source) { trackPhotoImportSuccess(source); }

    default void trackImportSourceError(String source, EvernetError error) { trackPhotoImportError(source, error); }

    default void trackToggle(String provider, boolean enabled) { trackImportSettingToggle(provider, enabled); }

    default void trackBackupStarted() { trackBackupStartedView(); }

    default void trackBackupToggled(boolean enabled) { trackBackupDeviceFolderToggle(enabled); }

    default void trackDeviceFolderOpened() { trackDeviceFolderView(); }

    default void trackFaceDetectionStarted() { trackFaceDetectStart(); }

    /**
     * The success and failure counts keep their order into trackFaceDetectEnd.
     */
    default void trackFaceDetectionCompleted(int successCount, int failCount) { trackFaceDetectEnd(successCount, failCount); }

    /**
     * The tagging aliases follow the friend-tag steps. Faces found and the first action go to the
     * step 1 calls, the next face and later actions go to step 2, and the next click and
     * completion go to the two tag-complete calls.
     */
    default void trackTaggingFacesFound(int faces) { trackFriendTag1View(faces); }

    default void trackTaggingFirstAction(int context) { trackFriendTag1Action(context); }

    default void trackTaggingNextFace() { trackFriendTag2View(); }

    default void trackTaggingAction(int context) { trackFriendTag2Action(context); }

    default void trackTaggingNextClick() { trackTagCompleteSuccess(); }

    default void trackTaggingCompleted(int tagCount) { trackTagComplete(tagCount); }

    default void trackEducationCardShown(int step) { trackEducationStep(step); }

    default void trackEducationCompleted() { trackEducationSuccess(); }

    /**
     * Both upgrade-screen aliases record trackUpgradeView, which takes no arguments, so the two
     * cannot be told apart.
     */
    default void trackUpgradeScreenViewed() { trackUpgradeView(); }

    default void trackUpgradeOptionsShown() { trackUpgradeView(); }

    default void trackStartTrialClicked() { trackUpgradeStartTrial(); }

    default void trackLearnMoreClicked() { trackUpgradeLearnMore(); }

    default void trackSkipClicked() { trackUpgradeSkip(); }

    /**
     * The allow paths, both skip and dialog, record trackSkipConfirm; the deny paths record
     * trackSkipConfirmStartTrial.
     */
    default void trackSkipAllowed() { trackSkipConfirm(); }

    default void trackSkipDenied() { trackSkipConfirmStartTrial(); }

    default void trackSkipDialogAllowClicked() { trackSkipConfirm(); }

    default void trackSkipDialogDenyClicked() { trackSkipConfirmStartTrial(); }

    default void trackUpgradeCancelled(String context) { trackUpgradeCancel(context); }

    /**
     * The storage modal's shown and closed events map to the storage-permission view and complete
     * calls; allow and deny go to the pre-ask click and skip calls with their int unchanged.
     */
    default void trackStoragePermissionModalShown() { trackStoragePermissionView(); }

    default void trackStoragePermissionModalClosed() { trackStoragePermissionComplete(); }

    default void trackStoragePermissionAllowed(int context) { trackStoragePreAskClick(context); }

    default void trackStoragePermissionDenied(int context) { trackStoragePreAskSkip(context); }

    /**
     * context and granted go to trackPermission in the same order.
     */
    default void trackStoragePermissionResult(int context, boolean granted) { trackPermission(context, granted); }

    /**
     * All three values pass to trackContactsPermission in order.
     */
    default void trackPermissionResult(int context, int featureContext, boolean granted) {
        trackContactsPermission(context, featureContext, granted);
    }

    /**
     * The contacts modal reuses the storage-permission view and complete calls, so those two calls
     * cover both modals.
     */
    default void trackContactsPermissionModalShown() { trackStoragePermissionView(); }

    default void trackContactsPermissionModalDismissed() { trackStoragePermissionComplete(); }

    /**
     * Allow and deny both fill the middle int with -1 and differ only in the boolean, true or
     * false.
     */
    default void trackContactsPermissionAllowed(int context) { trackContactsPermission(context, -1, true); }

    default void trackContactsPermissionDenied(int context) { trackContactsPermission(context, -1, false); }

    default void trackUnableToAccessPhotos(boolean previouslyDenied) { trackPhotosAccessDenied(previouslyDenied); }

    default void trackOpenAppSettings() { trackGoToSettings(); }

    /**
     * The account click and the deactivate-screen view share trackDeactivateView; the other
     * deactivate aliases each have their own call.
     */
    default void trackAccountClick() { trackDeactivateView(); }

    default void trackDeactivateAccountViewed() { trackDeactivateView(); }

    default void trackDeactivateAccountClicked() { trackDeactivateClick(); }

    default void trackDeactivateAccountConfirmed() { trackDeactivateConfirm(); }

    default void trackDeactivateAccountCancelled() { trackDeactivateCancel(); }

    default void trackDeactivateAccountError(String error) { trackDeactivateError(error); }

    default void trackAccountDeactivated() { trackDeactivateSuccess(); }

    default void trackFeedViewed() { trackFeedView(); }

    default void trackFriendsViewed(String context) { trackFriendsView(context); }

    default void trackExploreViewed() { trackExploreView(); }

    default void trackPhotosViewed() { trackPhotosView(); }

    default void trackVideosViewed() { trackVideosView(); }

    default void trackAlbumsViewed() { trackAlbumsView(); }

    default void trackAlbumDetailViewed() { trackAlbumView(); }

    /**
     * Both the create-album button and the add-to-album FAB record trackAlbumsAddButton.
     */
    default void trackCreateAlbumClicked() { trackAlbumsAddButton(); }

    default void trackAddToAlbumFabClicked() { trackAlbumsAddButton(); }

    default void trackAddPhotosClicked() { trackAddPhotosToAlbum(); }

    /**
     * Showing the coachmark records the same call as trackPulsatingContributorShown below.
     */
    default void trackAddPhotosCoachmarkShown(boolean sharedAlbum) { trackSharingCoachFirstPulsating(); }

    default void trackAddPhotosCoachmarkClicked(boolean sharedAlbum) { trackAddPhotosToAlbum(); }

    /**
     * Dismissal always passes true to trackSharingCoachAddContributors, the same value a clear
     * click passes through trackAddContributorClicked.
     */
    default void trackAddPhotosCoachmarkDismissed(boolean sharedAlbum) { trackSharingCoachAddContributors(true); }

    default void trackPulsatingContributorShown() { trackSharingCoachFirstPulsating(); }

    default void trackAddContributorClicked(boolean clear) { trackSharingCoachAddContributors(clear); }

    default void trackContributorsInvited() { trackShareAlbumSuccess(); }

    default void trackInviteSent() { trackShareAlbum(); }

    default void trackEditAlbumTitleStarted(int context) { trackEditAlbumTitle(context); }

    default void trackEditAlbumTitleSucceeded(int context) { trackEditAlbumTitleSuccess(context); }

    default void trackRenameCancelled(int context) { trackEditAlbumTitleCancel(context); }

    default void trackEditAlbumTitleFailed(int context, Throwable error) { trackEditAlbumTitleError(context, error); }

    default void trackLightboxOpened(String source) { trackLightboxOpen(source); }

    default void trackLightboxView() { trackLightboxClose(); }

    default void trackFavorite() { trackLightboxFavorite(); }

    default void trackUnfavorite() { trackLightboxUnfavorite(); }

    default void trackCollectionOpened(int count, String context) { trackExploreCollectionOpen(count, context); }

    /**
     * The share aliases pass their arguments positionally, in the same order, into trackShareClick
     * and the trackShareSend* calls.
     */
    default void trackShareStart(String context, int shareableCount) { trackShareClick(context, shareableCount); }

    default void trackShareFinish(String context, String destination, int assetCount, int shareableCount) {
        trackShareSend(context, destination, assetCount, shareableCount);
    }

    default void trackShareComplete(String context, String destination, int assetCount, int shareableCount, long memorableId) {
        trackShareSendSuccess(context, destination, assetCount, shareableCount, memorableId);
    }

    default void trackShareError(String context, String destination, Throwable error) {
        trackShareSendError(context, destination, error);
    }

    default void trackShareCancel(String context, String destination) { trackShareSendCancel(context, destination); }

    /**
     * The delete flow's click, warning continue, warning cancel, success and error map onto the
     * trackFreeSpaceDelete* calls, with their arguments in order.
     */
    default void trackDeleteClicked(int context) { trackFreeSpaceDeleteClick(context); }

    default void trackDeleteWarningContinue(int context) { trackFreeSpaceDeleteConfirm(context); }

    default void trackDeleteWarningCancel(int context) { trackFreeSpaceDeleteCancel(context); }

    default void trackDeleteSuccess(int count, int context) { trackFreeSpaceDeleteSuccess(count, context); }

    default void trackDeleteError(int count, int context, String error) { trackFreeSpaceDeleteError(count, context, error); }

    /**
     * The feedback aliases pass their ints unchanged and in order to the feedback, survey and
     * leave-review calls.
     */
    default void trackFeedbackModalShown(int context) { trackFeedbackRequest(context); }

    default void trackFeedbackModalDismissed(int context) { trackSurveyIgnore(context); }

    default void trackExperienceRating(int context, int score) { trackSurveyScore(context, score); }

    default void trackFeedbackDeclined(int context) { trackLeaveReviewSkip(context); }

    default void trackContactSupportClicked(int context) { trackFeedbackSubmitted(context); }

    default void trackLeaveReviewOptionShown(int context, int channel) { trackLeaveReviewPrompt(context, channel); }

    default void trackLeaveReviewClicked(int context, int channel) { trackLeaveReviewOpen(context, channel); }

    /**
     * The notification aliases hand the EverNotification unchanged to the matching trackPush*
     * call. An invalid notification carries none and records trackPushFail.
     */
    default void trackNotification(EverNotification notification) { trackPushReceived(notification); }

    default void trackNotificationIgnored(EverNotification notification) { trackPushIgnored(notification); }

    default void trackNotificationHandled(EverNotification notification) { trackPushOpen(notification); }

    default void trackDismissedNotification(EverNotification notification) { trackPushDismissed(notification); }

    default void trackShareNotification(EverNotification notification) { trackPushAlbumShared(notification); }

    default void trackInvalidNotification() { trackPushFail(); }

    // The older drawer, sign-up and social importer call the tracking under these names.
    default void trackSegment(String event, boolean userInitiated, Properties properties) { trackNamedEvent(event, userInitiated, properties); }

    /**
     * Builds the event "upgrade:select" with one property, context, and sends it with the flag
     * true. For context "drawer" the properties are {context: drawer}.
     */
    default void handleUpgradeSelect(String context) { trackSegment("upgrade:select", true, new Properties().putValue("context", context)); }

    default void handleUpgradeCancel(String context) { trackUpgradeCancel(context); }

    default void handleUpgradeError(String context, String error) { trackUpgradeError(context, error); }

    default void handleUpgradeWithProductId(String productId, String context, String secondaryContext, long loadTime) { trackUpgradeSuccess(productId, context, secondaryContext, loadTime); }

    default void handlePhotoImport(String source) { trackPhotoImportSuccess(source); }

    /**
     * The event name follows the flag. granted true with context "settings" sends
     * "permissions:grant" with permission=photos and context=settings; false sends
     * "permissions:deny" instead.
     */
    default void handleStoragePermissions(String context, boolean granted) {
        trackSegment("permissions:" + (granted ? "grant" : "deny"), true, new Properties().putValue("permission", "photos").putValue("context", context));
    }

    /**
     * Same shape as the storage version, but with permission set to "contacts".
     */
    default void handleContactPermissions(String context, boolean granted) {
        trackSegment("permissions:" + (granted ? "grant" : "deny"), true, new Properties().putValue("permission", "contacts").putValue("context", context));
    }

    /**
     * Login success goes out with the flag false and two properties, auth_type and
     * imported_photos.
     */
    default void handleLoginEvent(String authType, boolean importedPhotos) {
        trackSegment("login:success", false, new Properties().putValue("auth_type", authType).putValue("imported_photos", importedPhotos));
    }

    /**
     * Registration goes out with the flag false. Each putValue returns the same Properties, so one
     * object carries auth_type, email, imported_photos and load_time.
     */
    default void handleRegistrationEvent(String authType, String userId, String email, boolean importedPhotos, long loadTime) {
        trackSegment("registration:success", false, new Properties().putValue("auth_type", authType)
                .putValue("email", email).putValue("imported_photos", importedPhotos).putValue("load_time", loadTime));
    }
}

package com.dorvevo.everalbumapp.analytics;

import com.b.a.m;
import com.dorvevo.evernet.errors.EvernetError;
import com.dorvevo.everalbumapp.gcm.EverNotification;
import com.dorvevo.model.User2;

/**
 * App-wide analytics entry point. isFirstRun is the only query; every other method is a void
 * tracking call. RNAnalyticsModule forwards JavaScript events through trackNamedEvent.
 */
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

    /**
     * Same two counts as trackLeaveReviewOpen but in the opposite order; swapping them at a call
     * site still compiles.
     */
    void trackLeaveReviewPrompt(int promptedAtSessionCount, int sessionCount);

    /**
     * Argument order is the reverse of trackLeaveReviewPrompt.
     */
    void trackLeaveReviewOpen(int sessionCount, int promptedAtSessionCount);

    void trackSurveyScore(int action, int orientation);

    /**
     * Shares its leading photoCount and spaceReclaimed arguments with trackFreeSpaceDeleteError.
     */
    void trackFreeSpaceDeleteSuccess(int photoCount, int spaceReclaimed);

    void trackFreeSpaceDeleteError(int photoCount, int spaceReclaimed, String error);

    /**
     * Takes two ints and a boolean, so swapped int arguments are not caught by the compiler.
     */
    void trackContactsPermission(int trackingSource, int state, boolean isFromFriendTag2);

    void trackExploreCollectionOpen(int collectionId, String collectionName);

    void trackRegistrationOpen(int cameFrom, String env);

    void onLoginError(int source, String error);

    void onRegistrationError(int source, String error, long startTime);

    void trackEditAlbumTitleError(int titleLength, Throwable error);

    void trackPermission(int permissionState, boolean isExternal);

    void trackLocalSync(long startTime, int albumableCount, int existingAlbumableCount);

    void recordUploadTime(long startTime, long memorableCount);

    void onUserChanged(User2 user);

    void onLoginSuccess(User2 user, int source);

    void onRegistrationSuccess(User2 user, int source, long startTime);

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
     * Properties arrive already converted. From the bridge, a value may be boolean, int, string or
     * null.
     */
    void trackNamedEvent(String eventName, boolean queued, m properties);

    void trackInstallOrUpdate(boolean isUpdate);

    void trackSharingCoachAddContributors(boolean isClear);

    void trackAlbumsAddDeviceToggle(boolean isEnabled);

    void trackBackupDeviceFolderToggle(boolean isEnabled);

    void trackOnboardingStart(boolean isFirstRun, String env);

}

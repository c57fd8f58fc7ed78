/*
 * Declares the values an implementation must supply as abstract getters and setters, then adds the
 * screens' names as default methods that only forward to them. An implementation therefore fills
 * in the abstract members and every screen name follows from them. Several names share one backing
 * member, some names go through other defaults, and a few defaults return fixed values without
 * reading anything.
 */
package com.dorvevo.everalbumapp.config;

import com.dorvevo.everalbumapp.onboarding.education.EducationCard;
import com.dorvevo.model.CurrentUser;

import java.util.List;

/**
 * The app's copy, onboarding flow and experiment values, as the screens read them. OnboardingStrings
 * is the one implementation; the screens' names below read its values.
 */
public interface AppSettings {

    /**
     * The default onUserChanged forwards the new user here, so an implementation learns of user
     * changes through this one method.
     */
    void setTracker(CurrentUser tracker);
    /**
     * Backs isStoragePermissionModalEnabled; that modal's title and message come from the next two
     * getters.
     */
    boolean requiresStorage();
    String getPermissionTitle();
    String getPermissionMessage();
    List<OnboardingSlide> getSlides();
    double getRating();
    List<String> getOnboardingSteps();
    /**
     * The default setImportSources forwards here, so both calls reach the same implementation
     * method.
     */
    void setStepNames(List<String> stepNames);
    String getNameQuestion();
    String getAccountSubtitle();
    String getGreetingFormat();
    String getEmailQuestion();
    String getEmailHint();
    String getThanks();
    String getPasswordQuestion();
    String getPasswordHint();
    String getAccountCreated();
    String getBackingUpTitle();
    String getWelcomeFormat();
    String getTrackingIntro();
    String getGatheringDescription();
    String getFingerprintQuestion();
    String getFingerprintHint();
    String getPasscodeQuestion();
    String getPasscodeTitle();
    String getPasscodeFallbackHint();
    String getConfirmPrompt();
    String getBackupMethodQuestion();
    String getNext();
    String getFacebookName();
    /**
     * setImportSource writes through this method, while getImportSource and
     * getPreferredImportSource read getFacebookName instead. What they return after a write
     * therefore depends on how the implementation links the two members.
     */
    void setAccountText(String accountText);
    String getFacebookQuestion();
    String getFacebookDescription();
    String getNoThanks();
    String getAddAccountsQuestion();
    String getOneOfBestParts();
    String getStartBackup();
    String getStartingBackup();
    String getWifiNotice();
    String getTaggingIntro();
    String getWhoIsThis();
    String getTaggingThanks();
    String getMaybeLater();
    String getTaggingDescription();
    String getAboutTagging();
    String getTaggingDetails();
    List<EducationCard> getEducationItems();
    String getDefaultUpgrade();
    /**
     * The single value behind getUpgradeSku and getUpgradeSubscriptionSku.
     */
    String getSubscriptionSku();
    /**
     * No default method reads this flag, so callers use it directly; the same holds for
     * isSkipConfirmationEnabled.
     */
    boolean isTrialAvailable();
    String getUpgradeTitle();
    String getUpgradeSubtitle();
    /**
     * getTrialLink, getUpgradeLink and getUpgradeLearnMoreText all return this one value.
     */
    String getUpgradeFooter();
    List<String> getUpgradeFeatures();
    /**
     * Shared by getStartTrialText and getUpgradeStartTrialText.
     */
    String getStartTrial();
    String getSkip();
    boolean isSkipConfirmationEnabled();
    String getSkipConfirmTitle();
    String getSkipConfirmMessage();
    /**
     * getSkipConfirmButton backs both the skip dialog's deny and positive texts, and
     * getStartTrialButton both its allow and negative texts. Each pair always matches unless an
     * implementation overrides one member of it.
     */
    String getSkipConfirmButton();
    String getStartTrialButton();
    int getNpsOptions();
    /**
     * The progress, status, quality, invite and unlock members are the storage behind the free
     * space names below. Each setter there writes through to one of them.
     */
    int getProgressLevel();
    int getProgressStart();
    String getBackupStatusText();
    int getProgressEnd();
    int getProgressMax();
    String getStandardQualityText();
    String getOriginalQualityText();
    String getInviteText();
    String getUnlockButtonText();
    /**
     * setFreeSpaceUiVersion writes here, while getFreeSpaceUiVersion and
     * getFreeSpaceExperimentVariant both read getProgressLevel. After setFreeSpaceUiVersion(2),
     * both report whatever getProgressLevel then returns.
     */
    void setProgressLevel(int progressLevel);
    void setProgressStart(int progressStart);
    void setProgressEnd(int progressEnd);
    void setProgressMax(int progressMax);
    void setBackupStatusText(String backupStatusText);
    void setStandardQualityText(String standardQualityText);
    void setOriginalQualityText(String originalQualityText);
    void setInviteText(String inviteText);
    void setUnlockButtonText(String unlockButtonText);

    // ######## The screens' names ########

    default void onUserChanged(CurrentUser user) { setTracker(user); }

    // Introduction and permissions
    default String getContactsModalTitle() { return "Find your friends"; }
    /**
     * These contacts modal texts and the image flag are fixed literals rather than implementation
     * members, so only overriding these defaults changes them.
     */
    default String getContactsModalMessage() { return "Ever uses your contacts to help you share memories with the people you care about. They will be 100% private."; }
    default String getContactsModalAllowText() { return "Allow"; }
    default boolean isContactsModalImageShown() { return true; }
    /**
     * The intro and permission names return their backing members unchanged.
     */
    default List<OnboardingSlide> getIntroSlides() { return getSlides(); }
    default double getCarouselIntervalSeconds() { return getRating(); }
    default boolean isStoragePermissionModalEnabled() { return requiresStorage(); }
    default String getStoragePermissionTitle() { return getPermissionTitle(); }
    default String getStoragePermissionMessage() { return getPermissionMessage(); }

    // Sign up
    default String getNameTitle() { return getNameQuestion(); }
    /**
     * Each sign-up name returns its backing getter unchanged, with no formatting or fallback added
     * here.
     */
    default String getNameSubtitle() { return getAccountSubtitle(); }
    default String getEmailTitle() { return getGreetingFormat(); }
    default String getEmailSubtitle() { return getEmailQuestion(); }
    default String getEmailSuccessText() { return getThanks(); }
    default String getPasswordTitle() { return getPasswordQuestion(); }
    default String getPasswordSubtitle() { return getPasswordHint(); }
    default String getValuePropTitleFormat() { return getWelcomeFormat(); }
    default String getValuePropSubtitle1() { return getTrackingIntro(); }
    default String getValuePropSubtitle2() { return getGatheringDescription(); }
    default String getAccountCreatedTitle() { return getAccountCreated(); }
    default String getAccountCreatedSubtitle() { return getBackingUpTitle(); }

    // Security
    default String getTitle() { return getFingerprintQuestion(); }
    /**
     * The security names map one to one onto the fingerprint and passcode getters.
     */
    default String getSubtitle() { return getFingerprintHint(); }
    default String getFingerprintPasscodeTitle() { return getPasscodeTitle(); }
    default String getPasscodeSubtitle() { return getPasscodeFallbackHint(); }
    default String getConfirmPasscodeTitle() { return getConfirmPrompt(); }

    // Backup and imports
    default String getTitleFormat() { return getBackupMethodQuestion(); }
    default String getNextButtonText() { return getNext(); }
    /**
     * Two names read the same getter, so the current and the preferred import source are always
     * equal unless one of them is overridden.
     */
    default String getImportSource() { return getFacebookName(); }
    default String getPreferredImportSource() { return getFacebookName(); }
    default void setImportSource(String importSource) { setAccountText(importSource); }
    default void setImportSources(List<String> steps) { setStepNames(steps); }
    default String getSingleImportTitle() { return getFacebookQuestion(); }
    default String getSingleImportSubtitle() { return getFacebookDescription(); }
    default String getSingleImportSkipText() { return getNoThanks(); }
    default String getImportTitle() { return getAddAccountsQuestion(); }
    default String getImportSubtitle() { return getOneOfBestParts(); }
    default String getImportSkipText() { return getStartBackup(); }
    /**
     * The Wi-Fi and cellular messages come from two separate getters and can differ.
     */
    default String getWifiMessage() { return getStartingBackup(); }
    default String getCellularMessage() { return getWifiNotice(); }

    // Tagging
    default String getTaggingTitle() { return getTaggingIntro(); }
    /**
     * The tagging names each forward to one getter; none of them is shared.
     */
    default String getTaggingBody() { return getWhoIsThis(); }
    default String getTaggingAcceptText() { return getTaggingDescription(); }
    default String getTaggingSuccessVoice() { return getTaggingThanks(); }
    default String getTaggingSkippedVoice() { return getMaybeLater(); }
    default String getTaggingHelpTitle() { return getAboutTagging(); }
    default String getTaggingHelpMessage() { return getTaggingDetails(); }

    // Education and upgrade
    default List<EducationCard> getEducationCards() { return getEducationItems(); }
    /**
     * Read from getDefaultUpgrade with no change.
     */
    default String getOnboardingExperiment() { return getDefaultUpgrade(); }
    default String getTrialSubtitle() { return getUpgradeSubtitle(); }
    default String getTrialLink() { return getUpgradeFooter(); }
    default String getUpgradeLink() { return getUpgradeFooter(); }
    default String getUpgradeLearnMoreText() { return getUpgradeFooter(); }
    default String getStartTrialText() { return getStartTrial(); }
    default String getUpgradeStartTrialText() { return getStartTrial(); }
    default String getUpgradeSkipText() { return getSkip(); }
    /**
     * These three return false and read nothing. The upgrade skip therefore stays shown, and the
     * upgrade screen neither closes on cancel nor finishes after upgrading, unless an
     * implementation overrides them.
     */
    default boolean isUpgradeSkipHidden() { return false; }
    default boolean shouldCloseUpgradeOnCancel() { return false; }
    default boolean shouldFinishAfterUpgrade() { return false; }
    /**
     * The skip dialog's title and subtext come from the confirm members, and its four button texts
     * from the two getters shared above.
     */
    default String getSkipDialogTitle() { return getSkipConfirmTitle(); }
    default String getSkipDialogSubtext() { return getSkipConfirmMessage(); }
    default String getSkipDialogDenyText() { return getSkipConfirmButton(); }
    default String getSkipDialogAllowText() { return getStartTrialButton(); }
    default String getSkipDialogPositiveText() { return getSkipConfirmButton(); }
    default String getSkipDialogNegativeText() { return getStartTrialButton(); }
    default String getUpgradeSku() { return getSubscriptionSku(); }
    default String getUpgradeSubscriptionSku() { return getSubscriptionSku(); }
    default String getUserId() { return getSubscriptionSku(); }

    // Review prompt
    default int isAlwaysShowAlbumShareNux() { return getNpsOptions(); }

    // Free space experiments
    default int getFreeSpaceUiVersion() { return getProgressLevel(); }
    /**
     * Every free space setter writes to the same member its getters read. setFreeSpaceFeedCta and
     * getFreeSpaceFeedCta, for example, both go through the progress start members.
     */
    default void setFreeSpaceUiVersion(int version) { setProgressLevel(version); }
    default int getFreeSpaceExperimentVariant() { return getProgressLevel(); }
    default int getFreeSpaceFeedCta() { return getProgressStart(); }
    default void setFreeSpaceFeedCta(int variant) { setProgressStart(variant); }
    default int getFreeSpaceTitle() { return getProgressEnd(); }
    default void setFreeSpaceTitle(int variant) { setProgressEnd(variant); }
    default int getFreeSpaceTitleVariant() { return getProgressEnd(); }
    /**
     * getFreeSpaceButtonCta and getFreeSpaceCtaVariant read the same member, so they always agree.
     */
    default int getFreeSpaceButtonCta() { return getProgressMax(); }
    default void setFreeSpaceButtonCta(int variant) { setProgressMax(variant); }
    default int getFreeSpaceCtaVariant() { return getProgressMax(); }
    /**
     * The text setters follow the same write-through pattern as the int setters above.
     */
    default String getFreeSpaceSecondaryText() { return getBackupStatusText(); }
    default void setFreeSpaceSecondaryText(String text) { setBackupStatusText(text); }
    default String getDeleteDialogTitle() { return getStandardQualityText(); }
    default void setDeleteDialogTitle(String text) { setStandardQualityText(text); }
    default String getDeleteDialogP1() { return getOriginalQualityText(); }
    default void setDeleteDialogP1(String text) { setOriginalQualityText(text); }
    default String getDeleteDialogP2() { return getInviteText(); }
    default void setDeleteDialogP2(String text) { setInviteText(text); }
    default String getDeleteDialogButtonCta() { return getUnlockButtonText(); }
    default void setDeleteDialogButtonCta(String text) { setUnlockButtonText(text); }
    /**
     * The delete warning names go through the delete dialog defaults rather than straight to the
     * abstract getters. Overriding getDeleteDialogTitle, for example, changes
     * getDeleteWarningTitle too.
     */
    default String getDeleteWarningTitle() { return getDeleteDialogTitle(); }
    default String getDeleteWarningMessageP1() { return getDeleteDialogP1(); }
    default String getDeleteWarningMessageP2() { return getDeleteDialogP2(); }
    default String getDeleteWarningButtonText() { return getDeleteDialogButtonCta(); }
}

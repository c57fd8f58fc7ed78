/*
 * AppSettings implementation that supplies onboarding and upgrade copy, the ordered list of
 * sign-up step names, and several progress and backup-status values. Most getters return fixed
 * text. Progress numbers and some texts can be set at run time: unset numbers stay at -1 and read
 * back as 0, and unset texts stay null and read back as built-in defaults. The step list, account
 * name and analytics manager can also be injected, and the NPS option is read from preferences on
 * each call.
 */
package com.dorvevo.everalbumapp.config;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.onboarding.OnboardingNavigator;
import com.dorvevo.everalbumapp.onboarding.education.EducationCard;
import com.dorvevo.model.CurrentUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OnboardingStrings implements AppSettings {

    /**
     * A fixed-size list of eleven steps. It includes fingerprint and passcode, which the default
     * getOnboardingSteps list leaves out.
     */
    public static final List<String> SIGN_UP_STEPS = Arrays.asList(
            OnboardingNavigator.Step.sign_up.toString(),
            OnboardingNavigator.Step.value_prop.toString(),
            OnboardingNavigator.Step.fingerprint.toString(),
            OnboardingNavigator.Step.passcode.toString(),
            OnboardingNavigator.Step.backup_pref.toString(),
            OnboardingNavigator.Step.single_import.toString(),
            OnboardingNavigator.Step.import_sources.toString(),
            OnboardingNavigator.Step.backup_started.toString(),
            OnboardingNavigator.Step.tagging.toString(),
            OnboardingNavigator.Step.education.toString(),
            OnboardingNavigator.Step.upgrade.toString()
    );

    private final AppPreferences preferences;
    private final CountFormatter countFormatter;
    /**
     * Stays null in debug builds, because setAnalyticsManager ignores its argument there.
     */
    private AnalyticsManager analytics;
    private CurrentUser tracker;
    /**
     * -1 marks a value as not yet set. The getters return 0 for any value of -1 or below.
     */
    private @SuppressLint("WrongConstant") int progressLevel = -1;
    private @SuppressLint("WrongConstant") int progressStart = -1;
    private @SuppressLint("WrongConstant") int progressEnd = -1;
    /**
     * null means use the getter's built-in text.
     */
    private String backupStatusText = null;
    private @SuppressLint("WrongConstant") int progressMax = -1;
    private String standardQualityText = null;
    private String originalQualityText = null;
    private String inviteText = null;
    private String unlockButtonText = null;
    /**
     * While null, getOnboardingSteps returns its built-in nine-step order.
     */
    private List<String> stepNames = null;
    private List<EducationCard> educationItems = null;
    private String facebookText = null;
    private String accountText = null;

    OnboardingStrings(AppPreferences preferences, CountFormatter countFormatter){
        this.preferences = preferences;
        this.countFormatter = countFormatter;
    }

    public void setAnalyticsManager(AnalyticsManager analytics) {
        if(!DorvevoApp.isDebug()){
            this.analytics = analytics;
        }
    }

    @Override
    public void setTracker(CurrentUser tracker) {
        this.tracker = tracker;
    }

    /**
     * The Context argument is accepted but not stored. Only preferences and countFormatter are
     * passed on.
     */
    public OnboardingStrings(Context appContext, AppPreferences preferences, CountFormatter countFormatter) {
        this(preferences, countFormatter);
    }

    @Override
    public boolean requiresStorage() {
        return true;
    }

    @Override
    public String getPermissionTitle() {
        return "Permission Request";
    }

    @Override
    public String getPermissionMessage() {
        return "Ever requires storage access to safely back up your photos. They will be 100% private.";
    }

    /**
     * Builds a new mutable list of five slides on every call, so callers may change it without
     * affecting later calls.
     */
    @Override
    public List<OnboardingSlide> getSlides() {
        List<OnboardingSlide> slides = new ArrayList<>();

        OnboardingSlide makeMemories = new OnboardingSlide();
        makeMemories.setTitle("Make Memories");
        makeMemories.setBody("Automatically backup, organize, and\nrediscover a lifetime of photos.");
        slides.add(makeMemories);

        OnboardingSlide backup = new OnboardingSlide();
        backup.setTitle("Backup");
        backup.setBody("Unlimited private photo & video\nbackup across all your sources.");
        slides.add(backup);

        OnboardingSlide organize = new OnboardingSlide();
        organize.setTitle("Organize");
        organize.setBody("Don\u2019t lift a finger! We\u2019ll organize\nand label all your photos for you.");
        slides.add(organize);

        OnboardingSlide rediscover = new OnboardingSlide();
        rediscover.setTitle("Rediscover");
        rediscover.setBody("Albums, videos, throwbacks,\nand more delivered daily.");
        slides.add(rediscover);

        OnboardingSlide share = new OnboardingSlide();
        share.setTitle("Share");
        share.setBody("Print photobooks and share\nmemories with loved ones.");
        slides.add(share);

        return slides;
    }

    @Override
    public double getRating() {
        return 3.5;
    }

    // ######## Sign Up Steps ########

    @Override
    public List<String> getOnboardingSteps() {
        // Wraps in a read-only view rather than a copy. A list passed to setStepNames and changed
        // later by its owner shows those changes here. The default omits fingerprint and passcode
        // compared with SIGN_UP_STEPS.
        return Collections.unmodifiableList(stepNames != null ? stepNames : Arrays.asList(
                OnboardingNavigator.Step.sign_up.toString(),
                OnboardingNavigator.Step.value_prop.toString(),
                OnboardingNavigator.Step.backup_pref.toString(),
                OnboardingNavigator.Step.single_import.toString(),
                OnboardingNavigator.Step.import_sources.toString(),
                OnboardingNavigator.Step.backup_started.toString(),
                OnboardingNavigator.Step.tagging.toString(),
                OnboardingNavigator.Step.education.toString(),
                OnboardingNavigator.Step.upgrade.toString()
        ));
    }

    @Override
    public void setStepNames(List<String> stepNames) {
        // Stored by reference. Passing null brings back the default step order.
        this.stepNames = stepNames;
    }

    @Override
    public String getNameQuestion() {
        return "Hi there! What's your name?";
    }

    @Override
    public String getAccountSubtitle() {
        return "Creating an account ensures your memories stay private.";
    }

    @Override
    public String getGreetingFormat() {
        // Holds one %s placeholder for a String.format call.
        return "Nice to meet you, %s!";
    }

    @Override
    public String getEmailQuestion() {
        return "What's your email?";
    }

    @Override
    public String getEmailHint() {
        return "You'll use this to log in.";
    }

    @Override
    public String getThanks() {
        return "Thanks!";
    }

    @Override
    public String getPasswordQuestion() {
        return "Create a password";
    }

    @Override
    public String getPasswordHint() {
        return "At least 5 characters.";
    }

    @Override
    public String getAccountCreated() {
        return "Account Created";
    }

    @Override
    public String getBackingUpTitle() {
        return "Your photos are securely backing up";
    }

    @Override
    public String getWelcomeFormat() {
        return "Welcome, %s!";
    }

    @Override
    public String getTrackingIntro() {
        return "We know keeping track of your photos is complicated...";
    }

    @Override
    public String getGatheringDescription() {
        return "Ever makes it easy, by gathering all your photos and organizing them by the people you care about most.";
    }

    @Override
    public String getFingerprintQuestion() {
        return "Do you want to use your fingerprint to unlock Ever?";
    }

    @Override
    public String getFingerprintHint() {
        return "Scan your fingerprint to enable.";
    }

    @Override
    public String getPasscodeQuestion() {
        return "Would you like to secure your account with a passcode?";
    }

    @Override
    public String getPasscodeTitle() {
        return "Great! Please add a passcode";
    }

    @Override
    public String getPasscodeFallbackHint() {
        return "In case Ever is unable to read your fingerprint.";
    }

    @Override
    public String getConfirmPrompt() {
        return "Please confirm";
    }

    @Override
    public String getBackupMethodQuestion() {
        return "How would you like to back up your photos?";
    }

    @Override
    public String getNext() {
        return "Next";
    }

    @Override
    public String getFacebookName() {
        // Returns the value from setAccountText when one is set, otherwise "facebook".
        return accountText != null ? accountText : "facebook";
    }

    @Override
    public void setAccountText(String accountText) {
        this.accountText = accountText;
    }

    @Override
    public String getFacebookQuestion() {
        return "Do you want to add Facebook photos to your backup?";
    }

    @Override
    public String getFacebookDescription() {
        return "This is a great way to save photos you've been tagged in.";
    }

    @Override
    public String getNoThanks() {
        return "No Thanks";
    }

    @Override
    public String getAddAccountsQuestion() {
        return "Would you like to add any other accounts?";
    }

    @Override
    public String getOneOfBestParts() {
        return "One of the best parts of Ever is getting all your photos in one place.";
    }

    @Override
    public String getStartBackup() {
        return "Start Backup";
    }

    @Override
    public String getStartingBackup() {
        return "Starting Backup!";
    }

    @Override
    public String getWifiNotice() {
        return "Backup will begin when connected to Wi-Fi";
    }

    @Override
    public String getTaggingIntro() {
        return "Let's start by tagging friends from your photos";
    }

    @Override
    public String getWhoIsThis() {
        return "Who is this?";
    }

    @Override
    public String getTaggingThanks() {
        return "Thanks!";
    }

    @Override
    public String getMaybeLater() {
        return "Maybe later...";
    }

    @Override
    public String getTaggingDescription() {
        return "Tagging helps us keep track of memories with the people you care about.";
    }

    @Override
    public String getAboutTagging() {
        return "About Tagging";
    }

    @Override
    public String getTaggingDetails() {
        return "Tagging people in your photos helps us organize and resurface memories with the people you care most about.\\n\\nYour tags will always be 100% private to you, and will never be shared.";
    }

    @Override
    public List<EducationCard> getEducationItems() {
        // Creates the three cards anew on each call, in album, throwback, free_space order, and
        // returns them read-only.
        List<EducationCard> educations = new ArrayList<>();
        educations.add(new EducationCard(
            "Automatically organize your photos into beautiful albums",
                    EducationCard.CardType.album
        ));
        educations.add(new EducationCard(
            "Help you rediscover and share past memories",
                    EducationCard.CardType.throwback
        ));
        educations.add(new EducationCard(
            "Allow you to free up space on your devices",
                    EducationCard.CardType.free_space
        ));

        return Collections.unmodifiableList(educations);
    }

    // ######## Upgrade Steps ########

    @Override
    public String getDefaultUpgrade() {
        return "default_upgrade";
    }

    @Override
    public String getSubscriptionSku() {
        return "dorvevo_premium_subscription_7_9.99";
    }

    @Override
    public boolean isTrialAvailable() {
        return false;
    }

    @Override
    public String getUpgradeTitle() {
        return "Make the most of your memories with Ever.";
    }

    @Override
    public String getUpgradeSubtitle() {
        return "Try Ever Free For 7 Days. Cancel Anytime.";
    }

    @Override
    public String getUpgradeFooter() {
        return "";
    }

    @Override
    public List<String> getUpgradeFeatures() {
        // Arrays.asList gives a fixed-size list, so add and remove throw
        // UnsupportedOperationException, although set is allowed.
        return Arrays.asList(
                "Unlimited original quality photo backup",
                "Unlimited HD video backup",
                "Free up space on your device"
        );
    }

    @Override
    public String getStartTrial() {
        return "Start Free Trial";
    }

    @Override
    public String getSkip() {
        return "Skip";
    }

    @Override
    public boolean isSkipConfirmationEnabled() {
        return false;
    }

    @Override
    public String getSkipConfirmTitle() {
        return "Are you sure?";
    }

    @Override
    public String getSkipConfirmMessage() {
        return "You won't be able to back up videos, and your photos will be stored in lower quality.";
    }

    @Override
    public String getSkipConfirmButton() {
        return "I'm Sure";
    }

    @Override
    public String getStartTrialButton() {
        return "Start Trial";
    }

    @Override
    public int getNpsOptions() {
        // Read from preferences on each call, so a stored change shows up at the next call.
        int option = preferences.getNpsShareOptions();
        return option == 1 ? 1 : option;
    }

    @Override
    @SuppressLint("WrongConstant")
    public int getProgressLevel() {
        // Examples: unset, -1 gives 0, and a stored 40 gives 40.
        return progressLevel > -1 ? progressLevel : 0;
    }

    @Override
    public int getProgressStart(){
        return progressStart > -1 ? progressStart : 0;
    }

    @Override
    public String getBackupStatusText() {
        // Only null selects the default, so an empty string set through the setter is returned as
        // is. The same holds for the other text getters below.
        return backupStatusText != null ? backupStatusText : "Your photos are already safely backed up to Ever.";
    }

    @Override
    public int getProgressEnd() {
        return progressEnd > -1 ? progressEnd : 0;
    }

    @Override
    @SuppressLint("WrongConstant")
    public int getProgressMax() {
        return progressMax > -1 ? progressMax : 0;
    }

    @Override
    public String getStandardQualityText() {
        return standardQualityText != null ? standardQualityText : "Your photos are backed up for free in standard quality.";
    }

    @Override
    public String getOriginalQualityText() {
        return originalQualityText != null ? originalQualityText : "If you delete them from your phone, you will lose the full quality version.";
    }

    @Override
    public String getInviteText() {
        return inviteText != null ? inviteText : "To back up your photos in full quality, please invite your friends to unlock Ever Plus!";
    }

    @Override
    public String getUnlockButtonText() {
        return unlockButtonText != null ? unlockButtonText : "Unlock Plus";
    }

    @Override
    public void setProgressLevel(int progressLevel) {
        // Setting -1 or any lower value makes getProgressLevel return 0 again. The other progress
        // setters behave the same way.
        this.progressLevel = progressLevel;
    }

    @Override
    public void setProgressStart(int progressStart) {
        this.progressStart = progressStart;
    }

    @Override
    public void setProgressEnd(int progressEnd) {
        this.progressEnd = progressEnd;
    }

    @Override
    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
    }

    @Override
    public void setBackupStatusText(String backupStatusText) {
        // Passing null restores the default status text.
        this.backupStatusText = backupStatusText;
    }

    @Override
    public void setStandardQualityText(String standardQualityText) {
        this.standardQualityText = standardQualityText;
    }

    @Override
    public void setOriginalQualityText(String originalQualityText) {
        this.originalQualityText = originalQualityText;
    }

    @Override
    public void setInviteText(String inviteText) {
        this.inviteText = inviteText;
    }

    @Override
    public void setUnlockButtonText(String unlockButtonText) {
        this.unlockButtonText = unlockButtonText;
    }
}

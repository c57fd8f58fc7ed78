/*
 * Shows a two-step review prompt: a first dialog asks whether the user would recommend the app,
 * and declining opens a second "are you sure" dialog that offers the review again. Each prompt and
 * choice is sent to analytics as an event named from the source context. The constructor injects
 * the analytics and preferences managers, so show() can be called right after construction. The
 * activity is held weakly and is checked before each dialog is built.
 */
package com.dorvevo.everalbumapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.dorvevo.everalbumapp.injection.component.DaggerViewComponent;
import com.dorvevo.everalbumapp.preferences.SharedPreferencesManager;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class LeaveReviewDialog {

    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    SharedPreferencesManager sharedPreferencesManager;

    /**
     * A weak reference does not keep the activity alive, so each use calls get() again, and both
     * dialog methods return early when it is null.
     */
    private final WeakReference<Activity> activity;
    /**
     * Prefix for every analytics event name; for example, "share" gives "share:review:prompt". It
     * also picks which seen flag show() records.
     */
    private final String inAppContext;

    /**
     * @param sourceContext Specifies where in the App the Review Dialog Originated
     *                      Must be a noun and must not contain spaces
     */
    public LeaveReviewDialog(Activity activity, String sourceContext) {
        this.activity = new WeakReference<>(activity);
        this.inAppContext = sourceContext;

        // Fills analyticsManager and sharedPreferencesManager; it must run before show(), which
        // dereferences both.
        inject();
    }

    private void inject() {
        DaggerViewComponent.builder()
                .applicationComponent(DorvevoApp.get().getComponent())
                .build()
                .inject(this);
    }

    public void show() {
        if (activity.get() == null) return;

        // The prompt event is tracked even when the activity is finishing and the dialog is never
        // shown.
        analyticsManager.trackSegment(inAppContext + ":review:prompt", false);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity.get());
        builder.setTitle(R.string.spread_the_word)
                .setMessage(R.string.will_you_recommend)
                .setNegativeButton(R.string.not_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showAreYouSureDialog();
                    }
                })
                .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        analyticsManager.trackSegment(inAppContext + ":review:open", true);
                        onLeaveReviewClick();
                    }
                });

        // The seen flag is written only when the dialog is actually shown, and source contexts
        // other than free_space and share write no flag.
        if (!activity.get().isFinishing()) {
            if ("free_space".equals(inAppContext)) {
                sharedPreferencesManager.setSeenFreeSpaceReviewPrompt();
            } else if ("share".equals(inAppContext)) {
                sharedPreferencesManager.setSeenShareReviewPrompt();
            }
            builder.show();
        }
    }

    private void showAreYouSureDialog() {
        if (activity.get() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity.get());
        builder.setTitle(R.string.are_you_sure)
                .setMessage(R.string.reviews_help)
                .setNegativeButton(R.string.leave_review, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        analyticsManager.trackSegment(inAppContext + ":review:change_mind", true);
                        onLeaveReviewClick();
                    }
                })
                .setPositiveButton(R.string.not_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        analyticsManager.trackSegment(inAppContext + ":review:skip", true);
                    }
                });

        if (!activity.get().isFinishing()) {
            builder.show();
        }
    }

    /**
     * Opens this app's store listing through an ACTION_VIEW intent on a market URI.
     */
    private void onLeaveReviewClick() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=com.dorvevo.everalbumapp"));
        try {
            activity.get().startActivity(i);
        } catch (ActivityNotFoundException e) {
            // No app on this device handles market links.
        }
    }
}

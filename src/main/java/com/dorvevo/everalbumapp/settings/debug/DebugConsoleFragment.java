/*
 * Debug screen that shows and edits persisted flags in AppPreferences. Each switch is loaded from
 * its stored value and writes every change straight back. The two coach-mark checkboxes do the
 * same through handlers bound by ButterKnife, and a spinner stores the chosen NPS share option as
 * its list index. Three buttons post navigation events that DebugConsoleActivity turns into page
 * switches, and another opens the feedback modal. Dependencies are injected in the constructor,
 * views are bound in onCreateView, and the spinner is rebuilt on every resume.
 */
package com.dorvevo.everalbumapp.settings.debug;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.feedback.FeedbackModalActivity;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.settings.debug.events.NavigateToFreeSpaceEvent;
import com.dorvevo.everalbumapp.settings.debug.events.NavigateToUploadSyncEvent;
import com.dorvevo.everalbumapp.settings.debug.events.NavigateToUserInfoEvent;

import javax.inject.Inject;

public class DebugConsoleFragment extends BaseFragment {

    /**
     * Tag DebugConsoleActivity uses when placing this fragment.
     */
    public static String fragmentTag = "DebugConsoleFragment";

    @Inject
    AppPreferences settings;

    @Inject
    AppSettings experiments;

    @Inject
    EventBus eventBus;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.always_show_nux_switch)
    SwitchCompat alwaysShowNux;

    @BindView(R.id.has_created_album)
    SwitchCompat hasCreatedFirstAlbum;

    @BindView(R.id.always_show_share_nux_switch)
    SwitchCompat alwaysShowShareNux;

    @BindView(R.id.share_review_toggle)
    SwitchCompat hasSeenShareReviewDialog;

    @BindView(R.id.free_space_review_toggle)
    SwitchCompat hasSeenFreeSpaceFeedbackDialog;

    @BindView(R.id.nps_dialog_share_options)
    Spinner npsDialogShareOptions;

    /**
     * Unlike the switches above, its checked-change handler is attached by ButterKnife at bind
     * time.
     */
    @BindView(R.id.album_coach_marks_has_clicked_add_contributor_fab)
    CheckBox albumCoachMarksHasClickedAddContributorFab;


    @BindView(R.id.feed_coach_marks_has_seen)
    CheckBox feedCoachMarksHasSeen;

    /**
     * Injection happens at construction, so settings and eventBus are ready before any lifecycle
     * callback runs.
     */
    public DebugConsoleFragment() {
        getComponent().inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_debug_console, container, false);
        // Binding must come before the view fields below are used; it also attaches the @OnClick
        // and @OnCheckedChanged handlers.
        ButterKnife.bind(this, v);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Sends the toolbar's navigation click through the activity's Back handling, which
                // leaves the activity when this page is shown.
                getActivity().onBackPressed();
            }
        });

        // Each switch is set from the stored value before its listener exists, so loading it does
        // not write anything back.
        alwaysShowNux.setChecked(settings.isAlwaysShowAlbumNux());
        alwaysShowNux.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                settings.setAlwaysShowAlbumNux(isChecked);
            }
        });

        hasCreatedFirstAlbum.setChecked(settings.hasCreatedFirstAlbum());
        hasCreatedFirstAlbum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                settings.setHasCreatedFirstAlbum(isChecked);
            }
        });

        alwaysShowShareNux.setChecked(settings.isAlwaysShowAlbumShareNux());
        alwaysShowShareNux.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.setAlwaysShowAlbumShareNux(isChecked);
            }
        });

        hasSeenShareReviewDialog.setChecked(settings.isDisplayedPromptBeforeShare());
        hasSeenShareReviewDialog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.setDisplayedPromptBeforeShare(isChecked);
            }
        });

        hasSeenFreeSpaceFeedbackDialog.setChecked(settings.isDisplayedPromptBeforeFreeSpace());
        hasSeenFreeSpaceFeedbackDialog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.setDisplayedPromptBeforeFreeSpace(isChecked);
            }
        });

        // Coach Marks
        albumCoachMarksHasClickedAddContributorFab.setChecked(settings.hasShownPulsating());
        // This box reacts to clicks, not checked changes, so setting it writes nothing; the album
        // box above already has a checked-change handler bound, so setting it, when its state
        // changes, calls setHasShownPulsating with the value just read.
        feedCoachMarksHasSeen.setChecked(settings.hasSeenFeedCoachMarks());

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Built in onResume, so the selection is refreshed from settings each time this page
        // returns to the front.
        setupNpsShareOptions();
    }

    @OnClick(R.id.open_upload_sync_state)
    public void onClickOpenUploadSyncState() {
        // While registered, DebugConsoleActivity switches to the upload sync page on this event.
        eventBus.post(new NavigateToUploadSyncEvent());
    }


    @OnClick(R.id.open_user_info)
    public void onClickOpenUserInfo() {
        eventBus.post(new NavigateToUserInfoEvent());
    }

    @OnClick(R.id.open_free_space_panel)
    public void onClickOpenFreeSpace() {
        eventBus.post(new NavigateToFreeSpaceEvent());
    }

    private void setupNpsShareOptions() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.nps_share_options, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        npsDialogShareOptions.setAdapter(adapter);

        // The stored int is used as the spinner position, so it has to index into
        // nps_share_options.
        npsDialogShareOptions.setSelection(settings.getNpsShareOptions());

        npsDialogShareOptions.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The list position itself is what gets stored; picking the second entry stores 1.
                settings.setNpsShareOptions(position);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                settings.setNpsShareOptions(1);//default
            }
        });
    }

    @OnClick(R.id.start_feedback_dialog)
    public void onClickStartFeedbackDialog() {
        // The string resource id, not its text, is passed to createIntent.
        startActivity(FeedbackModalActivity.createIntent(getContext(), R.string.analytics_unknown));
    }

    @OnCheckedChanged(R.id.album_coach_marks_has_clicked_add_contributor_fab)
    void onCheckedHasClickedAddContributors(boolean value) {

        // Also runs when setChecked in onCreateView changes the box, storing the value it was just
        // loaded from.
        settings.setHasShownPulsating(value);
    }

    @OnClick(R.id.feed_coach_marks_has_seen)
    void onClickedHasSeenFeedCoachMark() {

        // A CheckBox toggles before its click listener runs, so isChecked already holds the new
        // state that gets stored.
        settings.setHasSeenFeedCoachMarks(feedCoachMarksHasSeen.isChecked());
    }
}

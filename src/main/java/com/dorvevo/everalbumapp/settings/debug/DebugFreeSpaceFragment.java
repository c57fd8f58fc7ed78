/*
 * Debug page for the free-space experiment values kept in AppSettings. Four spinners store the
 * chosen list position for UI version, feed CTA, title and button CTA. Five text fields store the
 * secondary text and the delete dialog's title, two paragraphs and button label. Every control is
 * loaded from AppSettings and then writes each change straight back, with no separate save step.
 * Two buttons open the free-space screen and the delete warning modal; dependencies are injected
 * in the constructor, views bound in onCreateView, and all controls filled in onResume.
 */
package com.dorvevo.everalbumapp.settings.debug;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.freespace.FreeSpaceActivity;
import com.dorvevo.everalbumapp.freespace.deletemodal.DeleteWarningModalActivity;

import javax.inject.Inject;

public class DebugFreeSpaceFragment extends BaseFragment {

    /**
     * Tag DebugConsoleActivity uses when placing this page.
     */
    public static String fragmentTag = "DebugFreeSpaceFragment";

    @Inject
    AppSettings experiments;

    @Inject
    EventBus eventBus;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Each spinner lists a fixed string array, and its selected index is the value stored in
     * AppSettings.
     */
    @BindView(R.id.free_space_title)
    Spinner freeSpaceTitle;

    @BindView(R.id.free_space_button_cta)
    Spinner freeSpaceButtonCTA;

    @BindView(R.id.free_space_ui_version)
    Spinner freeSpaceUiVersion;

    @BindView(R.id.free_space_feed_cta)
    Spinner freeSpaceFeedCTA;

    /**
     * Free-form text fields, each written to AppSettings on every edit.
     */
    @BindView(R.id.secondary_text)
    EditText secondaryText;

    @BindView(R.id.delete_dialog_title)
    EditText deleteDialogTitle;

    @BindView(R.id.delete_dialog_p1)
    EditText deleteDialogP1;

    @BindView(R.id.delete_dialog_p2)
    EditText deleteDialogP2;

    @BindView(R.id.delete_dialog_cta)
    EditText deleteDialogButtonCTA;

    /**
     * Injection at construction makes experiments available before onCreateView and onResume.
     */
    public DebugFreeSpaceFragment() {
        getComponent().inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_debug_free_space, container, false);
        // Must come before the toolbar is used below; it also binds the two @OnClick buttons.
        ButterKnife.bind(this, v);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Back goes through the activity, which returns to the console page from here.
                getActivity().onBackPressed();
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Filling the controls here rather than in onCreateView re-reads AppSettings each time the
        // page comes back to the front, such as after returning from the screens it opens.
        setupUiVersionSpinner();
        setupFeedCtaSpinner();
        setupTitleSpinner();
        setupButtonCtaSpinner();
        setupSecondaryText();
        setupDeleteDialogFields();
    }

    private void setupUiVersionSpinner() {
        // The adapter is rebuilt on every resume from the free_space_experiment_ui array.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.free_space_experiment_ui, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        freeSpaceUiVersion.setAdapter(adapter);

        // The stored version is used directly as the position, so it must be a valid index into
        // the array.
        freeSpaceUiVersion.setSelection(experiments.getFreeSpaceUiVersion());

        freeSpaceUiVersion.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Picking the third entry stores 2.
                experiments.setFreeSpaceUiVersion(position);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                // Falls back to position 0, as the feed CTA and title spinners also do.
                experiments.setFreeSpaceUiVersion(0);
            }
        });
    }

    private void setupFeedCtaSpinner() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.free_space_experiment_feed_cta, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        freeSpaceFeedCTA.setAdapter(adapter);

        // Same load-then-listen pattern as the UI version spinner, for the feed CTA value.
        freeSpaceFeedCTA.setSelection(experiments.getFreeSpaceFeedCta());

        freeSpaceFeedCTA.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                experiments.setFreeSpaceFeedCta(position);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                experiments.setFreeSpaceFeedCta(0);
            }
        });
    }

    private void setupTitleSpinner() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.free_space_experiment_title, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        freeSpaceTitle.setAdapter(adapter);

        // The stored title index becomes the selected position.
        freeSpaceTitle.setSelection(experiments.getFreeSpaceTitle());

        freeSpaceTitle.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                experiments.setFreeSpaceTitle(position);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                experiments.setFreeSpaceTitle(0);
            }
        });
    }

    @OnClick(R.id.open_free_space)
    public void onClickOpenFreeSpace() {
        // Opens FreeSpaceActivity from this page; when it closes, onResume re-reads every control.
        startActivity(FreeSpaceActivity.createIntent(getActivity(), R.string.analytics_unknown));
    }

    private void setupButtonCtaSpinner() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.free_space_experiment_button_cta, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        freeSpaceButtonCTA.setAdapter(adapter);

        freeSpaceButtonCTA.setSelection(experiments.getFreeSpaceButtonCta());

        freeSpaceButtonCTA.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                experiments.setFreeSpaceButtonCta(position);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                // Unlike the other three spinners, the fallback here is position 1.
                experiments.setFreeSpaceButtonCta(1);
            }
        });
    }

    private void setupSecondaryText() {
        // Loaded before the watcher below is attached, so that watcher does not write this fill
        // back.
        secondaryText.setText(experiments.getFreeSpaceSecondaryText());
        secondaryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Only afterTextChanged acts; each edit stores the entire current text, so
                // clearing the field stores an empty string.
                experiments.setFreeSpaceSecondaryText(s.toString());
            }
        });
    }

    private void setupDeleteDialogFields() {
        // Title
        deleteDialogTitle.setText(experiments.getDeleteDialogTitle());
        // Each delete-dialog field follows the same load-then-watch order as the secondary text.
        deleteDialogTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Stores the whole title after each edit.
                experiments.setDeleteDialogTitle(s.toString());
            }
        });

        // P1
        deleteDialogP1.setText(experiments.getDeleteDialogP1());
        deleteDialogP1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Stores the whole first paragraph after each edit.
                experiments.setDeleteDialogP1(s.toString());
            }
        });

        // P2
        deleteDialogP2.setText(experiments.getDeleteDialogP2());
        deleteDialogP2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Stores the whole second paragraph after each edit.
                experiments.setDeleteDialogP2(s.toString());
            }
        });

        // Button CTA
        deleteDialogButtonCTA.setText(experiments.getDeleteDialogButtonCta());
        deleteDialogButtonCTA.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Stores the whole button label after each edit.
                experiments.setDeleteDialogButtonCta(s.toString());
            }
        });
    }

    @OnClick(R.id.open_delete_warning_modal)
    public void onClickOpenDeleteDialog() {
        // Started for a result, so the modal's outcome returns to this fragment with request code
        // 260, and onResume then refills the controls.
        startActivityForResult(DeleteWarningModalActivity.createIntent(getActivity(), R.string.analytics_unknown),
                260);
    }
}

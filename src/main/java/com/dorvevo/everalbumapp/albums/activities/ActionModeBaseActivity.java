/*
 * Base activity for selection screens that run inside a support ActionMode. setup() makes the
 * toolbar the action bar and stores title, done-text and plural ids. The ActionMode callbacks
 * inflate a single done item, route its click to onDonePressed(), and title the mode with a count.
 * Subclasses call setup() after views are bound, report counts through updateTitle(), and override
 * the empty hooks. Ending the action mode finishes the activity unless finishOnDestroy is cleared.
 */
package com.dorvevo.everalbumapp.albums.activities;

import android.support.v7.app.ActionBar;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;

@Deprecated
public abstract class ActionModeBaseActivity extends BaseActivity
        implements ActionMode.Callback {
    private static final String TAG = ActionModeBaseActivity.class.getSimpleName();
    /**
     * Keys are prefixed with the simple class name to keep them apart from other extras;
     * EXTRA_LONG_COVER_ID carries a chosen cover's long id in a result intent.
     */
    public static final String EXTRA_LONG_COVER_ID = TAG + ".EXTRA_LONG_COVER_ID";
    public static final String ACTION_SELECTION_COUNT_CHANGED = TAG + ".ACTION_SELECTION_COUNT_CHANGED";
    public static final String EXTRA_INT_SELECTION_COUNT = TAG + ".EXTRA_INT_SELECTION_COUNT";
    public static final String ACTION_SHARE_PATH_SELECTED = TAG + ".ACTION_SHARE_PATH_SELECTED";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindColor(R.color.white)
    int colorWhite;

    /**
     * Set to null in onDestroyActionMode once the mode ends.
     */
    protected ActionMode actionMode;
    /**
     * Last count given to updateTitle(); onPrepareActionMode reuses it for the mode title.
     */
    private int selectedCount;
    private int titleRes, doneTextRes, pluralRes;
    private boolean showHomeUp;
    protected boolean finishOnDestroy = true;

    /**
     * Must run after the toolbar is bound, because the toolbar becomes the support action bar. A
     * title id of 0 or less leaves the current action bar title unchanged.
     */
    protected void setup(int title, int actionText, int pluralString, boolean showUpNav) {

        titleRes = title;
        doneTextRes = actionText;
        pluralRes = pluralString;
        showHomeUp = showUpNav;

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeUp);
            if(title > 0) {
                actionBar.setTitle(title);
            }
            actionBar.show();
        }
    }

    @Override
    public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        getMenuInflater().inflate(R.menu.menu_single_action, menu);

        MenuItem done = menu.findItem(R.id.action_done);

        // A done-text id of 0 keeps whatever label the action view's layout already has.
        if (doneTextRes > 0) {
            TextView tvTitle = (TextView) done.getActionView().findViewById(R.id.tv_title);
            tvTitle.setText(doneTextRes);
        }

        // The click is attached to the action view rather than handled in onActionItemClicked,
        // which always returns false.
        done.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDonePressed();
            }
        });

        return true;
    }

    @Override
    public boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        // The count both picks the plural form and fills the format argument, so with 3 selected
        // it is passed as 3 twice.
        mode.setTitle(getResources().getQuantityString(pluralRes, selectedCount, selectedCount));
        return true;
    }

    @Override
    public boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
        actionMode = null;
        // Any end of the mode, such as its close button, finishes the whole screen unless a
        // subclass clears this flag.
        if(finishOnDestroy) {
            finish();
        }
    }

    /**
     * Handles onClick event of done menu item
     */
    protected void onDonePressed() {

    }


    /**
     * Callback for selection count changed
     */
    protected void onSelectionCountChanged(int count) {

    }

    /**
     * A count above zero shows the "selected" plural. Zero or less falls back to titleRes, so
     * setup() must have run first. The count is also kept for the action mode's title.
     */
    protected void updateTitle(int selectedCount) {
        this.selectedCount = selectedCount;
        String title;
        if (selectedCount > 0) {
            title = getResources().getQuantityString(R.plurals.selected, selectedCount, selectedCount);
        } else {
            title = getString(titleRes);
        }

        getSupportActionBar().setTitle(title);
    }
}

/*
 * An underline view that listens to its parent TapToEditLabel: its background tint follows enabled
 * and error drawable states, and it is shown only for a new, unlocked album, while editing, or
 * while in error. It is enabled only in editing mode.
 */
package com.dorvevo.everalbumapp.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.dorvevo.everalbumapp.R;

public class TapToEditAwareView extends View implements TapToEditLabel.EditModeListener {
    private boolean hasError;

    public TapToEditAwareView(Context context) {
        super(context);
        initialize(context);
    }

    public TapToEditAwareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public TapToEditAwareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    @TargetApi(21)
    public TapToEditAwareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    private void initialize(Context context) {
        ColorStateList drawableColorList = ContextCompat.getColorStateList(context,
                R.color.tap_to_edit_label_drawable_color_state_list);
        ViewCompat.setBackgroundTintList(this , drawableColorList);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot holds the merged error or no-error state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        mergeDrawableStates(drawableState, hasError ? TapToEditLabel.ERROR_STATE : TapToEditLabel.NO_ERROR_STATE);
        return drawableState;
    }

    @Override
    public void onAlbumStatusChanged(String status) {
        refreshVisibility();
    }

    @Override
    public void onEditModeChanged(int newEditMode, boolean shouldNotify) {
        setEnabled(TapToEditLabel.EDITING_MODE == newEditMode);
        // The error flag is set before visibility is refreshed, because refreshVisibility reads
        // it.
        setHasError(TapToEditLabel.ERROR_MODE == newEditMode);
        refreshVisibility();
    }

    private void setHasError(boolean hasError) {
        this.hasError = hasError;
        refreshDrawableState();
    }

    @Override
    public void onLockedChanged(boolean locked) {
        refreshVisibility();
    }

    /**
     * With no parent the visibility is left as it is. For example, a confirmed album that is
     * neither being edited nor in error gives GONE, while a new, unlocked album gives VISIBLE.
     */
    private void refreshVisibility() {
        ViewParent parent = getParent();
        if (parent != null) {
            TapToEditLabel parentWithTapToEdit = (TapToEditLabel) parent;
            String albumStatus = parentWithTapToEdit.getAlbumStatus();
            boolean isEditable = parentWithTapToEdit.isEditable();
            boolean isEditing = parentWithTapToEdit.isEditing();

            boolean shouldShow = ("new".equals(albumStatus) && isEditable) || isEditing || hasError;
            int desiredVisibility = shouldShow ? VISIBLE : GONE;
            setVisibility(desiredVisibility);
        }
    }
}

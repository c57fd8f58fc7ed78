/*
 * An edit text that acts as one of TapToEditLabel's listeners, changing its focus, enabled state,
 * keyboard, icon, width and drawable states as the label's mode, album status and lock change. Two
 * custom drawable states drive its colour lists: album new (only while the album is new, there is
 * no error and the parent label is enabled) and error. Entering editing mode logs an analytics
 * event and opens the keyboard; leaving it with notification posts the current text as a save
 * event on the injected event bus.
 */
package com.dorvevo.everalbumapp.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.KeyboardUtils;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.ViewsComponent;

public class TapToEditAwareEditText extends AppCompatEditText implements TapToEditLabel.EditModeListener {
    /**
     * Each array holds one drawable state; the negated attribute in the second marks that state as
     * absent.
     */
    private static final int[] NEW_ALBUM_STATE = { R.attr.state_disabled_and_album_new };
    private static final int[] NOT_NEW_ALBUM_STATE = { -R.attr.state_disabled_and_album_new };

    /**
     * Filled by dependency injection in initialize, not by any constructor argument.
     */
    AnalyticsManager analytics;
    EventBus bus;

    private boolean isNewAlbum;
    private boolean hasError;
    private Drawable editIcon;

    public TapToEditAwareEditText(Context context) {
        super(context);
        initialize(context);
    }

    public TapToEditAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public TapToEditAwareEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Two extra slots are reserved for the two states merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
        ViewParent parent = getParent();

        boolean isNewForThis = isNewAlbum && !hasError;
        // Only a TapToEditLabel parent is expected; with no parent yet, the enabled check is
        // skipped and only status and error count.
        if (parent != null) {
            TapToEditLabel parentWithTapToEdit = (TapToEditLabel) parent;
            isNewForThis = isNewForThis && parentWithTapToEdit.isEnabled();
        }

        mergeDrawableStates(drawableState, isNewForThis ? NEW_ALBUM_STATE : NOT_NEW_ALBUM_STATE);
        mergeDrawableStates(drawableState, hasError ? TapToEditLabel.ERROR_STATE : TapToEditLabel.NO_ERROR_STATE);

        return drawableState;
    }

    private void initialize(Context context) {
        if (isInEditMode()) {
            return;
        }
        // Injects analytics and bus; in the layout editor this is skipped along with the styling.
        ViewsComponent.builder().appComponent(DorvevoApp.getInstance().getComponent()).build().inject(this);

        setTextColor(ContextCompat.getColorStateList(context, R.color.tap_to_edit_label_text_color_state_list));
        ColorStateList drawableColorList = ContextCompat.getColorStateList(context, R.color.tap_to_edit_label_drawable_color_state_list);

        editIcon = loadDrawable(context, R.drawable.ic_mode_edit_black_12);
        assert editIcon != null;
        DrawableCompat.setTintList(editIcon, drawableColorList);

        // Shows the edit icon at the end of the text from the start, as for an unlocked label.
        onLockedChanged(false);
    }

    private Drawable loadDrawable(Context context, int drawableId) {
        return VectorDrawableCompat.create(context.getResources(), drawableId, null);
    }

    @Override
    public void onAlbumStatusChanged(String status) {
        RelativeLayout.LayoutParams layoutParams;
        // Only "new" widens the field to match its parent; any other status, or null, wraps the
        // text.
        isNewAlbum = "new".equals(status);
        if (isNewAlbum) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        setLayoutParams(layoutParams);
        refreshDrawableState();
    }

    @Override
    public void onEditModeChanged(int newEditMode, boolean shouldNotify) {
        // Error mode still leaves the field enabled, since only read mode disables it, so the user
        // can correct an empty name.
        setHasError(newEditMode == TapToEditLabel.ERROR_MODE);
        setEnabled(newEditMode != TapToEditLabel.READ_MODE);
        if (newEditMode == TapToEditLabel.EDITING_MODE) {
            analytics.trackEvent(R.string.analytics_context_tap_to_edit_album_title);
            requestFocus();
            // Puts the cursor after the last character so typing continues the existing name.
            setSelection(getText().length());
            KeyboardUtils.showKeyboard(this);
        } else if (newEditMode == TapToEditLabel.READ_MODE) {
            // In read mode the name is posted only when the label asked for notification, for
            // example after a non-empty Done action; the keyboard is hidden either way.
            if (shouldNotify) {
                saveNewName();
            }
            KeyboardUtils.hideKeyboard(this);
        }
    }

    private void setHasError(boolean hasError) {
        this.hasError = hasError;
        // Refreshing rebuilds the drawable state so the error and album-new states follow the new
        // flag.
        refreshDrawableState();
    }

    private void saveNewName() {
        bus.post(new EditAlbumNewNameSaveEvent(getText().toString()));
    }

    @Override
    public void onLockedChanged(boolean locked) {
        if (locked) {
            // Locked removes the edit icon; unlocked shows it at the end of the text, sized to its
            // intrinsic bounds.
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, editIcon, null);
        }
    }
}

/*
 * A layout wrapping a TapToEditAwareEditText and an underline that moves between read, editing and
 * error modes and pushes each change of mode, album status and lock to both children as listeners.
 * A confirmed single tap on an unlocked label in read mode starts editing; Done or exitEditMode
 * returns to read mode, asking the edit text to save only for acceptable text. Clearing the text
 * while editing forces error mode, and typing into the empty field again restores the mode held
 * before the error. Initial label text, mode and album status come from styled attributes.
 */
package com.dorvevo.everalbumapp.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.GestureDetectorCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.AppResources;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides an edit text field that indicates the editor is clickable/tappable.
 */
public class TapToEditLabel extends RelativeLayout implements TextWatcher, TextView.OnEditorActionListener {
    static final int[] ERROR_STATE = { R.attr.state_error };
    static final int[] NO_ERROR_STATE = { -R.attr.state_error };

    /**
     * The three edit modes that listeners receive; any other value set through the attributes is
     * passed on to them unchanged.
     */
    static final int READ_MODE = 0;
    static final int EDITING_MODE = 1;
    static final int ERROR_MODE = 2;

    @BindView(R.id.tap_to_edit_label_edit_text) TapToEditAwareEditText editText;
    @BindView(R.id.tap_to_edit_label_underline) TapToEditAwareView underline;

    private String labelText;
    /**
     * Starts at -1, which matches no mode, so the first setEditMode always notifies the listeners.
     */
    private int editMode = -1;
    private int previousEditMode = editMode;
    private String albumStatus;
    private boolean locked;
    private List<EditModeListener> listeners = new ArrayList<>(2); // Note: 2 = EditText + underline View.
    /**
     * Snapshot of the text taken in beforeTextChanged and compared in onTextChanged.
     */
    private CharSequence textBeforeChange;
    private GestureDetectorCompat gestureDetector;

    /**
     * Implemented by the edit text and the underline, which are both registered in
     * attachListeners.
     */
    interface EditModeListener {
        void onEditModeChanged(int newEditMode, boolean shouldNotify);

        void onAlbumStatusChanged(String newStatus);

        void onLockedChanged(boolean locked);
    }

    public TapToEditLabel(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public TapToEditLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public TapToEditLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public TapToEditLabel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done on an unlocked label with empty text enters error mode without notifying; non-empty
        // text returns to read mode with notify set, so the edit text posts the name. Listeners
        // hear nothing if the mode is already the target.
        if (isEditable() && actionId == EditorInfo.IME_ACTION_DONE) {
            String text = getEditTextString();
            boolean isEmpty = StringUtils.isNullOrEmpty(text);
            boolean shouldNotify = !isEmpty; // Do not notify if text is empty.
            applyEditMode(isEmpty ? ERROR_MODE : READ_MODE, shouldNotify);
            if (isEmpty) {
                setEditTextError(getResources().getString(R.string.album_name_cannot_be_empty));
            } else {
                setEditTextError(null);
            }
            // True consumes the Done action so the editor does not handle it further.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.textBeforeChange = getEditTextString();
        // Error mode is never recorded as the previous mode, so recovering from an error returns
        // to the mode that was active before it.
        if (editMode != ERROR_MODE) {
            previousEditMode = editMode;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: while editing, deleting the last character turns "a" into "", so
        // previousEditMode is editing and error mode is entered; typing "b" then goes from "" to
        // "b", the error is cleared and editing mode is restored.
        if (isEditable() && !this.textBeforeChange.equals(s)) {
            if (!StringUtils.isNullOrEmpty(this.textBeforeChange) && StringUtils.isNullOrEmpty(s)) {
                // Empty text is not valid while editing.
                setEditMode(ERROR_MODE);
                setEditTextError(getResources().getString(R.string.album_name_cannot_be_empty));
            } else if (StringUtils.isNullOrEmpty(this.textBeforeChange) && !StringUtils.isNullOrEmpty(s)) {
                setEditTextError(null);
                setEditMode(previousEditMode);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // no-op
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Ensures taps are captured and converted into edit mode changes.
        this.gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    private void initialize(Context context, AttributeSet attrs, int defStyleAttr) {
        if (isInEditMode()) {
            return;
        }

        // In the layout editor nothing is inflated or bound, and gestureDetector stays null.
        inflate(context, R.layout.view_tap_to_edit_label, this);
        ButterKnife.bind(this);

        int initialEditMode;
        int initialAlbumStatus;
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleable.TapToEditLabel, defStyleAttr, 0);
        try {
            // Indexes 0, 1 and 2 are label text, initial mode (default read) and album status (0
            // means "new", anything else "confirmed").
            labelText = array.getString(0);
            initialEditMode = array.getInt(1, 0);
            initialAlbumStatus = array.getInt(2, 0);
        } finally {
            array.recycle();
        }

        // The text is set before the text watcher is attached, so the initial text fires no mode
        // change.
        editText.setText(labelText == null ? "" : labelText);
        gestureDetector = new GestureDetectorCompat(context, new TapToEditGestureListener());
        // Listeners are registered before status and mode are applied, so both children receive
        // the initial values.
        attachListeners();

        setAlbumStatus(initialAlbumStatus == 0 ? "new" : "confirmed");
        setEditMode(initialEditMode);
    }

    private void attachListeners() {
        addListener(editText);
        addListener(underline);
        editText.setOnEditorActionListener(this);
        editText.addTextChangedListener(this);
    }

    private void setEditMode(int newEditMode) {
        applyEditMode(newEditMode, false);
    }

    private void applyEditMode(int newEditMode, boolean shouldNotify) {
        // Repeating the current mode is ignored, so listeners only hear real changes.
        if (editMode != newEditMode) {
            editMode = newEditMode;
            notifyEditModeChanged(shouldNotify);
        }
    }

    private void notifyEditModeChanged(boolean shouldNotify) {
        for (EditModeListener listener : listeners) {
            listener.onEditModeChanged(editMode, shouldNotify);
        }
    }

    private String getEditTextString() {
        return editText.getText().toString();
    }

    private boolean hasChangedText() {
        // A change counts only while editing, with non-empty text that differs from labelText; for
        // example "Trip" edited to "Trip 2" counts, while unchanged "Trip" does not.
        return editMode == EDITING_MODE
                && !StringUtils.isNullOrEmpty(getEditTextString())
                && !getEditTextString().equals(labelText);
    }

    public void exitEditMode() {
        boolean shouldAllowSave = hasChangedText();
        // Always switches to read mode, but asks for a save only when hasChangedText holds;
        // leaving error mode never saves.
        applyEditMode(READ_MODE, shouldAllowSave);
    }

    public void setAlbumStatus(String newStatus) {
        // newStatus must not be null, since equals is called on it; the same status again sends no
        // notification.
        if (!newStatus.equals(albumStatus)) {
            albumStatus = newStatus;
            notifyAlbumStatusChanged();
        }
    }

    private void notifyAlbumStatusChanged() {
        for (EditModeListener listener : listeners) {
            listener.onAlbumStatusChanged(albumStatus);
        }
    }

    public String getAlbumStatus() {
        return albumStatus;
    }

    public void setLabelText(String newText) {
        labelText = newText;
        // labelText becomes the baseline that hasChangedText compares against; setText also runs
        // the text watcher callbacks.
        editText.setText(labelText);
    }

    public void setLockedForEditing(boolean newLocked) {
        if (locked != newLocked) {
            locked = newLocked;
            notifyLockedChanged();
        }
    }

    private void setEditTextError(CharSequence error) {
        // A null error clears the message; the icon argument is null in both cases.
        editText.setError(error, null);
    }

    private void notifyLockedChanged() {
        for (EditModeListener listener : listeners) {
            listener.onLockedChanged(locked);
        }
    }

    /**
     * Editability depends only on the lock, not on the current mode.
     */
    public boolean isEditable() {
        return !locked;
    }

    public boolean isEditing() {
        return editMode == EDITING_MODE;
    }

    private void addListener(EditModeListener listener) {
        listeners.add(listener);
    }

    public String getLabelText() {
        return labelText;
    }

    private class TapToEditGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Must be consumed for detection to begin
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Taps in editing or error mode, or on a locked label, change nothing; entering
            // editing here never notifies.
            if (isEditable() && editMode == READ_MODE) {
                setEditMode(EDITING_MODE);
            }
            return false;
        }
    }
}

/*
 * Shows a modal keypad dialog that collects four digits and passes them to a callback. The
 * constructor inflates the passcode layout, wires each digit button and the action button, and
 * starts with the dialog cancelable and no digits entered. The chainable setters (callback, msg,
 * cancelable, noFade, setTag) return this, so they are called before show(). Each digit press
 * appends to mCurrentDigits and redraws the status indicators. At four digits check() hands the
 * string to the callback: true closes the dialog, false clears the entry.
 */
package com.dorvevo.everalbumapp.gui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;

import java.lang.reflect.Field;

public class PasscodeDialog {
    public interface PasscodeCallback {
        public boolean onEntered(String code);
    }

    public Dorvevo dorvevo;
    private Activity mActivity;
    private Dialog mDialog;
    private ViewGroup mStatusView;
    private TextView mMsgView;
    private String mCurrentDigits;
    private PasscodeCallback mCallback;
    private boolean mCanCancel, mFrozen;
    private Object mTag;
    private View mActionButton;
    private View mHelpButton;

    public PasscodeDialog(Activity activity, Dorvevo e) {
        dorvevo = e;
        mActivity = activity;
        mCanCancel = true;
        mCallback = null;
        mCurrentDigits = "";
        mFrozen = false;
        mTag = null;

        // Cancelability is mirrored on the Dialog so that back-press dismissal follows mCanCancel.
        mDialog = new Dialog(activity, R.style.passcodeWindow);
        mDialog.setContentView(R.layout.passcode);
        mDialog.setCancelable(mCanCancel);

        mMsgView = (TextView)mDialog.findViewById(R.id.message);
        mStatusView = (ViewGroup)mDialog.findViewById(R.id.status);
        mActionButton = mDialog.findViewById(R.id.button_action);
        mHelpButton = mDialog.findViewById(R.id.button_help);

        // Each digit button is found by building the name "button_0" through "button_9" and
        // reading the matching R.id field by reflection; if a field is missing, only the stack
        // trace is printed and that digit gets no listener.
        for (int i = 0; i <= 9; i += 1) {
            // Copied into a final local so each listener captures its own digit rather than the
            // loop counter.
            final int digit = i;
            try {
                String name = "button_" + digit;
                Field field = R.id.class.getDeclaredField(name);
                int resourceID = field.getInt(R.id.class);
                View button = mDialog.findViewById(resourceID);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        enterDigit(digit);
                    }
                });
            } catch (NoSuchFieldException ex) {
                ex.printStackTrace();
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }

        // The action button clears every entered digit at once when any are present, and otherwise
        // cancels the dialog only if it is cancelable.
        mActionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mFrozen)
                    return;
                if (mCurrentDigits.length() > 0) {
                    clear();
                } else if (mCanCancel) {
                    mDialog.cancel();
                }
            }
        });
    }

    public PasscodeDialog callback(PasscodeCallback c) {
        mCallback = c;
        return this;
    }

    public PasscodeDialog noFade() {
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Replaces the window animation style with the immediate-in variant.
        params.windowAnimations = R.style.passcodeWindow_animation_immediateIn;
        return this;
    }

    public PasscodeDialog cancelable(boolean c) {
        mCanCancel = c;
        mDialog.setCancelable(mCanCancel);
        // Redraw so the action button's visibility picks up the new cancel flag.
        redraw();
        return this;
    }

    public PasscodeDialog msg(int resId) {
        return msg(mActivity.getString(resId));
    }

    public PasscodeDialog msg(String message) {
        mMsgView.setText(message);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void clear() {
        mCurrentDigits = "";
        redraw();
    }

    public PasscodeDialog setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    private void enterDigit(int digit) {
        if (mFrozen)
            return;
        // The int is appended as its decimal character, so "12" plus 3 becomes "123".
        mCurrentDigits += digit;
        redraw();
        if (mCurrentDigits.length() >= 4) {
            check();
        }
    }

    private void check() {
        // With no callback the entry is discarded and the dialog made cancelable, so the user can
        // still dismiss it.
        if (mCallback == null) {
            clear();
            cancelable(true);
            return;
        }
        if (mCallback.onEntered(mCurrentDigits)) {
            mDialog.cancel();
        } else {
            clear();
        }
    }

    private void redraw() {
        // Status children act as one indicator per digit: with two digits entered, children 0 and
        // 1 are selected and the rest are not.
        for (int i = 0; i < mStatusView.getChildCount(); i += 1) {
            mStatusView.getChildAt(i).setSelected(i < mCurrentDigits.length());
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        mActionButton.setVisibility((mCurrentDigits.length() > 0 || mCanCancel) ? View.VISIBLE : View.INVISIBLE);
    }
}

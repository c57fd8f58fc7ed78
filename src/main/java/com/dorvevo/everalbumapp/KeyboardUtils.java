/*
 * Static helpers that show or hide the soft keyboard through the InputMethodManager of the
 * application context. Another helper attaches a touch listener that hides the keyboard during a
 * vertical drag. showKeyboardDelayed repeats the steps of showKeyboard, posted to the view's queue
 * with a 200 ms delay.
 */
package com.dorvevo.everalbumapp;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    public static void hideKeyboard(View view) {
        InputMethodManager imm =
                (InputMethodManager) DorvevoApp.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the window token of the given view, so any view in the same window can be
        // passed.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) DorvevoApp.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the current state, so calling this while the keyboard is
        // already showing can hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void showKeyboardDelayed(final EditText editText) {
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) DorvevoApp.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 200);
    }

    public static void attachSwipeToHideListener(final View target) {
        target.setOnTouchListener(new View.OnTouchListener() {
            // These fields are per listener, so each target view tracks its own gesture.
            private boolean pressed = false;
            private float lastY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch(event.getActionMasked()){
                    case MotionEvent.ACTION_DOWN:
                        pressed = true;
                        lastY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Distance is measured from the DOWN position, not from the previous move.
                        // For example, after a down at y=100, a move to y=135 gives 35 and hides
                        // the keyboard, and every later move beyond 30 hides it again.
                        float deltaY = Math.abs(event.getY() - lastY);
                        if(deltaY > 30){
                        KeyboardUtils.hideKeyboard(view);
                        }
                        break;
                    // Only an UP that follows a DOWN is consumed, with performClick called. DOWN
                    // and MOVE return false, so the view's own handling still runs for them.
                    case MotionEvent.ACTION_UP:
                        if(pressed){
                            pressed = false;
                            target.performClick();
                        return true;
                        }
                }
                return false;
            }
        });
    }
}

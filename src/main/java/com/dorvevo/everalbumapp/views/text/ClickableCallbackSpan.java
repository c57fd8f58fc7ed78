/*
 * A ClickableSpan that runs an Action0 when its text is tapped and styles that text with a chosen
 * color mode and optional underline. enableLinks puts a LinkMovementMethod on a TextView so taps
 * on such spans are delivered.
 */
package com.dorvevo.everalbumapp.views.text;

import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import rx.functions.Action0;

public class ClickableCallbackSpan extends ClickableSpan {
    private final Action0 callback;
    private final int color;
    private final boolean underlined;

    /**
     * ClickableCallbackSpan constructor
     *
     * @param color pass 1 for the paint's link color, 2 to keep the current color,
     *              or any other int for custom color
     */
    public ClickableCallbackSpan(Action0 callback, int color, boolean underlined) {
        this.callback = callback;
        this.color = color;
        this.underlined = underlined;
    }

    @Override
    public void onClick(View widget) {
        // A null callback is allowed; the tap is then accepted but does nothing.
        if (callback != null) {
            callback.call();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // color is a mode as well as a value: 1 takes the paint's link color, 2 leaves the current
        // color, and any other int, e.g. 0xFFFF0000, is applied directly, so 1 and 2 can never be
        // used as literal colors.
        if (color == 1) {
            ds.setColor(ds.linkColor);
        } else if (color != 2) {
            ds.setColor(color);
        }

        // Applied in every color mode, overriding whatever underline setting the paint carried.
        ds.setUnderlineText(underlined);
    }

    public static void enableLinks(TextView targetView) {
        MovementMethod m = targetView.getMovementMethod();
        // Only replaces the movement method when the current one is missing or not a
        // LinkMovementMethod, so an existing one is kept.
        if ((m == null) || !(m instanceof LinkMovementMethod)) {
            targetView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}

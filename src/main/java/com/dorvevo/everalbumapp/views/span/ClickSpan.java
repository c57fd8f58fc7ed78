package com.dorvevo.everalbumapp.views.span;

import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import rx.functions.Action0;

public class ClickSpan extends ClickableSpan {

    /**
     * Because 0 selects the paint's own link color, and -1 equals opaque white as an ARGB int,
     * neither transparent black nor white can be passed as an explicit color.
     */
    public static final int DEFAULT_LINK_COLOR = 0;
    public static final int NO_LINK_COLOR = -1;

    private final Action0 mListener;

    private final boolean underline;
    private final int linkColor;

    public ClickSpan(Action0 listener) {
        this(listener, DEFAULT_LINK_COLOR);
    }

    public ClickSpan(Action0 listener, int linkColor) {
        // The shorter constructors default to underlined text.
        this(listener, linkColor, true);
    }

    public ClickSpan(Action0 listener, int linkColor, boolean underline) {
        mListener = listener;
        this.linkColor = linkColor;
        this.underline = underline;
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes clicks do nothing.
        if (mListener != null) mListener.call();
    }

    @Override
    public void updateDrawState(TextPaint ds) {

        if (linkColor == DEFAULT_LINK_COLOR) {
            ds.setColor(ds.linkColor);
        } else if (linkColor == NO_LINK_COLOR) {
            // don't set link color at all
        } else {
            ds.setColor(linkColor);
        }

        ds.setUnderlineText(underline);
    }

    /**
     * On almost all devices a movement method needs to be set on the textview
     * to make the clickable span clickable. Check here to see if one has been
     * set on the text view and if one has not been set it as the link movement
     * method.
     *
     * @param view a textview
     */
    public static void enableLinkClick(TextView view) {
        MovementMethod m = view.getMovementMethod();
        // Any existing LinkMovementMethod, including a subclass, is kept. Any other movement
        // method is replaced.
        if (m == null || !(m instanceof LinkMovementMethod)) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}

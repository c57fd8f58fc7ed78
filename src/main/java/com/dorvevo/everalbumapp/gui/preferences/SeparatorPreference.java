/*
 * Non-interactive preference row, drawn with a separator layout, that serves as a section header.
 */
package com.dorvevo.everalbumapp.gui.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.dorvevo.everalbumapp.R;

/** A header (category) in the preferences screen.
 */
public class SeparatorPreference extends Preference {

    public SeparatorPreference(Context context) {
        super(context);
        init();
    }

    public SeparatorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeparatorPreference(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this, so however the row is created it can't be selected or clicked
     * and stores no value under its key.
     */
    private void init() {
        setSelectable(false);
        setEnabled(false);
        setPersistent(false);

        setLayoutResource(R.layout.preference_separator);
    }

}

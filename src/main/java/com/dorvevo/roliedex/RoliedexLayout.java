package com.dorvevo.roliedex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counter that shows an amount with its unit, e.g. "51 MB" or "1.95 GB". Amounts in the large
 * unit keep two decimals; amounts in the small unit are whole numbers.
 */
public class RoliedexLayout extends LinearLayout {

    private final TextView valueView;

    public RoliedexLayout(Context context) {
        this(context, null);
    }

    public RoliedexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        valueView = new TextView(context);
        addView(valueView);
    }

    public void setText(double value, String unit, boolean largeUnit) {
        String amount = largeUnit
                ? String.format(Locale.getDefault(), "%.2f", value)
                : String.format(Locale.getDefault(), "%d", (long) value);
        valueView.setText(amount + " " + unit);
    }
}

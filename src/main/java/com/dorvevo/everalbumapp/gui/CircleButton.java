/*
 * A Button measured as a square: onMeasure passes the width spec to the base class for both
 * dimensions, so the height gets exactly the same constraint as the width, e.g. an exact 120px
 * width also yields a 120px height.
 */
package com.dorvevo.everalbumapp.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CircleButton extends Button {

    public CircleButton(Context context) {
        super(context);
        setup();
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}

/*
 * Lays out like a RelativeLayout but derives its height from its measured width divided by an
 * aspect ratio, taken from the SquareLayout styleable or defaulting to 1.0, which gives a square.
 */
package com.dorvevo.everalbumapp.gui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvevo.everalbumapp.R;

public class SquareLayout extends RelativeLayout {
	private float mAspect;

	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context, attrs);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context, attrs);
	}

	public SquareLayout(Context context) {
		super(context);
		mAspect = 1.0f;
	}
	
	private void setup(Context context, AttributeSet attrs) {
		mAspect = 1.0f;
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SquareLayout, 0, 0);
        if (styledAttributes != null) {
        	try {
        		// Reads index 0 of the styleable and falls back to 1.0 when the attribute is
        		// absent; the finally block recycles the array even if the read throws.
        		mAspect = styledAttributes.getFloat(0, 1.0f);
        	} finally {
        		styledAttributes.recycle();
        	}
        }
	}

    public float getAspect () {
    	return mAspect;
    }

    public void setAspect (float newAspect) {
    	mAspect = newAspect;
    	this.requestLayout();
    }
    
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
	    // For example, width 300 with aspect 1.5 gives 200, and the cast truncates any fraction.
	    int height = (int)((float)width / mAspect);
	 
	    // The height spec reuses the width spec's mode, so an exact width produces an exact
	    // height.
	    super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.getMode(widthMeasureSpec)));
	}
	
}

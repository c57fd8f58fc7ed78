package com.dorvevo.everalbumapp.gui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.dorvevo.everalbumapp.core.Dorvevo;

import java.lang.reflect.Field;

/**
 * 
 * A GridView with additional features for compatibility with SwipeRefresh
 *   - Insert and position CoverLayout in response to view boundaries
 */
public class OffsetGridView extends GridView {

	private int contentOffset;
	private int contentOnset;
	private int numColumnsPortrait;
	private int numColumnsLandscape;
	private int mOuterOffsetMargins;
	private View coverLayout;
	private boolean coverLayoutIsSnatched;
	private View backCoverLayout;
	private OnScrollListener onScrollListener;
	private boolean mExpand;
	
    public OffsetGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

	public OffsetGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
	}

	public OffsetGridView(Context context) {
		super(context);
        init();
	}
	
    private void init() {
    	contentOffset = 0;
    	contentOnset = 0;
    	numColumnsPortrait = 0;
    	numColumnsLandscape = 0;
    	onScrollListener = null;
    	coverLayout = null;
    	backCoverLayout = null;
    	mExpand = false;
    	
    	// The base listener is always this wrapper, so the cover can follow the grid on every
    	// scroll; the caller's listener from setOnScrollListener is forwarded after that.
    	super.setOnScrollListener( new OnScrollListener() {
    		@Override
    	    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	        if (onScrollListener != null) {
    	            onScrollListener.onScrollStateChanged(view, scrollState);
    	        }
    	    }
    		@Override
    	    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	    	if (coverLayoutIsSnatched) {
    	    		snatchedOnScroll(view, firstVisibleItem);
    	    	}
    	    	 
    	        if (onScrollListener != null) {
    	            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    	        }
	    	}
        });
    }

    // The position of the cover layout is corrected for scrolling when coverLayoutSnatched is true
    private void snatchedOnScroll(AbsListView view, int firstVisibleItem) {
   		if (coverLayout == null) {
   			return;
   		} 
    	// With no rows there is no top to follow, so the cover keeps its last position and
    	// visibility.
    	if (view.getChildCount() < 1) {
    		// do nothing
    	} else if (firstVisibleItem > 0) {
    		// if we're scrolling past the header,
    		// hide cover layout
			coverLayout.setVisibility(View.GONE);
    	} else {
    		// while in header
    		coverLayout.setVisibility(View.VISIBLE);
    		// get how far we are scrolled down into grid
			int top = getScrollOffset();
			// compute how far down cover should be pushed back up
			int offset = - top + getContentOffsetPx();
			// and compute new topMargin for coverView
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) coverLayout.getLayoutParams();
			// The margin works out to top - contentOffset. With a 300px cover and no outer
			// margins, rows start at 300; after a 100px scroll the top row is at 200, so the
			// margin is -100 and the cover moves up with the grid.
			lp.topMargin = - offset;
			// and set layout params.
			coverLayout.setLayoutParams(lp);
    	}
    }
    
    public void expand() {
		mExpand = true;
		this.requestLayout();
    }

    // return the minimum top of non-header cells,
    // or null if our header is off-screen.
    public Integer getScrollOffset() {

		// Null means the header is off-screen; SRelativeLayout.checkGV treats null as "scrolled
		// down".
		if (getFirstVisiblePosition() > 0) {
			// no need to find scrollOffset if not on first position
    		return null;
    	}

      	int top = 0;
    	for (int i = 0; i < getChildCount(); i++) {
    		int newTop = getChildAt(i).getTop();
    		// i == 0 seeds the minimum from the first child, so a positive top still counts. With
    		// no children the result is 0.
    		if ((newTop < top) || (i == 0)) {
        		top = newTop;
    		}
    	}

    	return Integer.valueOf(top);
    }

    // ordinary storage
    public void setCoverLayout(View view) {
    	coverLayout = view;
    	// layoutChildren only refreshes the offset from a non-null cover, so it is zeroed here or
    	// the old padding would stay.
    	if (view == null) {
    		contentOffset = 0;
    	}
    	this.requestLayout();
    }
    
    public void setBackCoverLayout(View view) {
    	backCoverLayout = view;
    	if (view == null) {
    		contentOnset = 0;
    	}
    	this.requestLayout();
    }
    
    // call this before removing coverLayout from grid
    public void snatchCoverLayout() {
    	// While set, onScroll moves the cover's topMargin to track the first row.
    	coverLayoutIsSnatched = true;
    	this.requestLayout();	
    }

    // call this after re-parenting coverLayout 
    public void unsnatchCoverLayout() {
    	coverLayoutIsSnatched = false;
    	this.requestLayout();
    }

    public int getContentOffsetPx() {
    	return contentOffset;
    }
    
    public int getContentOnsetPx() {
    	return contentOnset;
    }
    
    @Override
    protected void layoutChildren () {
    	
    	if (coverLayout != null) {
    		// Read on every layout pass so the list padding follows the cover's current measured
    		// height.
    		contentOffset = coverLayout.getMeasuredHeight();
    	}
    	if (backCoverLayout != null) {
    		contentOnset = backCoverLayout.getMeasuredHeight();
    	}

		// if we don't need to change anything, just lay out, and move on
    	if ((contentOffset < 1) && (contentOnset < 1) && (mOuterOffsetMargins < 1)) {
    		super.layoutChildren();
    		return;
    	}

    	// reach into the base class via reflection and set the top and bottom of mListPadding
    	// before the layoutChildren pass; IndexOutOfBounds exceptions from the pass are swallowed.
    	try {
	    	// mListPadding is AbsListView's private padding. Setting top and bottom to the cover
	    	// heights plus margins makes the first row start below the cover. If the field is not
	    	// found, the old padding stays.
	    	Field field = AbsListView.class.getDeclaredField("mListPadding");
	    	field.setAccessible(true);
	    	((Rect)field.get(this)).top = contentOffset + mOuterOffsetMargins;
	    	((Rect)field.get(this)).bottom = contentOnset + mOuterOffsetMargins;
	    	field.setAccessible(false);
	    
    	} catch (NoSuchFieldException | IllegalAccessException e) {
    		e.printStackTrace();
    	} finally {
    		// This runs in finally, so layout happens even when the reflection fails.
    		try {
    			super.layoutChildren();
    		} catch (IndexOutOfBoundsException e) {
    			e.printStackTrace();
    		}
    	}
    }

	// Scrolls back to the top of the grid; when far down, jumps to the
    // second row first and then smooth-scrolls the rest of the way.
    public void toTop() {

		// This is the index of the first item in the second row, e.g. 3 columns gives 3. Lists
		// already above it smooth-scroll directly; others jump there first so the animated part is
		// short.
		int scrollBackTo = Math.max(getNumColumns(), 1);

    	requestFocusFromTouch();
    	if (getFirstVisiblePosition() < scrollBackTo) {
        	smoothScrollToPosition(0);
    	} else {
	        setSelection(scrollBackTo);
	        
	        // The short delay lets the setSelection jump take effect before the smooth scroll
	        // starts.
	        this.postDelayed(new Runnable() {
	            public void run() {
	              smoothScrollToPosition(0);
	            }
	        }, 5);
    	}
	}
    
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Does not call super, so the wrapper installed in init stays the registered listener.
        onScrollListener = l;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	boolean isTablet = Dorvevo.isTablet();
    	
    	// Width greater than height counts as landscape. Zero column counts leave the current
    	// count, and tablets get one extra column, e.g. 3 becomes 4.
    	if ((numColumnsLandscape > 0) && 
    		MeasureSpec.getSize(widthMeasureSpec) > MeasureSpec.getSize(heightMeasureSpec)) {
    		this.setNumColumns(isTablet ? (numColumnsLandscape + 1) : numColumnsLandscape);
    	} else if (numColumnsPortrait > 0) {
    		this.setNumColumns(isTablet ? (numColumnsPortrait + 1) : numColumnsPortrait);
        }
    	
    	int newSpec = heightMeasureSpec;
    	// MeasureSpec keeps its mode in the top two bits, so >> 2 gives the largest size that
    	// fits. AT_MOST with it lets a wrap_content grid measure all its rows.
    	if (mExpand && (getLayoutParams().height == LayoutParams.WRAP_CONTENT)) {
			newSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    	}
    	
    	super.onMeasure(widthMeasureSpec, newSpec);
    	
  	}
    
    public void setNumColumns(int portraitNumColumns, int landscapeNumColumns) {
    	this.numColumnsPortrait = portraitNumColumns;
    	this.numColumnsLandscape = landscapeNumColumns;

    	// Requesting a layout makes onMeasure apply the new column counts with the real size at
    	// the next layout.
    	this.requestLayout();
    }
    
    @Override
    public void setNumColumns(int getLatest) {
    	// At least one column. The base setter is called only on a change, so an equal count
    	// causes no relayout.
    	if (getLatest < 1) {
    		getLatest = 1;
    	}
    	if (getLatest != getNumColumns()) {
    		super.setNumColumns(getLatest);
    	}
    }
    
    //set padding on either side for horizontal scroll
	public void setOuterMargins(int margin) {
		mOuterOffsetMargins = margin;
		// Padding is horizontal only; layoutChildren adds the same margin to the list's top and
		// bottom padding.
		setPadding(margin, 0, margin, 0);
		this.requestLayout();
	}
  
}

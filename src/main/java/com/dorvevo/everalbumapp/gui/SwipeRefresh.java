package com.dorvevo.everalbumapp.gui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import com.dorvevo.everalbumapp.R;

/**
 * 
 * A SwipeRefreshLayout that can receive an SRelativeLayout holding an OffsetGridView as a direct child
 */

public class SwipeRefresh extends SwipeRefreshLayout {

    public SwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeRefresh(Context context) {
        super(context);
        init();
    }

    private void init () {
    	setProgressBackgroundColor(R.color.blue);
        setColorSchemeResources(R.color.white);
	}
    
    /**
     * support for OffsetGridView.
     * delegates to an SRelativeLayout child when present.
     */
    @Override
    public boolean canChildScrollUp() {
      // With no child there is nothing to scroll, so pull-to-refresh may start.
      if (getChildCount() < 1) {
    	  return false;
      }
      View first = this.getChildAt(0);
      // The refresh gesture starts only when this is false. The SRelativeLayout child accounts for
      // the grid's cover offset; other children use the default check.
      if (first instanceof SRelativeLayout) {
    	  return ((SRelativeLayout) first).canChildScrollUp();
      }
      return super.canChildScrollUp();
    }

}

package com.dorvevo.everalbumapp.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvevo.everalbumapp.gui.collection.CollectionView;

/**
 * 
 * A RelativeLayout that reports whether an OffsetGridView child can scroll up
 */

public class SRelativeLayout extends RelativeLayout {

    public SRelativeLayout(Context context) {
        super(context);
    }

    public SRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
   }

    public SRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * support for OffsetGridView.
     * returns true if the first child's grid is not scrolled to its top.
     */
    public boolean canChildScrollUp() {
      if (getChildCount() < 1) {
    	  return false;
      }
      // Only the first child is checked: a grid itself, or the first child of a CollectionView.
      View first = this.getChildAt(0);
      if (first instanceof OffsetGridView) {
    	  return checkGV((OffsetGridView) first);
      } else if (first instanceof CollectionView) {
    	  if ((((CollectionView)first).getChildCount() > 0) && 
    			  (((CollectionView)first).getChildAt(0) instanceof OffsetGridView)) {
    		  return checkGV((OffsetGridView) ((CollectionView)first).getChildAt(0));
    	  }
      }
      
      return false;
    }

    public boolean checkGV(OffsetGridView gv) {
        // find least y coordinate of all children.
    		Integer scrollOffset = gv.getScrollOffset();
        // Null means the header row is off-screen, so the grid can scroll up.
        if (scrollOffset == null) {
        	return true;
        } else if (scrollOffset < gv.getContentOffsetPx()) {
  	    	return true;
        }

       return false;
    }
}

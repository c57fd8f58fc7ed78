package com.dorvevo.everalbumapp.albums;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.adapters.AlbumDetailAdapter;

import java.util.Locale;

/**
 * Spaces grid items evenly per column, counting columns from the last header, and paints the
 * area below the first header white.
 */
public class AlbumGridDecoration extends RecyclerView.ItemDecoration {

  /**
   * Total horizontal gap between adjacent grid cells, also used as each cell's bottom gap.
   */
  private final int spacing;
  private final int spanCount;
  private final GridLayoutManager.SpanSizeLookup spanSizeLookup;
  private final Paint dividerPaint;

  public AlbumGridDecoration(int spanCount, int spacing, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
    this.spanCount = spanCount;
    this.spacing = spacing;
    this.spanSizeLookup = spanSizeLookup;
    this.dividerPaint = new Paint();
    dividerPaint.setColor(Color.WHITE);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    // Full-width items, which are headers, get no spacing.
    if (spanSizeLookup.getSpanSize(position) == spanCount) {  // ignore headers
      return;
    }

    // The header lookup needs an AlbumDetailAdapter, so any other adapter fails fast.
    if (!(parent.getAdapter() instanceof AlbumDetailAdapter)) {
      throw new IllegalStateException("Album grid decoration requires an AlbumDetailsAdapter to work properly.");
    }

    AlbumDetailAdapter adapter = (AlbumDetailAdapter) parent.getAdapter();
    // Removes the adapter's fixed leading rows so positions match the header lookup.
    position -= AlbumDetailAdapter.getHeaderCount();
    int headerIndex = adapter.getPrecedingSectionStart(position);
    int column;

    if (headerIndex > -1) {  // right after a header, put the adjusted position at 0
      // Counts columns from the first item after the header. For example, header 4 and position 7
      // with 3 spans gives (7-4-1)%3 = 2.
      column = (position - headerIndex - 1) % spanCount;
    } else {
      column = position % spanCount;
    }

    // check what locale we have set

    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) { // RTL locale
      // Mirror of the left-to-right split, so column 0 sits at the right edge.
      outRect.right = spacing * column / spanCount;
      outRect.left = spacing - (column + 1) * spacing / spanCount;
    } else {
      // With spacing 12 and 3 spans, columns get left/right 0/8, 4/4 and 8/0. Every cell loses 8
      // and every inner gap is 12.
      outRect.left = spacing * column / spanCount;
      outRect.right = spacing - (column + 1) * spacing / spanCount;
    }

    outRect.bottom = spacing;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);

    // find the adjusted top
    int adjustedTop = 0;
    View firstHeader = null;
    // Children are scanned in layout order, so the first visible header wins.
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      if (isHeader(child)) {
        firstHeader = child;
        break;
      }
    }
    if (firstHeader != null) {
      RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) firstHeader.getLayoutParams();
      int bottom = firstHeader.getBottom() + lp.bottomMargin + 0;
      // A header scrolled partly off the top gives a negative bottom, which is clamped to 0. With
      // no header visible, the whole list is painted.
      adjustedTop = bottom < 0 ? 0 : bottom;
    }

    // adjust the top margin for the grid
    c.drawRect(0, adjustedTop, parent.getRight(), parent.getBottom(), dividerPaint);
  }

  // returns true for header views, false otherwise
  private boolean isHeader(View view) {
    // Headers are recognised by view id alone.
    return view != null && view.getId() == R.id.browser_header_layout;
  }
}

/*
 * Screen contract for a collection browser, extending MemorableActions with the lightbox, cursor,
 * sharing and selection calls its presenter makes.
 */
package com.dorvevo.everalbumapp.explore;

import android.database.Cursor;

import com.dorvevo.everalbumapp.fragments.MemorableActions;

public interface ExploreCollectionView extends MemorableActions {
  void openLightbox(int position);

  void showCursors(Cursor newData, Cursor oldData);

  void shareMemorables(long[] memorableIds);

  void enterSelectionMode();

  void showSelection(int selection);
}

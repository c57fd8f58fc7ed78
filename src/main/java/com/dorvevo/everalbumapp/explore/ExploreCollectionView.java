package com.dorvevo.everalbumapp.explore;

import android.database.Cursor;

import com.dorvevo.everalbumapp.fragments.MemorableActions;

public interface ExploreCollectionView extends MemorableActions {
  void showCount(int count);

  /**
   * newData receives the queryMemorablesByIds cursor, oldData the queryByIds cursor.
   */
  void showCursors(Cursor newData, Cursor oldData);

  void showMemorables(long[] ids);

  void showEmpty();

  void showSelection(int selection);
}

/*
 * Feeds an album's detail screen: a contributors row at position 0, an album header at position 1,
 * then the memorable grid from SelectableMemorableAdapter shifted by two. getItemCount decides
 * whether the grid is empty and stores the answer in empty. getItemViewType, createCellViewHolder
 * and the empty cell holder then read that flag to swap in grey placeholder cells. Header text,
 * edit state and contributors are set from outside; only the contributor setters redraw row 0, and
 * the header fields appear at the next bind of row 1.
 */
package com.dorvevo.everalbumapp.albums.adapters;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.adapters.SelectableMemorableAdapter;
import com.dorvevo.everalbumapp.albums.AlbumContributorsView;
import com.dorvevo.everalbumapp.albums.viewholders.AlbumContributorsViewHolder;
import com.dorvevo.everalbumapp.albums.viewholders.AlbumHeaderViewHolder;
import com.dorvevo.model.User;

import java.util.List;

public class AlbumDetailAdapter extends SelectableMemorableAdapter {

  /**
   * Number of grey placeholder cells shown while the grid has no items; it is fixed at
   * construction.
   */
  private final int emptyCount;

  /**
   * Written only by getItemCount, so it reflects the count last returned to the RecyclerView.
   */
  private boolean empty;

  private List<User> contributors;
  /**
   * A value of 1 selects the animated contributors row; 0 at start, -1 after clearContributorsMode
   * and any other value select the plain one.
   */
  private int contributorsMode;
  private boolean showContributors;

  private String description = "";
  private String albumName;
  private String ownerName;
  private boolean canEdit;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((CellViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createCellViewHolder(parent, viewType);
  }

  public AlbumDetailAdapter(final Cursor cursor, final Cursor selectCursor,
                            final int id, final int userId, final int emptySize) {
    super(cursor, selectCursor, id, userId);

    // For example, emptySize 3 and userId 2 give an emptyCount of 6.
    emptyCount = emptySize * userId;
  }

  // Position 0 holds the contributors row and position 1 the album header
  @Override
  public int getItemViewType(final int position) {
    int viewType;
    if (position == 0) {
      // contributorsMode is read only when row 0's type is requested, so a change shows only after
      // row 0 is laid out again.
      viewType = contributorsMode == 1 ? 3 : 2;
    } else {
      if (position == 1) {
        viewType = 4;
      } else {
        // While empty, every grid position gets type 1 instead of the parent's type; otherwise
        // adapter position 5 asks the parent about its item 3.
        viewType = empty ? 1
            : super.getItemViewType(position - 2);
      }
    }
    return viewType;
  }

  @Override
  public CellViewHolder createCellViewHolder(final ViewGroup parent, final int viewType) {
    CellViewHolder holder;
    if (viewType == 2) {
      final AlbumContributorsView view = (AlbumContributorsView)
          LayoutInflater.from(parent.getContext()).inflate(R.layout.album_contributors, parent, false);
      holder = new AlbumContributorsViewHolder(view);
    } else {
      if (viewType == 3) {
        final AlbumContributorsView contributorsView = (AlbumContributorsView)
            LayoutInflater.from(parent.getContext()).inflate(R.layout.album_contributors, parent, false);
        // The animation waits for the first pre-draw so that it runs after layout; the listener
        // removes itself so later draws do not restart it, and returning true lets that draw go
        // ahead.
        contributorsView.getViewTreeObserver().addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {
              @Override
              public boolean onPreDraw() {
                contributorsView.getViewTreeObserver().removeOnPreDrawListener(this);
                contributorsView.animateContributors();
                return true;
              }
            }
        );
        holder = new AlbumContributorsViewHolder(contributorsView);
      } else {
        if (viewType == 4) {
          final View view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.album_detail_header, parent, false);
          holder = new AlbumHeaderViewHolder(view, canEdit);
        } else {
          // Types other than 2, 3 and 4 arrive here; while empty, a plain memorable cell layout is
          // inflated for the grey placeholder.
          if (empty) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.memorable_cell, parent, false);
            holder = new EmptyAlbumCellViewHolder(view);
          } else {
            holder = super.createCellViewHolder(parent, viewType);
          }
        }
      }
    }
    return holder;
  }

  @Override
  public void bindViewHolder(final CellViewHolder holder, final int position) {
    // Row 0 must hold an AlbumContributorsViewHolder and row 1 an AlbumHeaderViewHolder, which the
    // view types set up; any other holder would fail these casts.
    if (position == 0) {
      ((AlbumContributorsViewHolder) holder).bindContributors(showContributors, contributors);
    } else {
      if (position == 1) {
        final AlbumHeaderViewHolder headerHolder = (AlbumHeaderViewHolder) holder;
        headerHolder.setHeader(ownerName, albumName, description);
        headerHolder.setLockedForEditing(canEdit);
      } else {
        // Grid rows are bound with the parent's index, so adapter position 2 binds parent item 0.
        super.bindViewHolder(holder, position - 2);
      }
    }
  }

  @Override
  public int getItemCount() {
    final int itemCount = super.getItemCount();
    // This side effect is why getItemCount must run before view types are requested, or empty may
    // be stale. With 0 items and an emptyCount of 6 it returns 8; with 10 items it returns 12.
    empty = (itemCount == 0);
    return empty ? emptyCount + AlbumDetailAdapter.getHeaderCount()
        : itemCount + AlbumDetailAdapter.getHeaderCount();
  }

  public static int getHeaderCount() {
    return 2;
  }

  public void setAlbumName(final String albumName) {
    // Any change, including to or from null, is stored, while equal text keeps the old reference;
    // nothing is notified, so the header shows the new value only when row 1 is bound again.
    if (albumName == null || !albumName.equals(this.albumName)) {
      this.albumName = albumName;
    }
  }

  public void setOwnerName(final String ownerName) {
    if (ownerName == null || !ownerName.equals(this.ownerName)) {
      this.ownerName = ownerName;
    }
  }

  public void setDescription(final String description) {
    if (description == null || !description.equals(this.description)) {
      this.description = description;
    }
  }

  public void setCanEdit(final boolean canEdit) {
    // canEdit reaches a header holder when that holder is created and again on each bind of row 1;
    // nothing is notified here.
    this.canEdit = canEdit;
  }

  public boolean isCanEdit() {
    return this.canEdit;
  }

  public void setShowContributors(final boolean showContributors) {
    // Row 0 is redrawn only on a real change.
    if (showContributors != this.showContributors) {
      this.showContributors = showContributors;
      notifyItemChanged(0);
    }
  }

  public void setContributors(final List<User> contributors) {
    // contributors must not be null, because equals is called on it; an equal list keeps the old
    // one and skips the redraw.
    if (!contributors.equals(this.contributors)) {
      this.contributors = contributors;
      notifyItemChanged(0);
    }
  }

  public void clearContributorsMode() {
    // Because -1 is not 1, row 0 falls back to the plain contributors type.
    contributorsMode = -1;
  }

  public void postSelectionEvent(final int mode) {
    // Stores the mode that getItemViewType reads for row 0; no redraw is requested here.
    contributorsMode = mode;
  }

  private class EmptyAlbumCellViewHolder extends SelectableMemorableAdapter.MemorableCellVH {
    EmptyAlbumCellViewHolder(final View view) {
      super(view);
    }

    @Override
    public void bind(final int position) {
      // empty is read at bind time, so the same holder shows real memorable content once the grid
      // has items.
      if (!empty) {
        super.bind(position);
      } else {
        // A placeholder drops any earlier click handler and shows a solid grey cell.
        itemView.setOnClickListener(null);
        mMemorableImageView.setImageResource(R.color.dorvevo_gray_2);
      }
    }
  }
}

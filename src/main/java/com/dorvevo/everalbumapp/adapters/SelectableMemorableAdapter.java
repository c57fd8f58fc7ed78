/*
 * Grid adapter that shows memorable thumbnails under section header rows, with an optional
 * multi-select mode. View type 0 inflates a header row; any other type inflates a thumbnail cell.
 * A cell reads the current cursor row into a MemorableItem, loads its image and shows video
 * metadata, a backup indicator and a selection checkmark. Selected ids live in selectedIds, shared
 * by all cells, and each tap toggle posts a MemorablesSelectedEvent with the new count. Click and
 * long-click callbacks receive the memorable id and the cursor position.
 */
package com.dorvevo.everalbumapp.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.adapters.cursor.SectionedCursorAdapter;
import com.dorvevo.everalbumapp.adapters.events.MemorablesSelectedEvent;
import com.dorvevo.everalbumapp.glide.transformations.ThumbnailTransformation;
import com.dorvevo.everstore.StoreQueries;

public class SelectableMemorableAdapter extends SectionedCursorAdapter {

    /**
     * Thumbnail width in pixels: screen width divided by the column count, using integer division,
     * e.g. 1080 / 4 = 270.
     */
    private final int thumbnailSize;

    protected DisplayHelper displayHelper;
    protected ImageLoaderProvider imageLoader;
    protected StoreQueries store;
    protected EventBus eventBus;

    //For selection-mode
    private LongSparseArray<Boolean> selectedIds = new LongSparseArray<>();
    private boolean selectionMode = false;
    /**
     * When true, cells whose asset is not on the server show a running backup animation.
     */
    private boolean backupInProgress = false;

    /**
     * Both callbacks receive the memorable id and the cursor position, not the adapter position.
     */
    protected rx.functions.Action2<Long, Integer> onItemClickListener;
    protected rx.functions.Action2<Long, Integer> onItemLongClickListener;
    private rx.functions.Action0 onSelectionCleared;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createCellViewHolder producing every holder this adapter binds.
        CellViewHolder h = (CellViewHolder) holder;
        bindViewHolder(h, position);
    }

    public static abstract class CellViewHolder extends RecyclerView.ViewHolder {
        public CellViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(int position);
    }

    public class MemorableCellVH extends CellViewHolder {
        @BindView(R.id.play_button)
        public ImageView playButton;
        @BindView(R.id.transparent_black_overlay)
        public View blackTransparentOverlay;
        @BindView(R.id.select_checkmark)
        public ImageView mCheckmark;
        @BindView(R.id.backup_indicator)
        public ImageView mBackupIndicator;
        @BindView(R.id.memorable_image_view)
        public ImageView mMemorableImageView;
        @BindView(R.id.checkmark_holder)
        View checkMarkHolder;
        @BindView(R.id.video_date)
        public TextView tvVideoDate;
        @BindView(R.id.video_duration)
        public TextView tvVideoDuration;
        @BindView(R.id.video_meta_data_layout)
        public View metadataLayout;

        public MemorableCellVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final int position) {
            // Adapter positions count header rows too, so they are converted before the cursor is
            // moved.
            final int cursorPosition = toCursorPosition(position);
            try {
                // If the move fails, the error is logged and the cell keeps whatever it showed
                // before.
                moveCursorTo(cursorPosition);
            } catch (IllegalStateException e) {
                timber.log.Timber.e(e, "could not move cursor to position: " + position);
                return;
            }

            checkMarkHolder.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
            final MemorableItem item = new MemorableItem(getCursor());

            // The checkmark is set without animation because this is a rebind, not a user tap.
            if (isSelected(item.memorableId)) {
                showCheckmark(false);
            } else {
                hideCheckmark(false);
            }

            // Shared request settings; the video and photo branches below differ only in the
            // thumbnail transformation and the overlays they show.
            com.bumptech.glide.BitmapRequestBuilder<?, Bitmap> builder = imageLoader.with(itemView.getContext())
                    .setWidth(thumbnailSize)
                    .setMemoryId(item.memorableId, item.localUrl, item.isVideo)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.color.dorvevo_gray_2)
                    .dontAnimate();

            if (item.isVideo) {
                // Date and duration are shown only outside selection mode.
                boolean showMetaData = !selectionMode;
                metadataLayout.setVisibility(showMetaData ? View.VISIBLE : View.GONE);
                if (showMetaData) {
                    setVideoDate(item.createdAt);
                    setVideoDuration(item.videoDuration);
                }
                playButton.setVisibility(View.VISIBLE);

                builder.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new ThumbnailTransformation(itemView.getContext())})
                        .into(mMemorableImageView);
            } else {
                playButton.setVisibility(View.GONE);
                metadataLayout.setVisibility(View.GONE);
                builder.into(mMemorableImageView);
            }

            // MemorableItem.viewType is always 0, so a still indicator shows whenever the asset is
            // not on the server and no backup is running.
            updateBackupIndicator(item.hasActiveAsset, item.viewType);
            // The listeners are replaced on every bind and capture this row's item and
            // cursorPosition.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap in selection mode toggles the cell. If that empties the selection and
                    // a click listener is set, selection mode ends, onSelectionCleared runs and
                    // the click callback is skipped for this tap. Otherwise the click callback
                    // runs whether or not selection mode is on.
                    if (selectionMode) {
                        toggleSelection(MemorableCellVH.this, item.memorableId);
                        if (onItemClickListener != null && getSelectedCount() == 0) {
                            setSelectionMode(false);
                            if (onSelectionCleared != null) {
                                onSelectionCleared.call();
                            }
                            return;
                        }
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.call(item.memorableId, cursorPosition);
                    }

                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long press counts as handled only when a long-click listener is set.
                    // Selection is toggled first, so the listener sees the updated selection.
                    boolean eventHandled = false;
                    if (onItemLongClickListener != null) {
                        toggleSelection(MemorableCellVH.this, item.memorableId);
                        onItemLongClickListener.call(item.memorableId, cursorPosition);
                        eventHandled = true;
                    }
                    return eventHandled;
                }
            });

        }

        private void setVideoDate(long createdAt) {
            final String date = DateUtils.formatDateTime(itemView.getContext(), createdAt, DateUtils.FORMAT_SHOW_DATE |
                    DateUtils.FORMAT_SHOW_YEAR |
                    DateUtils.FORMAT_ABBREV_MONTH);
            tvVideoDate.setText(date);
        }

        /**
         * Milliseconds are cut down to whole seconds, e.g. 75500 becomes 75. A zero or negative
         * duration leaves the text view as it was.
         */
        private void setVideoDuration(long duration) {
            if (duration > 0) {
                long time = duration / DateUtils.SECOND_IN_MILLIS;
                final String videoDuration = DateUtils.formatElapsedTime(time);
                tvVideoDuration.setText(videoDuration);
            }
        }

        /**
         * There are three cases. If the asset is on the server, the indicator and its drawable are
         * hidden. If a backup is running, the indicator is shown with its animation running.
         * Otherwise, when viewType is 0, it is shown with its animation stopped. The indicator's
         * drawable must be an AnimationDrawable, or the cast throws.
         */
        public void updateBackupIndicator(boolean isOnServer, short viewType) {
            if (isOnServer) {
                mBackupIndicator.setVisibility(View.GONE);
                AnimationDrawable animationDrawable = (AnimationDrawable) mBackupIndicator.getDrawable();
                animationDrawable.setVisible(false, true);
            } else if (backupInProgress) {
                mBackupIndicator.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) mBackupIndicator.getDrawable();
                animationDrawable.setVisible(true, true);
                animationDrawable.start();
            } else if (viewType == 0) {
                mBackupIndicator.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) mBackupIndicator.getDrawable();
                animationDrawable.setVisible(true, true);
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
        }

        public void showCheckmark(boolean animated) {

            mCheckmark.setVisibility(View.VISIBLE);
            // The circular reveal is used only on Lollipop and newer and only for animated calls;
            // in all other cases the overlay is simply made visible.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !animated) {
                blackTransparentOverlay.setVisibility(View.VISIBLE);
            } else {
                //this makes a circular reveal at the center of the button
                // get the center for the clipping circle
                int cx = (checkMarkHolder.getLeft() + checkMarkHolder.getWidth() / 2);
                int cy = (checkMarkHolder.getTop() + checkMarkHolder.getHeight() / 2) ;

                // get the final radius for the clipping circle
                int dx = Math.max(itemView.getWidth(), itemView.getHeight());

                // Android native animator
                Animator anim = ViewAnimationUtils.createCircularReveal(blackTransparentOverlay, cx, cy, 0, dx);

                anim.setDuration(200);
                // The overlay is made visible before start so that the reveal grows over a shown
                // view.
                blackTransparentOverlay.setVisibility(View.VISIBLE);
                anim.start();
            }
        }

        public void hideCheckmark(boolean animated) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !animated) {
                blackTransparentOverlay.setVisibility(View.GONE);
            } else {
                // get the center for the clipping circle
                int cx = (checkMarkHolder.getLeft() + checkMarkHolder.getWidth() / 2);
                int cy = (checkMarkHolder.getTop() + checkMarkHolder.getHeight() / 2);

                // get the starting radius for the shrinking circle
                int dx = itemView.getWidth();

                Animator anim = ViewAnimationUtils.createCircularReveal(blackTransparentOverlay, cx, cy, dx , 0);

                // The overlay is hidden only when the shrink ends so that it stays visible while
                // the animation runs; the checkmark itself is hidden at once, below.
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        blackTransparentOverlay.setVisibility(View.GONE);
                    }
                });

                anim.setDuration(200);
                anim.start();
            }
            mCheckmark.setVisibility(View.INVISIBLE);
        }

        /**
         * Reads whatever row the cursor is on, so bind must move the cursor first. isVideo is true
         * only for memorableType "Video", and hasActiveAsset is true only for the value 1.
         */
        private class MemorableItem {
            final short viewType = 0;
            final long memorableId;
            final long createdAt;
            final long videoDuration;
            final boolean isVideo;
            final boolean hasActiveAsset;
            final String localUrl;

            public MemorableItem(Cursor cursor) {
                this.memorableId = cursor.getLong(cursor.getColumnIndex("memorableId"));
                this.createdAt = cursor.getLong(cursor.getColumnIndex("createdAt"));
                this.videoDuration = cursor.getLong(cursor.getColumnIndex("videoDuration"));
                this.isVideo = "Video".equals(cursor.getString(cursor.getColumnIndex("memorableType")));
                this.hasActiveAsset = (cursor.getShort(cursor.getColumnIndex("hasActiveAsset")) == 1);
                this.localUrl = cursor.getString(cursor.getColumnIndex("localUrl"));
            }
        }
    }

    public class HeaderMemorableCellVH extends CellViewHolder {
        @BindView(R.id.header_text)
        public TextView headerText;

        public HeaderMemorableCellVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(int position) {
            final SectionIndex.SectionHeader header = getHeader(position);
            headerText.setText(header.getText());
        }
    }


    public void bindViewHolder(CellViewHolder holder, final int position) {
        holder.bind(position);
    }

    public CellViewHolder createCellViewHolder(ViewGroup parent, int viewType) {
        CellViewHolder holder;
        // Type 0 gets the header layout; every other view type gets a thumbnail cell.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.memorable_header, parent, false);
            holder = new HeaderMemorableCellVH(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.memorable_cell, parent, false);
            holder = new MemorableCellVH(view);
        }
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCellViewHolder(parent, viewType);
    }

    public SelectableMemorableAdapter(Cursor cursor, Cursor albumCursor, int sortType, int numberOfColumns) {
        super(cursor, albumCursor, sortType);
        // Injection must come before the next line because displayHelper comes from it. A
        // numberOfColumns of 0 throws ArithmeticException.
        DorvevoApp.getInstance().getComponent().inject(this);

        thumbnailSize = displayHelper.getScreenSize().x / numberOfColumns;
    }

    public int getCursorPositionOf(int adapterPosition) {
        return super.getPrecedingSectionStart(adapterPosition);
    }

    public void setOnItemClickListener(rx.functions.Action2<Long, Integer> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(rx.functions.Action2<Long, Integer> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Rebinds every row so that each backup indicator reflects the new flag.
     */
    public void setBackupInProgress(boolean backupInProgress) {
        this.backupInProgress = backupInProgress;
        notifyDataSetChanged();
    }

    /**
     * Flips membership, animates the checkmark to match, then posts the new count.
     */
    protected void toggleSelection(MemorableCellVH c, long memorableId) {
        if (isSelected(memorableId)) {
            selectedIds.remove(memorableId);
            c.hideCheckmark(true);
        } else {
            selectedIds.put(memorableId, true);
            c.showCheckmark(true);
        }

        postSelectionEvent(getSelectedCount());
    }

    private boolean isSelected(long memorableId) {
        return selectedIds.get(memorableId) != null;
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    /**
     * Only a real change triggers a full rebind, which shows or hides every checkmark holder and
     * the video metadata.
     */
    public void setSelectionMode(boolean isSelectionMode) {
        if (selectionMode != isSelectionMode) {
            selectionMode = isSelectionMode;
            notifyDataSetChanged();
        }
    }

    /**
     * Ids come out in the sparse array's ascending key order.
     */
    public long[] getSelectedIds() {
        long[] selectedIdsArray = new long[selectedIds.size()];
        for (int i = 0; i < selectedIds.size(); i++) {
            selectedIdsArray[i] = selectedIds.keyAt(i);
        }
        return selectedIdsArray;
    }

    /**
     * Replaces the whole selection, and duplicate ids collapse into one entry. No selection event
     * is posted and selection mode is left unchanged.
     */
    public void setSelectedIds(long[] selectedIdsArray) {
        LongSparseArray<Boolean> newSelectedIds = new LongSparseArray<>();
        for (long id : selectedIdsArray) {
            newSelectedIds.put(id, true);
        }
        selectedIds = newSelectedIds;

        notifyDataSetChanged();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Unlike toggleSelection, this posts no selection event and leaves selection mode unchanged.
     */
    public void clearSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    private void postSelectionEvent(int selectedCount) {
        eventBus.post(new MemorablesSelectedEvent(selectedCount));
    }
}

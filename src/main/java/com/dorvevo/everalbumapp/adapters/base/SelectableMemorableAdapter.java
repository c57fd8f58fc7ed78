/*
 * Supplies RecyclerView cells for memorables read from a cursor and keeps a multi-select state
 * over them. Subclasses create the view holders and report two image widths, which are cached on
 * the first onCreateViewHolder call. Each MemorableCellVH.config then maps its cursor row to a
 * Memorable, loads a square thumbnail at the large or small width, and shows selection, video
 * metadata and backup state. The adapter and its inner holders share one selection map keyed by
 * memorable id. Taps and long presses toggle entries in it, and each toggle broadcasts the new
 * count locally.
 */
package com.dorvevo.everalbumapp.adapters.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.MemorableImageLoader;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.albums.activities.ActionModeBaseActivity;
import com.dorvevo.evermodels.Memorable;
import com.dorvevo.everstore.EverStoreManager;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import rx.functions.Action0;
import rx.functions.Action3;

/**
 * A cursor-backed adapter of selectable {@link Memorable}s.
 * <p/>
 * Adapters that extend this should use {@link MemorableCellVH} as their view holder type.
 */
public abstract class SelectableMemorableAdapter<VH extends RecyclerView.ViewHolder> extends CursorAdapter<VH> implements SelectableAdapter<Memorable> {

    @Inject
    protected Utils utils;

    @Inject
    protected MemorableImageLoader memorableImageLoader;

    @Inject
    protected EverStoreManager everStoreManager;

    /**
     * Receives the cell view, its Memorable and its adapter position. While it is null, long
     * presses neither toggle the selection nor are consumed.
     */
    protected Action3<View, Memorable, Integer> itemLongClickListener;
    /**
     * Takes the same arguments as the long-press callback. If it is null, a tap that empties the
     * selection does not end select mode.
     */
    protected Action3<View, Memorable, Integer> itemClickListener;
    protected int windowWidth;
    /**
     * Keyed by memorable id, so a row counts as selected whenever its id is present, whatever its
     * cursor position. config reads it on every bind to restore the selected look.
     */
    protected HashMap<Long, Memorable> selectedItems = new HashMap<>();
    private boolean inSelectMode = false;
    private Action0 selectionClearedListener;
    // Negative means not yet computed
    private int largeImageWidth = -1;
    private int smallImageWidth = -1;

    /**
     * When true, every item without an active asset shows the running backup animation, whatever
     * its own upload status.
     */
    private boolean mUploadsInProgress = false;

    public SelectableMemorableAdapter(@NonNull Cursor cursor) {
        super(cursor);
    }

    /**
     * Both widths are requested from the subclass once, on the first holder creation; -1 marks
     * them unset. The method is final, so subclasses build holders in createNewViewHolder and
     * cannot skip this caching.
     */
    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if(smallImageWidth < 0) {
            smallImageWidth = getSmallImageWidth();
        }

        if(largeImageWidth < 0) {
            largeImageWidth = getLargeImageWidth();
        }

        return createNewViewHolder(parent, viewType);
    }

    public void setOnClickListener(Action3<View, Memorable, Integer> clickListener) {
        itemClickListener = clickListener;
    }

    public void setOnLongClickListener(Action3<View, Memorable, Integer> onLongClickListener) {
        itemLongClickListener = onLongClickListener;
    }

    /**
     * Rebinds all cells so that setUploadStatus re-evaluates each indicator against the new flag.
     */
    public void setUploadsInProgress(boolean uploadsInProgress) {
        mUploadsInProgress = uploadsInProgress;
        this.notifyDataSetChanged();
    }

    /**
     * Adds or removes m by id and animates the cell to match, then broadcasts the new size. For
     * example, with two items selected, selecting a third sends a count of 3.
     */
    protected void toggleSelection(SelectableMemorableAdapter<VH>.MemorableCellVH memorableCellVH, Memorable m) {
        if (selectedItems.containsKey(m.getMemorableId())) {
            selectedItems.remove(m.getMemorableId());
            memorableCellVH.deselect(true);
        } else {
            selectedItems.put(m.getMemorableId(), m);
            memorableCellVH.select(true);
        }
        broadcastSelectionCount(getSelectionCount());
    }

    @Override
    public int getSelectionCount() {
        return selectedItems.size();
    }

    @Override
    public void setInSelectMode(boolean inSelectMode) {
        // Cells are refreshed only on a real change, because checkmark holders and video metadata
        // depend on this flag.
        if (this.inSelectMode != inSelectMode) {
            this.inSelectMode = inSelectMode;
            notifyDataSetChanged();
        }
    }

    @Override
    public ArrayList<Long> getSelectedIds() {
        // Returns a new list in HashMap order, not adapter order, so editing it leaves the
        // selection unchanged.
        return new ArrayList<>(selectedItems.keySet());
    }

    @Override
    public ArrayList<Memorable> getSelectedItems() {
        return new ArrayList<>(selectedItems.values());
    }

    /**
     * Stores the given map itself and neither refreshes cells nor broadcasts a count. Cells show
     * the new selection when they are next bound.
     */
    public void setSelectedItems(@NonNull HashMap<Long, Memorable> selectedItems) {
        this.selectedItems = selectedItems;
    }

    @Override
    public boolean isInSelectMode() {
        return inSelectMode;
    }

    @Override
    public void setOnSelectionClearedListener(Action0 action) {
        selectionClearedListener = action;
    }

    /**
     * Rebinds the cells without animation. It sends no count broadcast and does not call the
     * selection-cleared listener.
     */
    @Override
    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this process that are registered
     * for ACTION_SELECTION_COUNT_CHANGED get it.
     */
    private void broadcastSelectionCount(int ct) {

        Intent i = new Intent(ActionModeBaseActivity.ACTION_SELECTION_COUNT_CHANGED);
        i.putExtra(ActionModeBaseActivity.EXTRA_INT_SELECTION_COUNT, ct);
        LocalBroadcastManager.getInstance(DorvevoApp.get()).sendBroadcast(i);
    }

    protected abstract VH createNewViewHolder(ViewGroup parent, int viewType);

    /**
     * These are pixel widths handed to the image loader. Each is read once, so it must already be
     * valid on the first onCreateViewHolder call.
     */
    protected abstract int getLargeImageWidth();
    protected abstract int getSmallImageWidth();

    /**
     * The ViewHolder for a cell representing a Memorable. Can be large or small
     */
    public class MemorableCellVH extends RecyclerView.ViewHolder {

        @Bind(R.id.video_meta_data_layout)
        public View metadataLayout;

        @Bind(R.id.video_date)
        public TextView tvVideoDate;

        @Bind(R.id.video_duration)
        public TextView tvVideoDuration;

        @Bind(R.id.play_button)
        public ImageView playButton;

        @Bind(R.id.memorable_image_view)
        public ImageView mMemorableImageView;

        @Bind(R.id.checkmark_holder)
        View checkMarkHolder;

        @Bind(R.id.select_checkmark)
        public ImageView mCheckmark;

        @Bind(R.id.transparent_blue_overlay)
        public View blueTransparentOverlay;

        @Bind(R.id.backup_indicator)
        public ImageView mBackupIndicator;

        /**
         * Set through setIsLarge and read by config to choose the download width, so set it before
         * calling config.
         */
        private boolean large;

        public MemorableCellVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setIsLarge(boolean large) {
            this.large = large;
        }

        /**
         * If the cursor cannot move to positionInList, for example past its end, the cell is
         * hidden and no listeners are attached. A later successful bind makes it visible again.
         */
        public void config(final int positionInList) {

            if(cursor.moveToPosition(positionInList)) {
                final Memorable memorable = everStoreManager.mapFromCursor(cursor, Memorable.class);
                itemView.setVisibility(View.VISIBLE);
                final short uploadStatus = memorable.getUploadStatus();
                final int width = large ? largeImageWidth : smallImageWidth;

                ViewGroup.LayoutParams layoutParams = blueTransparentOverlay.getLayoutParams();
                // The overlay takes the item's height only once the item has been measured. For
                // example, a height of 0 before layout leaves it alone, while an item 320 high
                // resizes a 300-high overlay.
                if (layoutParams.height != itemView.getHeight() && itemView.getHeight() > 0) {

                    layoutParams.height = itemView.getHeight();
                    blueTransparentOverlay.setLayoutParams(layoutParams);
                }

                if (inSelectMode) {
                    checkMarkHolder.setVisibility(View.VISIBLE);

                } else {
                    checkMarkHolder.setVisibility(View.GONE);
                }

                memorableImageLoader.with(itemView.getContext())
                        .downloadWidth(width)
                        .isSquare(true)
                        .memorable(memorable)
                        .loadAsBitmap()
                        .fitCenter()
                        .into(mMemorableImageView);

                // Uses no animation because this runs on every rebind, not on a user action.
                if (selectedItems.containsKey(memorable.getMemorableId())) {
                    select(false);
                } else {
                    deselect(false);
                }

                updateViewsForMedia(memorable);

                // hasActiveAsset is passed as uploadFinished, so an item with an active asset
                // always hides the backup indicator.
                setUploadStatus(uploadStatus, memorable.hasActiveAsset());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In select mode a tap toggles the selection. When that empties the
                        // selection and a click listener is set, select mode ends and the normal
                        // click listener is not called.
                        if (inSelectMode) {
                            toggleSelection(MemorableCellVH.this, memorable);
                            if (itemClickListener != null && getSelectionCount() == 0) {
                                setInSelectMode(false);
                                if (selectionClearedListener != null) {
                                    selectionClearedListener.call();
                                }
                                return;
                            }
                        }
                        if (itemClickListener != null) {
                            itemClickListener.call(v, memorable, positionInList);
                        }
                    }
                });

                // Toggles the selection before notifying the listener. Returning true consumes the
                // press, so no tap follows it.
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        boolean handled = false;
                        if (itemLongClickListener != null) {
                            toggleSelection(MemorableCellVH.this, memorable);
                            itemLongClickListener.call(v, memorable, positionInList);
                            handled = true;
                        }

                        return handled;
                    }
                });
            } else {
                itemView.setVisibility(View.GONE);
            }
        }

        /**
         * For videos, the date and duration row shows only outside select mode, and the play
         * button always shows. Non-video items only have the play button hidden.
         */
        private void updateViewsForMedia(Memorable memorable) {
            int metaDataVisibility = View.GONE;

            if (memorable.isVideo()) {
                metaDataVisibility = !inSelectMode ? View.VISIBLE : View.GONE;
                metadataLayout.setVisibility(metaDataVisibility);

                if (metaDataVisibility == View.VISIBLE) {
                    setVideoDate(memorable);
                    setVideoDuration(memorable);
                }
                playButton.setVisibility(View.VISIBLE);

            } else {
                playButton.setVisibility(View.GONE);
            }
        }

        private void setVideoDate(Memorable memorable) {
            // getCapturedAt is passed to formatDateTime, which reads it as epoch milliseconds, and
            // shows the date with year and abbreviated month in the device locale.
            String formatedDate = DateUtils.formatDateTime(itemView.getContext(), memorable.getCapturedAt(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
            tvVideoDate.setText(formatedDate);
        }

        private void setVideoDuration(Memorable memorable) {
            // Converts milliseconds to whole seconds; for example, 95000 becomes 95 and shows as
            // 01:35. A zero or negative value leaves the previous text in place.
            if (memorable.getVideoDuration() > 0) {
                long duration = memorable.getVideoDuration() / DateUtils.SECOND_IN_MILLIS;
                tvVideoDuration.setText(DateUtils.formatElapsedTime(duration));
            }
        }

        /**
         * uploadFinished hides the indicator and its animation. Otherwise, uploads in progress
         * show the indicator and run the animation. Otherwise, statuses 0, 2 and 3 show it with
         * the animation stopped, and any other status leaves it untouched. The indicator's
         * drawable must be an AnimationDrawable, or the casts throw.
         */
        public void setUploadStatus(short uploadStatus, boolean uploadFinished) {
            if (uploadFinished) {
                mBackupIndicator.setVisibility(View.GONE);
                AnimationDrawable frameAnimation = (AnimationDrawable) mBackupIndicator.getDrawable();
                frameAnimation.setVisible(false, true);
            } else if (mUploadsInProgress) {
                mBackupIndicator.setVisibility(View.VISIBLE);
                AnimationDrawable frameAnimation = (AnimationDrawable) mBackupIndicator.getDrawable();
                frameAnimation.setVisible(true, true);
                frameAnimation.start();
            } else {
                switch (uploadStatus) {
                    case 0:
                    case 2:
                    case 3:
                        mBackupIndicator.setVisibility(View.VISIBLE);

                        AnimationDrawable frameAnimation = (AnimationDrawable) mBackupIndicator.getDrawable();
                        frameAnimation.setVisible(true, true);

                        if (frameAnimation.isRunning()) {
                            frameAnimation.stop();
                        }
                        break;

                    default:
                        break;
                }
            }
        }

        /**
         * On Lollipop and later, a user action grows the overlay as a 200 ms circular reveal
         * centred on the checkmark holder. For example, a holder with left 10 and width 20 gives
         * cx 20, and a 300 by 400 cell gives radius 400. Otherwise the overlay simply appears.
         */
        public void select(boolean fromUserAction) {
            mCheckmark.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && fromUserAction) {
                int cx = checkMarkHolder.getLeft() + checkMarkHolder.getWidth() / 2;
                int cy = checkMarkHolder.getTop() + checkMarkHolder.getHeight() / 2;
                int finalRadius = Math.max(itemView.getWidth(), itemView.getHeight());
                Animator anim = ViewAnimationUtils.createCircularReveal(blueTransparentOverlay, cx, cy, 0, finalRadius);
                anim.setDuration(200);
                blueTransparentOverlay.setVisibility(View.VISIBLE);
                anim.start();
            } else {
                blueTransparentOverlay.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Reverses the reveal: the overlay shrinks from the cell width to zero and is hidden only
         * when the animation ends. The checkmark turns INVISIBLE at once, so it keeps its space in
         * the layout.
         */
        public void deselect(boolean fromUserAction) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && fromUserAction) {
                int cx = checkMarkHolder.getLeft() + checkMarkHolder.getWidth() / 2;
                int cy = checkMarkHolder.getTop() + checkMarkHolder.getHeight() / 2;
                int finalRadius = itemView.getWidth();
                Animator anim = ViewAnimationUtils.createCircularReveal(blueTransparentOverlay, cx, cy, finalRadius, 0);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        blueTransparentOverlay.setVisibility(View.GONE);
                    }
                });
                anim.setDuration(200);
                anim.start();
            } else {
                blueTransparentOverlay.setVisibility(View.GONE);
            }

            mCheckmark.setVisibility(View.INVISIBLE);
        }
    }
}

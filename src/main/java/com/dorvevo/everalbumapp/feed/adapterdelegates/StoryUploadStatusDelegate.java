/*
 * Drives the single header row at adapter position 0, which shows upload progress, a free-space
 * prompt, or nothing. Callers push state in through onUploadStart, onUploadingAsset,
 * onUploadFinish and onFreeableSpaceUpdated. Each stores its values and, apart from ignored cases,
 * asks the adapter to rebind position 0. getItemViewType then picks the full layout when an upload
 * has started or space can be freed, and otherwise an empty Space view. onBindViewHolder prefers
 * progress over the prompt when both apply. The constructor seeds the state from the upload store
 * so an upload already running shows straight away.
 */
package com.dorvevo.everalbumapp.feed.adapterdelegates;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.feed.StoryFeedAdapter;
import com.dorvevo.everalbumapp.freespace.FreeSpaceManager;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetStore;
import com.dorvevo.evermodels.Memorable;
import com.dorvevo.evermodels.Story;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action0;

public class StoryUploadStatusDelegate implements AdapterDelegate<Story, StoryUploadStatusDelegate.ViewHolder> {
    public static final int VIEW_TYPE_UPLOAD_STATUS = 8;
    public static final int VIEW_TYPE_UPLOAD_STATUS_HIDDEN = 9;

    private static final int POSITION_IN_LIST = 0;

    /**
     * Called when the free-space row is tapped; if it is null, taps are ignored.
     */
    private final Action0 freeSpacePromptClickListener;

    /**
     * Plain holder used for the hidden state's empty Space view; UploadStatusHolder adds the bound
     * views for the visible state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class UploadStatusHolder extends StoryUploadStatusDelegate.ViewHolder {
        @Bind(R.id.upload_progress_bar) ProgressBar progressBar;
        @Bind(R.id.memorable_thumbnail) ImageView memorableThumbnail;
        @Bind(R.id.feed_action_title) TextView feedActionTitle;
        @Bind(R.id.feed_action_subtitle) TextView feedActionSubtitle;
        @Bind(R.id.feed_action_icon) ImageView feedActionIcon;

        public UploadStatusHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Inject UploadAssetStore uploadAssetStore;
    @Inject FreeSpaceManager freeSpaceManager;

    /**
     * State mirrored from the upload callbacks and read on each bind; it lives on the delegate,
     * not the holder, so it survives holder recycling.
     */
    private int totalUploadCount;
    private int currentUploadPosition;
    private Memorable memorableBeingUploaded;
    private String uploadProgressText;
    private String freeSpacePrompt;
    private String backupInProgress;
    /**
     * A value of zero or less means nothing can be freed.
     */
    private double freeableSpace;
    private int dorvevoBlue;
    private boolean hasUploadStarted = false;

    public StoryUploadStatusDelegate(Action0 freeSpacePromptClickListener) {
        this.freeSpacePromptClickListener = freeSpacePromptClickListener;

        DorvevoApp app = DorvevoApp.get();
        // uploadAssetStore is read right after this, so injection has to come first.
        app.getComponent().inject(this);
        totalUploadCount = uploadAssetStore.getTotalUploadCount();
        currentUploadPosition = uploadAssetStore.getCurrentUploadPosition();
        memorableBeingUploaded = uploadAssetStore.getMemorableBeingUploaded();
        uploadProgressText = app.getString(R.string.upload_progress_text);
        freeSpacePrompt = app.getString(R.string.free_space_feed_action);
        backupInProgress = app.getString(R.string.backup_in_progress);
        dorvevoBlue = ContextCompat.getColor(app, R.color.dorvevo_blue);

        /* Uploads were already in progress when this delegate was created */
        if (totalUploadCount > 0) {
            hasUploadStarted = true;
        }
    }

    @Override
    public int getItemViewType(@NonNull List<Story> items, int position) {
        if (canHandlePosition(items, position)) {
            // Keep these conditions in step with onBindViewHolder, which casts to
            // UploadStatusHolder under the same two tests; the Space holder created for the hidden
            // type would fail that cast.
            if (freeableSpace > 0 || hasUploadStarted) {
                return VIEW_TYPE_UPLOAD_STATUS;
            }
        } else {
            return INVALID_VIEW_TYPE;
        }

        return VIEW_TYPE_UPLOAD_STATUS_HIDDEN;
    }

    @Override
    public boolean canHandlePosition(@NonNull List<Story> items, int position) {
        return position == POSITION_IN_LIST;
    }

    @Override
    public boolean isForViewType(int viewType) {
        return viewType == VIEW_TYPE_UPLOAD_STATUS || viewType == VIEW_TYPE_UPLOAD_STATUS_HIDDEN;
    }

    public void onUploadStart(StoryFeedAdapter adapter, int uploadCount) {
        // A zero count is ignored, leaving the state and the row unchanged.
        if (uploadCount!=0) {
            hasUploadStarted = true;
            totalUploadCount = uploadCount;
            adapter.notifyItemChanged(POSITION_IN_LIST);
        }
    }

    public void onUploadingAsset(StoryFeedAdapter adapter, int position, Memorable memorable) {
        currentUploadPosition = position;
        memorableBeingUploaded = memorable;
        adapter.notifyItemChanged(POSITION_IN_LIST);
    }

    /**
     * Resets everything to idle; on rebind the row shows the free-space prompt if freeableSpace is
     * positive, and otherwise it hides.
     */
    public void onUploadFinish(StoryFeedAdapter adapter) {
        hasUploadStarted = false;
        currentUploadPosition = 0;
        totalUploadCount = 0;
        memorableBeingUploaded = null;
        adapter.notifyItemChanged(POSITION_IN_LIST);
    }

    public void onFreeableSpaceUpdated(StoryFeedAdapter adapter, double freeableSpace) {
        this.freeableSpace = freeableSpace;
        // While an upload runs, the row shows progress regardless of space, so the value is only
        // stored; it takes effect when onUploadFinish rebinds.
        if (!hasUploadStarted) {
            adapter.notifyItemChanged(POSITION_IN_LIST);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_UPLOAD_STATUS) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.story_upload_status, parent, false);
            return new UploadStatusHolder(view);
        }

        // The hidden state still needs a holder, because canHandlePosition claims position 0
        // whatever the state.
        Space view = new Space(parent.getContext());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<Story> items, int position,
                                 @NonNull ViewHolder vh) {
        if (hasUploadStarted) {
            UploadStatusHolder holder = (UploadStatusHolder) vh;
            bindUploadProgress(holder);
        } else if (freeableSpace > 0) {
            UploadStatusHolder holder = (UploadStatusHolder) vh;
            bindFreeSpaceData(holder);
        }
    }

    /**
     * Sets every visibility and the click listener explicitly, because the same holder may have
     * shown upload progress before.
     */
    protected void bindFreeSpaceData(UploadStatusHolder holder) {
        holder.feedActionIcon.setVisibility(View.VISIBLE);
        holder.feedActionIcon.setImageResource(R.drawable.freespace_icon);
        holder.feedActionIcon.setColorFilter(dorvevoBlue);
        holder.progressBar.setVisibility(View.GONE);
        holder.memorableThumbnail.setVisibility(View.GONE);
        holder.feedActionSubtitle.setVisibility(View.GONE);

        // The manager's formatter turns the size into text, which fills freeSpacePrompt; the
        // result is parsed as HTML so that markup in the string resource renders.
        String freeableSpaceAsString = freeSpaceManager.spaceToFormattedStringMap()
                .call(freeableSpace);
        holder.feedActionTitle.setText(Html.fromHtml(String.format(freeSpacePrompt,
                freeableSpaceAsString)));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (freeSpacePromptClickListener != null) {
                    freeSpacePromptClickListener.call();
                }
            }
        });
    }

    protected void bindUploadProgress(UploadStatusHolder holder) {
        holder.feedActionIcon.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.memorableThumbnail.setVisibility(View.VISIBLE);
        holder.feedActionSubtitle.setVisibility(View.VISIBLE);
        // Removes any listener left from the free-space state, so the progress row is not
        // tappable.
        holder.itemView.setOnClickListener(null);

        // Max and progress use upload counts, not percentages: 3 of 10 fills 30%, and the subtitle
        // is formatted with 3 and 10.
        holder.progressBar.setMax(totalUploadCount);
        holder.progressBar.setProgress(currentUploadPosition);

        // While no memorable is known, no thumbnail load is started.
        if (memorableBeingUploaded != null) {
            Glide
                    .with(holder.itemView.getContext())
                    .load(memorableBeingUploaded.getLocalAssetURL())
                    .centerCrop()
                    .into(holder.memorableThumbnail);
        }

        holder.feedActionTitle.setText(backupInProgress);
        holder.feedActionSubtitle.setText(
                String.format(uploadProgressText,
                        currentUploadPosition, totalUploadCount));
    }
}

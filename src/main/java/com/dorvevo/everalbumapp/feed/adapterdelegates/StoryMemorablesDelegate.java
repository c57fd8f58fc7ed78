/*
 * Renders a story's memorables in the feed as a grid of one to five square images, for the rows
 * this delegate claims. Even adapter positions from 2 upward map to story (position - 1) / 2, and
 * a row is claimed only when that story's content type is not "album". The number of memorables
 * picks both the view type and the layout. onBindViewHolder fills the holder's image slots, sizing
 * each download from screen-width fractions worked out once in the constructor. Id lists are
 * cached per story, so click callbacks receive the same list instance while a story's ids stay
 * unchanged.
 */
package com.dorvevo.everalbumapp.feed.adapterdelegates;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.MemorableImageLoader;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.evermodels.Memorable;
import com.dorvevo.evermodels.Story;
import com.dorvevo.everstore.EverStoreManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action2;

public class StoryMemorablesDelegate implements AdapterDelegate<Story, StoryMemorablesDelegate.ViewHolder> {
    /**
     * isForViewType recognises exactly these five values; FIVE_PLUS also covers any count not
     * matched by 1 to 4.
     */
    public static final int VIEW_TYPE_SINGLE_MEMORABLE = 2;
    public static final int VIEW_TYPE_TWO_MEMORABLES = 3;
    public static final int VIEW_TYPE_THREE_MEMORABLES = 4;
    public static final int VIEW_TYPE_FOUR_MEMORABLES = 5;
    public static final int VIEW_TYPE_FIVE_PLUS_MEMORABLES = 6;

    /**
     * One holder type serves all five layouts; fields for slots a layout lacks stay null, which is
     * why only firstImage is non-optional.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.first_memorable) ImageView firstImage;
        @Nullable @Bind(R.id.second_memorable) ImageView secondImage;
        @Nullable @Bind(R.id.third_memorable) ImageView thirdImage;
        @Nullable @Bind(R.id.fourth_memorable) ImageView fourthImage;
        @Nullable @Bind(R.id.fifth_memorable) ImageView fifthImage;
        @Nullable @Bind(R.id.overflow_overlay) TextView overflowOverlay;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Inject Utils utils;
    @Inject EverStoreManager everStoreManager;
    @Inject UserStore userStore;
    @Inject MemorableImageLoader memorableImageLoader;

    /**
     * Download widths in pixels, as integer fractions of the window width; for example, a
     * 1080-wide window gives 1080, 540 and 360.
     */
    private final int fullScreenWidth;
    private final int halfScreenWidth;
    private final int thirdScreenWidth;

    /**
     * Keyed by storyId and never cleared here; a story's list is replaced when its memorable ids
     * change, so it always matches the story being bound.
     */
    private final HashMap<String, List<Long>> storyMemorableIdsCache = new HashMap<>();

    /**
     * Receives the tapped slot index and the story's full id list; when it is null, taps do
     * nothing.
     */
    private Action2<Integer, List<Long>> memorableClickListener;

    public StoryMemorablesDelegate(Action2<Integer, List<Long>> memorableClickListener) {
        // Injection has to come first, because utils is read just below to work out the widths.
        DorvevoApp.get().getComponent().inject(this);
        this.memorableClickListener = memorableClickListener;

        // Calculate the various widths that we will need here to load
        // the proper sized image given the position and number of
        // feed items.
        int window = utils.getWindowSize().x;
        thirdScreenWidth = window / 3;
        halfScreenWidth = window / 2;
        fullScreenWidth = window;
    }

    @Override
    public int getItemViewType(@NonNull List<Story> items, int position) {
        if (!canHandlePosition(items, position)) {
            // INVALID_VIEW_TYPE tells the caller this delegate does not own the position.
            return INVALID_VIEW_TYPE;
        }

        // Same mapping as canHandlePosition, so position 4 reads story 1.
        int normalizedPosition = getNormalizedPosition(position);
        Story story = items.get(normalizedPosition);

        int viewType;
        // Counts 1 to 4 map one-to-one; every other count, five or more and also zero, falls to
        // the five-plus type.
        switch (story.content.data.size()) {
            case 1:
                viewType = VIEW_TYPE_SINGLE_MEMORABLE;
                break;
            case 2:
                viewType = VIEW_TYPE_TWO_MEMORABLES;
                break;
            case 3:
                viewType = VIEW_TYPE_THREE_MEMORABLES;
                break;
            case 4:
                viewType = VIEW_TYPE_FOUR_MEMORABLES;
                break;
            default:
                viewType = VIEW_TYPE_FIVE_PLUS_MEMORABLES;
        }

        return viewType;
    }

    @Override
    public boolean canHandlePosition(@NonNull List<Story> items, int position) {
        int normalizedPosition = getNormalizedPosition(position);
        // (position - 1) % 2 != 0 holds for even positions, so 2, 4, 6 and so on are candidates
        // while 0 and odd positions are left to other delegates; for example, position 6 gives 5 /
        // 2 = 2, the third story.
        if ((position - 1) % 2 != 0 && position > 0
                && normalizedPosition >=0 ) {
            Story story = items.get(normalizedPosition);
            // Album stories are not drawn by this delegate even at a matching position.
            return !story.content.type.equals("album");
        }
        return false;
    }

    private int getNormalizedPosition(int position) {
        return (position - 1) / 2;
    }

    @Override
    public boolean isForViewType(int viewType) {
        return viewType == VIEW_TYPE_SINGLE_MEMORABLE
                || viewType == VIEW_TYPE_TWO_MEMORABLES
                || viewType == VIEW_TYPE_THREE_MEMORABLES
                || viewType == VIEW_TYPE_FOUR_MEMORABLES
                || viewType == VIEW_TYPE_FIVE_PLUS_MEMORABLES;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutResId;

        switch (viewType) {
            case VIEW_TYPE_SINGLE_MEMORABLE:
                layoutResId = R.layout.story_content_one_memorable;
                break;
            case VIEW_TYPE_TWO_MEMORABLES:
                layoutResId = R.layout.story_content_two_memorables;
                break;
            case VIEW_TYPE_THREE_MEMORABLES:
                layoutResId = R.layout.story_content_three_memorables;
                break;
            case VIEW_TYPE_FOUR_MEMORABLES:
                layoutResId = R.layout.story_content_four_memorables;
                break;
            // Unknown view types inflate the five-plus layout rather than failing.
            default:
                layoutResId = R.layout.story_content_five_plus_memorables;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<Story> items, int position,
                                 @NonNull ViewHolder holder) {
        // Same formula as getNormalizedPosition, so this is the story whose memorable count chose
        // the holder's layout.
        int normalizedPosition = (position - 1) / 2;
        List<Long> memorableIds = getMemorableIds(items.get(normalizedPosition));
        int count = memorableIds.size();

        // Each slot is filled only if the list is long enough, so the null optional fields of
        // smaller layouts are never touched; ids past the fifth get no image.
        if (count > 0) {
            bindClickListener(holder.firstImage, 0, memorableIds);
            loadImage(holder.firstImage, memorableIds.get(0),
                    getWidthForPosition(0, count));
        }
        if (count > 1) {
            bindClickListener(holder.secondImage, 1, memorableIds);
            loadImage(holder.secondImage, memorableIds.get(1),
                    getWidthForPosition(1, count));
        }
        if (count > 2) {
            bindClickListener(holder.thirdImage, 2, memorableIds);
            loadImage(holder.thirdImage, memorableIds.get(2),
                    getWidthForPosition(2, count));
        }
        if (count > 3) {
            bindClickListener(holder.fourthImage, 3, memorableIds);
            loadImage(holder.fourthImage, memorableIds.get(3),
                    getWidthForPosition(3, count));
        }
        if (count > 4) {
            bindClickListener(holder.fifthImage, 4, memorableIds);
            loadImage(holder.fifthImage, memorableIds.get(4),
                    getWidthForPosition(4, count));

            assert holder.overflowOverlay != null;
            // With more than five ids the overlay text is formatted with size - 4, so 8 ids give
            // 4; exactly five hides it, which also resets a recycled holder that showed an earlier
            // story's overlay.
            if (memorableIds.size() > 5) {
                holder.overflowOverlay.setVisibility(View.VISIBLE);

                String overflowText = holder.overflowOverlay.getResources().
                        getString(R.string.feed_story_overflow);
                holder.overflowOverlay.setText(String.format(overflowText,
                        memorableIds.size() - 4));
            } else {
                holder.overflowOverlay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Relies on switch fall-through: with five or more images, slot 2 matches neither count test
     * and drops into case 3, then into default. Traced: 1 image gives full; 2 give half, half; 3
     * give half, half, full; 4 give all half; 5 or more give half, half, third, third, third.
     */
    private int getWidthForPosition(int position, int imageCount) {
        switch (position) {
            case 0:
                if (imageCount == 1) {
                    return fullScreenWidth;
                }
                else {
                    return halfScreenWidth;
                }
            case 1:
                return halfScreenWidth;
            case 2:
                if (imageCount == 3) {
                    return fullScreenWidth;
                }
                else if (imageCount == 4) {
                    return halfScreenWidth;
                }
                // else: default width
            case 3:
                if (imageCount == 4) {
                    return halfScreenWidth;
                }
                // else: default width
            default:
                return thirdScreenWidth;
        }
    }

    /**
     * Rebuilt from the story on every bind; the cache entry is replaced only when the ids differ
     * by List.equals, which compares both order and values.
     */
    private List<Long> getMemorableIds(Story story) {
        List<Long> ids = new ArrayList<>();
        for (int i=0; i<story.content.data.size(); i++) {
            ids.add(story.content.data.get(i).id);
        }
        if (!ids.equals(storyMemorableIdsCache.get(story.storyId))) {
            storyMemorableIdsCache.put(story.storyId, ids);
        }
        // The same cached list instance is handed to click listeners while the ids stay the same.
        return storyMemorableIdsCache.get(story.storyId);
    }

    private void bindClickListener(ImageView imageView, final int memorablePosition,
                                   final List<Long> memorableIds) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memorableClickListener != null) {
                    memorableClickListener.call(memorablePosition, memorableIds);
                }
            }
        });
    }

    private void loadImage(ImageView imageView, long memorableID, int width) {
        // The store lookup runs on the thread that binds the row, and both its result and the id
        // are passed to the loader.
        Memorable memorable = everStoreManager.getMemorableBlocking(memorableID);

        // Every slot is requested square and centre-cropped, so the width alone sets the download
        // size.
        memorableImageLoader
                .with(imageView.getContext())
                .downloadWidth(width)
                .isSquare(true)
                .memorable(memorable)
                .memorableId(memorableID)
                .loadAsBitmap()
                .centerCrop()
                .into(imageView);
    }
}

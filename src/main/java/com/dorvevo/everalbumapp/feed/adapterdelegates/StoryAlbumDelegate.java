/*
 * Renders the content row of album stories in a feed where each story takes two adapter positions,
 * a header row followed by this one. A claimed position maps back to a story index, and that
 * story's first data item supplies both the album id for tap callbacks and the cover photo. The
 * cover is loaded as a square, center-cropped bitmap at window width.
 */
package com.dorvevo.everalbumapp.feed.adapterdelegates;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

public class StoryAlbumDelegate implements AdapterDelegate<Story, StoryAlbumDelegate.ViewHolder> {

    public static final int VIEW_TYPE_ALBUM = 7;
    @Inject
    UserStore userStore;
    @Inject
    Utils utils;
    @Inject
    EverStoreManager everStoreManager;
    @Inject
    MemorableImageLoader memorableImageLoader;
    /**
     * Window width in pixels, read once at construction and used as the download width for every
     * cover.
     */
    private final int windowWidth;
    private Action1<Long> albumClickListener;

    /**
     * Injection has to come first, since utils stays null until the component fills it and the
     * width read below depends on it.
     */
    public StoryAlbumDelegate(Action1<Long> albumClickListener) {
        DorvevoApp.get().getComponent().inject(this);

        this.albumClickListener = albumClickListener;

        windowWidth = utils.getWindowSize().x;
    }

    @Override
    public int getItemViewType(@NonNull List<Story> items, int position) {
        return canHandlePosition(items, position) ? VIEW_TYPE_ALBUM : INVALID_VIEW_TYPE;
    }

    /**
     * Claims even positions from 2 up whose story content type is "album": position 2 gives 1 % 2
     * = 1 and story 0, and position 4 gives story 1. Odd positions belong to the header, and
     * position 0 is rejected by position > 0. The mapped index must lie inside items.
     */
    @Override
    public boolean canHandlePosition(@NonNull List<Story> items, int position) {
        int storyPosition = getNormalizedPosition(position);
        return (position - 1) % 2 != 0 && position > 0 && storyPosition >= 0 &&
                items.get(storyPosition).content.type.equals("album");
    }

    /**
     * Integer division maps both rows of a story to one index: positions 1 and 2 give 0, positions
     * 3 and 4 give 1.
     */
    private int getNormalizedPosition(int position) {
        return (position - 1) / 2;
    }

    @Override
    public boolean isForViewType(int viewType) {
        return viewType == VIEW_TYPE_ALBUM;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.story_content_album, parent, false);

        return new ViewHolder(v);
    }

    /**
     * Requires the story's data list to hold at least one item. The click listener captures that
     * item's id, and a null listener makes the tap do nothing; no image load starts when the album
     * has no cover photo.
     */
    @Override
    public void onBindViewHolder(@NonNull List<Story> items, int position, @NonNull ViewHolder holder) {
        int storyPosition = getNormalizedPosition(position);
        Story story = items.get(storyPosition);
        final Story.DataItem album = story.content.data.get(0);
        holder.albumCoverPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (albumClickListener != null)
                    albumClickListener.call(album.id);
            }
        });
        if (album.coverPhoto != null) {
            loadImage(holder.albumCoverPhoto, album.coverPhoto.id);
        }
    }

    /**
     * Fetches the Memorable for the id through the store manager before building the request, then
     * gives the loader both the memorable and its id.
     */
    private void loadImage(ImageView imageView, long memorableID) {
        Memorable mem = everStoreManager.getMemorableBlocking(memorableID);
        memorableImageLoader.with(imageView.getContext())
                .downloadWidth(windowWidth)
                .isSquare(true)
                .memorable(mem)
                .memorableId(memorableID)
                .loadAsBitmap()
                .centerCrop()
                .into(imageView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.album_cover_photo)
        ImageView albumCoverPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

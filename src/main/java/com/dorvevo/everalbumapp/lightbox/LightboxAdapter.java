/*
 * Adapts a database cursor to a RecyclerView of full-screen lightbox pages, parsing each row into
 * a Memorable through the injected StoreQueries. getItemViewType returns 1 for video rows and 0
 * for everything else, createHolder inflates the matching layout for that type, and bindCursor
 * parses the current row and binds it. The adapter owns one VideoPlayerManager and hands it to
 * every video holder it creates, so pausePlayback, stopPlayer and releasePlayer all act on that
 * single shared player.
 */
package com.dorvevo.everalbumapp.lightbox;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.adapters.cursor.CursorRecyclerAdapter;
import com.dorvevo.everalbumapp.mediaplayback.VideoPlayerManager;
import com.dorvevo.everalbumapp.views.BindableViewHolder;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Memorable;
import com.google.android.exoplayer2.util.Util;

public class LightboxAdapter extends CursorRecyclerAdapter implements LightboxPager.ViewTypeCallbacks {

    /**
     * Filled by LightboxAdapterMembersInjector and read whenever a row is parsed.
     */
    StoreQueries cursorItemMapper;

    private final boolean hideLabels;
    private final GestureDetector.SimpleOnGestureListener gestureListener;
    private final VideoPlayerManager playerManager;
    private final int bottomInset;

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        // The cast holds because createHolder only builds BindableViewHolder subclasses.
        bindCursor((BindableViewHolder) viewHolder, cursor);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder((BindableViewHolder) holder);
    }

    public LightboxAdapter(Cursor cursor, GestureDetector.SimpleOnGestureListener listener, int bottomInset, boolean hideLabels) {
        super(cursor);
        // Injection runs before any binding, because getItemViewType and bindCursor both need
        // cursorItemMapper.
        DorvevoApp.getInstance().getAppComponent().inject(this);
        this.hideLabels = hideLabels;
        this.gestureListener = listener;
        // The one player manager passed to every video holder built below.
        this.playerManager = new VideoPlayerManager();
        this.bottomInset = bottomInset;
    }

    public void stopPlayer() {
        // On SDK 23 and below the player is released outright; on newer versions this call does
        // nothing, and only releasePlayer frees it.
        if (Util.SDK_INT <= 23) {
            playerManager.releasePlayer();
        }
    }

    public void releasePlayer() {
        playerManager.releasePlayer();
    }

    public void recycleHolder(BindableViewHolder<Memorable> holder) {
        // The base recycling runs before a video holder clears its own listeners.
        super.onViewRecycled(holder);
        if (holder instanceof VideoLightboxViewHolder) {
            ((VideoLightboxViewHolder) holder).recycle();
        }
    }

    @Override
    public void pausePlayback() {
        playerManager.pause();
    }

    public BindableViewHolder<Memorable> createHolder(ViewGroup parent, int l) {
        BindableViewHolder<Memorable> holder;
        // 1 is the video type from getItemViewType; any other value, including 0, gets a photo
        // page.
        if (l == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.full_screen_video_view, parent, false);
            holder = new VideoLightboxViewHolder(view, playerManager, bottomInset, gestureListener, hideLabels);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.full_screen_image_view, parent, false);
            holder = new PhotoLightboxViewHolder(view, gestureListener);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The whole row is parsed just to read isVideo; an unreachable row gives null and counts
        // as a photo (type 0).
        Memorable m = getMemorable(position);

        if (m != null && m.isVideo()) {
            return 1;
        }

        return 0;
    }

    public void bindCursor(BindableViewHolder<Memorable> holder, Cursor cursor) {
        final Memorable memorable = cursorItemMapper.parseCursor(cursor, Memorable.class);
        holder.bind(memorable);
    }

    Memorable getMemorable(int position) {
        // moveToPosition moves the shared cursor, so this call changes the position other readers
        // of the cursor see.
        return cursor != null && cursor.moveToPosition(position) ? cursorItemMapper.parseCursor(cursor, Memorable.class) : null;
    }
}

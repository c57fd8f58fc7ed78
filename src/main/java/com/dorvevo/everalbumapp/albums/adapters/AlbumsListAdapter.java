/*
 * Binds album rows from a Cursor into RecyclerView cards. Each row is mapped to an Album through
 * EverStoreManager, and the view holder sizes the card, loads the cover through
 * MemorableImageLoader and fills in the name, date range, count and "new" badge. Click and
 * long-click listeners set on the adapter are read by each holder when the event fires and receive
 * that holder's current album. The text overlay gets its gradient only once the cover bitmap
 * arrives, so binding clears that background first.
 */
package com.dorvevo.everalbumapp.albums.adapters;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.MemorableImageLoader;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.adapters.base.CursorAdapter;
import com.dorvevo.evermodels.Album;
import com.dorvevo.evermodels.Memorable;
import com.dorvevo.everstore.EverStoreManager;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * Adapter to populate the list of albums
 */
public class AlbumsListAdapter extends CursorAdapter<AlbumsListAdapter.AlbumVH> {

    /**
     * Filled by the app component inside the constructor, before any row can be bound.
     */
    @Inject EverStoreManager everStoreManager;
    @Inject MemorableImageLoader memorableImageLoader;

    /**
     * Either listener may stay null or be replaced at any time, because holders read the field
     * only when a click happens.
     */
    private Action1<Album> clickListener;
    private Action1<Album> longClickListener;
    /**
     * Card width in pixels: it sets each card's height (three quarters of it) and the cover
     * download width.
     */
    private final int imageWidth;

    public void setClickListener(Action1<Album> clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(Action1<Album> longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Uses the window's horizontal size, so each card is as wide as the window.
     */
    public AlbumsListAdapter(Utils utils, Cursor cursor) {
        this(utils.getWindowSize().x, cursor);
    }

    public AlbumsListAdapter(int imageWidth, Cursor cursor) {
        super(cursor);
        // Must run before any binding, since onBindViewHolder and fillCoverPhoto dereference the
        // injected fields.
        DorvevoApp.get().getComponent().inject(this);

        this.imageWidth = imageWidth;
    }

    @Override
    public AlbumVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_item, parent, false);
        return new AlbumVH(v);
    }

    @Override
    public void onBindViewHolder(AlbumVH holder, Cursor cursor) {
        // A recycled holder may still carry the previous album's gradient; clearing it means the
        // gradient is applied again only after the new cover has loaded.
        holder.informationLayout.setBackground(null);

        // Pass the album to the VH to get the views properly populated in it
        Album album = everStoreManager.mapFromCursor(cursor, Album.class);
        holder.config(album);
    }

    /**
     * Non-static inner class, so each holder reads the adapter's listeners, imageWidth and
     * injected services directly.
     */
    public class AlbumVH extends RecyclerView.ViewHolder {

        @Bind(R.id.image_view) ImageView imageView;
        @Bind(R.id.title_text_view) TextView titleTextView;
        @Bind(R.id.album_photo_count) TextView tvCount;
        @Bind(R.id.album_date) TextView tvDate;
        @Bind(R.id.album_status) TextView tvStatus;
        @Bind(R.id.divider) View vDivider;
        @Bind(R.id.information_layout) View informationLayout;

        private Album album; // The current album the view holder is showing

        private int whiteColor;
        private int blueColor;

        public AlbumVH(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Both colours are resolved from resources here and reused on every config call.
            if(whiteColor == 0) {
                whiteColor = view.getResources().getColor(R.color.white);
                blueColor = view.getResources().getColor(R.color.dorvevo_blue);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null) {
                        clickListener.call(album);
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The result tells Android whether the long press was consumed; false when no
                    // listener is set lets normal handling continue.
                    boolean hasTriggered = false;
                    if(longClickListener != null) {
                        longClickListener.call(album);
                        hasTriggered = true;
                    }

                    return hasTriggered;
                }
            });

        }

        public void config(@NonNull Album album) {
            this.album = album;

            // Height of the item
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Multiplication happens before the integer division, so with imageWidth 1080 the
            // height is 3240 / 4 = 810 with no early truncation.
            layoutParams.height = imageWidth * 3/4;
            itemView.setLayoutParams(layoutParams);

            // Set photo gradient sliding down so all text is legable
            fillCoverPhoto(album);

            titleTextView.setText(album.getName()); // Set the title to the album name

            // Set all the information from the text
            vDivider.setBackgroundColor(whiteColor);
            tvDate.setTextColor(whiteColor);
            tvCount.setTextColor(whiteColor);
            tvDate.setText(album.getDateRangeString(itemView.getContext()));
            tvCount.setText(album.getCountString(itemView.getContext(), R.plurals.photo_spec));

            // Configure the status text
            if (album.getStatus() != null && album.getStatus().equals("new")) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setBackgroundColor(blueColor);
                tvStatus.setText(R.string.new_album);
            } else {
                tvStatus.setVisibility(View.GONE);
            }
        }

        // Load the cover photo for the given album
        private void fillCoverPhoto(@NonNull Album album) {
            // The cover Memorable is fetched synchronously on the calling thread before the image
            // request is built.
            Memorable coverPhoto = everStoreManager.getMemorableBlocking(album.getCoverPhotoId());

            // The cover loads as a square bitmap at the card width; the listener receives the
            // overlay layout so it can add the gradient once the bitmap is ready.
            memorableImageLoader.with(imageView.getContext())
                    .memorable(coverPhoto)
                    .downloadWidth(imageWidth)
                    .isSquare(true).loadAsBitmap()
                    .listener(new GlideRequestListener(informationLayout))
                    .into(imageView);
        }


    }

    /*
    * Glide listener that sets the gradient background on the given view once the image is ready.
    * */
    public static class GlideRequestListener implements RequestListener<String, Bitmap> {

        /**
         * Held weakly so a pending image request does not keep the overlay view alive on its own.
         */
        private final WeakReference<? extends View> view;

        public GlideRequestListener(View view) {
            this.view = new WeakReference<>(view);
        }

        @Override
        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
            // Returning false leaves the failure to Glide's default handling; the overlay keeps
            // its cleared background.
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                       boolean isFromMemoryCache, boolean isFirstResource) {
            if(view.get() != null) {
                view.get().setBackgroundResource(R.drawable.gradient);
            }
            // Returning false lets Glide still place the bitmap into the target after the gradient
            // is set.
            return false;
        }
    }

}

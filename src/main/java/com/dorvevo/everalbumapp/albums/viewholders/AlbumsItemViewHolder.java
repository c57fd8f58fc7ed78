/*
 * Row holder for the albums list. bindAlbum stores the album, starts the cover load at the given
 * width, fills the title and photo count, and picks one of three badge styles. The stored album is
 * what a tap on the row opens in AlbumDetailActivity, so each bind changes the target of later
 * clicks. The image loader and user store are injected in the constructor, before any bind can
 * happen.
 */
package com.dorvevo.everalbumapp.albums.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.activities.AlbumDetailActivity;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.dorvevo.everalbumapp.glide.transformations.ThumbnailTransformation;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.model.Album;

public class AlbumsItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Target width handed to the image loader for every cover this holder loads.
     */
    private final int imageSize;
    /**
     * Set by bindAlbum and null until the first bind; onClick passes whatever is stored here.
     */
    private Album album;

    @BindView(R.id.tile_image)
    ImageView tileImage;

    @BindView(R.id.badge)
    TextView badge;

    @BindView(R.id.album_title)
    TextView albumTitle;

    @BindView(R.id.album_photo_count)
    TextView albumPhotoCount;

    @BindView(R.id.icon)
    ImageView icon;

    @BindColor(R.color.dorvevo_blue)
    int blueColor;

    @BindColor(R.color.dorvevo_green)
    int greenColor;

    ImageLoaderProvider imageLoader;

    UserStore store;

    public AlbumsItemViewHolder(View itemView, int imageSize) {
        super(itemView);
        ViewsComponent.builder().appComponent(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
        this.imageSize = imageSize;
    }

    public void bindAlbum(Album album) {
        this.album = album;
        loadCoverImage();

        icon.setVisibility(View.VISIBLE);
        albumTitle.setVisibility(View.VISIBLE);
        albumTitle.setText(album.getName());
        albumPhotoCount.setText(album.formatMemorablesCount(itemView.getContext(), R.plurals.photo_spec));

        // Badge choice: status "new" gives type 0, a blue new-album badge. Otherwise, an album
        // whose userId matches the current user and whose access count is 1 or less gives type 1,
        // no badge. Anything else gives type 2, a green shared badge. For example, status null,
        // owned by the current user, access count 3 leads to type 2. The null check keeps a
        // missing status from throwing.
        if (album.getStatus() != null && album.getStatus().equals("new")) {
            setBadgeStyle(0);
        } else if (album.getUserId() == store.getUser().getId() && album.getAccessCount() <= 1){
            setBadgeStyle(1);
        } else {
            setBadgeStyle(2);
        }
    }

    @SuppressWarnings("WeakerAccess")
    private void setBadgeStyle(int type) {
        // Any type other than 0, 1 or 2 falls through default and leaves the badge as an earlier
        // bind set it.
        switch (type) {
            case 0:
                badge.setVisibility(View.VISIBLE);
                badge.setBackgroundColor(blueColor);
                badge.setText(R.string.new_album);
                break;
            case 1:
                badge.setVisibility(View.GONE);
                break;
            case 2:
                badge.setVisibility(View.VISIBLE);
                badge.setBackgroundColor(greenColor);
                badge.setText(R.string.shared_album);
                break;
            default:
        }
    }

    private void loadCoverImage() {
        // The cover is fetched by the album's cover photo id at imageSize width, as a bitmap. The
        // placeholder drawable shows meanwhile, and ThumbnailTransformation is applied before the
        // image lands in tileImage.
        imageLoader.with(tileImage.getContext())
                .setMemoryId(album.getCoverPhotoId())
                .setWidth(imageSize)
                .asBitmap()
                .placeholder(R.drawable.albums_list_cover_photo_placeholder)
                .transform(new BitmapTransformation[]{new ThumbnailTransformation(tileImage.getContext())})
                .into(tileImage);
    }

    @Override
    public void onClick(View v) {
        // Opens the detail screen for the album last bound to this holder.
        AlbumDetailActivity.start(itemView.getContext(), album);
    }
}

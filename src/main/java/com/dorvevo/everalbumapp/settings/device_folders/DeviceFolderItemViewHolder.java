/*
 * Shows one device folder in a grid cell: its last path segment as the title, a cloud icon for its
 * backup state, and a thumbnail from the folder's first item. The constructor injects dependencies
 * and binds views once per holder. bind may then run many times as the holder is recycled, each
 * time replacing the thumbnail subscription it keeps. A click records an analytics event and opens
 * FolderActivity for the path stored by the latest bind.
 */
package com.dorvevo.everalbumapp.settings.device_folders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.dorvevo.everalbumapp.glide.transformations.ThumbnailTransformation;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Memorable;

import javax.inject.Inject;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class DeviceFolderItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.folder_image) ImageView image;
    @BindView(R.id.featured_title) TextView title;

    @Inject ImageLoaderProvider glide;
    @Inject StoreQueries folderStore;
    @Inject LocalFolderPreferenceManager uploadStatusStore;
    @Inject AnalyticsManager analytics;
    @Inject Scheduler mainScheduler;


    private String folderPath;
    private Subscription thumbnailSubscription;

    /**
     * Thumbnail width passed in by the creator; the requested height is twice this value.
     */
    private final int thumbnailSize;
    Drawable backedUpIcon;
    Drawable notBackedUpIcon;

    public DeviceFolderItemViewHolder(View view, int imageSize) {
        super(view);
        // A component is built per holder so the injected fields are set before bind runs;
        // ButterKnife then fills image and title, both of which bind needs.
        ViewsComponent.builder().appComponent(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
        ButterKnife.bind(this, view);

        thumbnailSize = imageSize;

        view.setOnClickListener(this);

        // Both icons are created once per holder and reused on every bind.
        backedUpIcon = VectorDrawableCompat.create(view.getResources(), R.drawable.cloud_backed_up_icon, null);
        notBackedUpIcon = VectorDrawableCompat.create(view.getResources(), R.drawable.cloud_not_backed_up_icon, null);
    }

    public void bind(String folderName) {
        folderPath = folderName;
        // The title is the text after the last slash, e.g. "DCIM/Camera" gives "Camera"; split
        // drops trailing empty pieces, so "DCIM/Camera/" also gives "Camera".
        String[] pieces = folderName.split("/");
        title.setText(pieces[pieces.length - 1]);
        if (uploadStatusStore.isFolderBackedUp(folderPath)) {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, backedUpIcon, null);
        } else {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, notBackedUpIcon, null);
        }

        // Cancels the previous folder's lookup so a recycled holder cannot receive a thumbnail for
        // a folder it no longer shows.
        if (thumbnailSubscription != null) {
            thumbnailSubscription.unsubscribe();
        }
        // Clears the old picture so the cell stays blank until the new thumbnail arrives.
        image.setImageDrawable(null);
        // Only the first emitted item is used, and it is delivered on mainScheduler because
        // loadThumbnail touches views.
        thumbnailSubscription = folderStore.getAlbumByToken(folderName)
                .take(1)
                .observeOn(mainScheduler)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        loadThumbnail((Memorable) o);
                    }
            });
    }

    private void loadThumbnail(Memorable firstMemorable) {
        // Skip loading once the hosting activity is gone
        if (!(itemView.getContext() instanceof Activity) || !((Activity) itemView.getContext()).isDestroyed()) {
            // Requests a bitmap sized thumbnailSize by twice that, e.g. 200 gives 200 and 400,
            // with no animation and ThumbnailTransformation applied, loaded into image.
            DeviceFolderItemViewHolder.this.glide.with(DeviceFolderItemViewHolder.this.itemView.getContext())
                    .setSize(thumbnailSize, thumbnailSize * 2)
                    .setSource(firstMemorable)
                    .asBitmap()
                    .dontAnimate()
                    .transform(new ThumbnailTransformation(DeviceFolderItemViewHolder.this.itemView.getContext()))
                    .into(DeviceFolderItemViewHolder.this.image);
        }
    }

    @Override
    public void onClick(View v) {
        analytics.trackDeviceFolderOpened();
        // Uses folderPath from the most recent bind.
        Intent intent = FolderActivity.createIntent(image.getContext(), folderPath);
        v.getContext().startActivity(intent);
    }
}

/*
 * Binds a regular collection tile in a category list: its title, a month-and-year date, an
 * optional photo count and a center-cropped thumbnail loaded at the tile width. The constructor
 * runs the component injection and binds the views before setCollection is called for each row.
 */
package com.dorvevo.everalbumapp.explore;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.dorvevo.evernet.EverDateUtils;
import com.dorvevo.model.MemorableCategory;

import java.util.Date;

public class ExploreCategoryItemViewHolder extends ExploreCollectionViewHolder {
    /**
     * Not assigned in this class's own code. setCollection dereferences it, so it has to be set
     * before the first bind.
     */
    ImageLoaderProvider imageLoader;
    @BindView(R.id.tile) ImageView tile;
    @BindView(R.id.tile_title) TextView tileTitle;
    @BindView(R.id.tile_subtitle) TextView tileSubtitle;
    @BindView(R.id.tile_date) TextView tileDate;
    /**
     * Width handed to the image loader with each thumbnail request; it is fixed for the holder's
     * lifetime.
     */
    private final int tileWidth;

    public ExploreCategoryItemViewHolder(View itemView, int tileWidth) {
        super(itemView, "category");

        ViewsComponent.builder().appComponent(DorvevoApp.getInstance().getAppComponent()).build().inject(this);

        ButterKnife.bind(this, itemView);

        this.tileWidth = tileWidth;
    }

    @Override
    public void setCollection(MemorableCategory memory) {
        super.setCollection(memory);

        tileTitle.setText(memory.getTitle());

        Date memoryDate = memory.getDate();
        // Only month and year are shown; the day and time of the date are not displayed.
        String date = EverDateUtils.formatMonthYear(memoryDate);
        tileDate.setText(date);

        // The subtitle shows a photo count only when the collection has memorables.
        if (memory.hasMemorables()) {
            int count = memory.getMemorables().length;
            Context context = itemView.getContext();
            String photoCount = context.getResources().getQuantityString(R.plurals.photo_spec, count, count);
            tileSubtitle.setText(photoCount);
        } else {
            // Holders are recycled, so clearing matters: without it, a tile without memorables
            // would keep the previous row's count.
            tileSubtitle.setText(null);
        }

        // The collection stack icon shows until the bitmap arrives.
        imageLoader
            .with(itemView.getContext())
            .setWidth(tileWidth)
            .setMemoryId(memory.getThumbnailId())
            .asBitmap()
            .centerCrop()
            .listener(new ThumbnailRequestListener())
            .placeholder(R.drawable.stack_icon_collection)
            .into(tile);
    }
}

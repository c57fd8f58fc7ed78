/*
 * Drives the featured tile of a category list. It binds a category's title, photo count and cover
 * slideshow, and ties that slideshow to the hosting fragment's page lifecycle. The constructor
 * registers an inner PageLifecycle with the fragment, which then forwards visibility changes and
 * state bundles to it. Activation starts the slideshow and deactivation stops it. setCollection
 * and the callbacks share the slideshow view, so a rebind restarts playback only while the
 * callbacks report active.
 */
package com.dorvevo.everalbumapp.explore;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.dorvevo.everalbumapp.fragments.lifecycle.PageLifecycle;
import com.dorvevo.everalbumapp.views.KenBurnsViewSwitcher;
import com.dorvevo.model.MemorableCategory;

public class ExploreCategoryFeaturedItemViewHolder extends ExploreCollectionViewHolder {
    @BindView(R.id.featured_tile) KenBurnsViewSwitcher featuredCoverPhoto;
    @BindView(R.id.featured_title) TextView featuredTitle;
    @BindView(R.id.featured_photo_count) TextView featuredPhotoCount;
    /**
     * Kept in a field so the holder holds a strong reference to the callbacks, because the
     * fragment stores them only as weak keys. setCollection also reads it through isActive.
     */
    private final SlideShowCallbacks slideShowCallbacks;

    private class SlideShowCallbacks extends PageLifecycle {
        @Override
        public void onCreateState(Bundle outState) {
            super.onCreateState(outState);
            // Writes the slideshow's own saved state under "slide_show_state", the same key
            // restoreSlideShowState reads back.
            outState.putParcelable("slide_show_state", featuredCoverPhoto.onSaveInstanceState());
        }

        @Override
        public void onSaveState(Bundle outState) {
            super.onSaveState(outState);
            // Restores from the given bundle rather than writing to it; the fragment passes its
            // onCreate saved state here.
            restoreSlideShowState(outState);
        }

        @Override
        public void onRestoreState(Bundle savedState) {
            super.onRestoreState(savedState);
            restoreSlideShowState(savedState);
        }

        /**
         * Does nothing for a null bundle, as on first creation, or for a bundle without the key.
         */
        protected void restoreSlideShowState(Bundle b) {
            if (b != null) {
                if (b.containsKey("slide_show_state")) {
                    featuredCoverPhoto.onRestoreInstanceState(b.getParcelable("slide_show_state"));
                }
            }
        }

        @Override
        public void activate() {
            super.activate();
            // With no ids set there is nothing to show, so activation leaves the slideshow idle.
            if (featuredCoverPhoto.hasMemorableIds()) {
                featuredCoverPhoto.startSlideShow();
            }
        }

        @Override
        public void deactivate() {
            super.deactivate();
            featuredCoverPhoto.stopSlideShow();
        }
    }

    public ExploreCategoryFeaturedItemViewHolder(View itemView, ExploreCategoryFragment parent) {
        super(itemView, "featured_within_category");

        ViewsComponent.builder().appComponent(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
        ButterKnife.bind(this, itemView);

        featuredCoverPhoto.setFragment(parent);

        slideShowCallbacks = new SlideShowCallbacks();
        parent.addLifecycleCallbacks(slideShowCallbacks);
    }

    @Override
    public void setCollection(MemorableCategory collection) {
        super.setCollection(collection);

        // Stops any running slideshow before the new ids go in, so the old set is not still
        // playing during the swap.
        featuredCoverPhoto.stopSlideShow();
        featuredCoverPhoto.setMemorableIds(collection.getThumbnailId(), collection.getMemorables());
        featuredTitle.setText(collection.getTitle());

        Context context = itemView.getContext();
        // Reads the array length with no hasMemorables check, so the collection must carry a
        // non-null array; with 12 memorables the plural string gets quantity 12 and the number 12
        // formatted in.
        int count = collection.getMemorables().length;
        String photoCount = context.getResources().getQuantityString(R.plurals.photo_spec, count, count);
        featuredPhotoCount.setText(photoCount);

        // Restarts only while the page is active; otherwise the next activate call starts it.
        if (slideShowCallbacks.isActive()) {
            featuredCoverPhoto.startSlideShow();
        }
    }
}

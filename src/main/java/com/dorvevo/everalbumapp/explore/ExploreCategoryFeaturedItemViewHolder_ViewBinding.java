/*
 * Connects the featured view holder's fields to views in its item layout and clears them again.
 * The constructor looks up each id and casts the view to the field's type. unbind nulls the fields
 * and the stored target, so a second unbind throws IllegalStateException.
 */
package com.dorvevo.everalbumapp.explore;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.views.KenBurnsViewSwitcher;

public class ExploreCategoryFeaturedItemViewHolder_ViewBinding implements Unbinder {
    private ExploreCategoryFeaturedItemViewHolder target;

    public ExploreCategoryFeaturedItemViewHolder_ViewBinding(ExploreCategoryFeaturedItemViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field when the id is absent from source or
        // the view has another type.
        target.featuredCoverPhoto = Utils.findRequiredViewAsType(source, R.id.featured_tile, "field 'featuredCoverPhoto'", KenBurnsViewSwitcher.class);
        target.featuredTitle = Utils.findRequiredViewAsType(source, R.id.featured_title, "field 'featuredTitle'", TextView.class);
        target.featuredPhotoCount = Utils.findRequiredViewAsType(source, R.id.featured_photo_count, "field 'featuredPhotoCount'", TextView.class);
    }

    @Override
    public void unbind() {
        ExploreCategoryFeaturedItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.featuredCoverPhoto = null;
        target.featuredTitle = null;
        target.featuredPhotoCount = null;
    }
}

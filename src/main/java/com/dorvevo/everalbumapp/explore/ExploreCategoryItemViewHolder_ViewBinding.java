/*
 * Looks up the four tile views of the item holder by id and assigns them to its fields. unbind
 * nulls those fields and the stored target. Because the target is nulled on the first call, a
 * second unbind throws IllegalStateException instead of touching the holder twice.
 */
package com.dorvevo.everalbumapp.explore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class ExploreCategoryItemViewHolder_ViewBinding implements Unbinder {
    private ExploreCategoryItemViewHolder target;

    public ExploreCategoryItemViewHolder_ViewBinding(ExploreCategoryItemViewHolder target, View source) {
        this.target = target;

        // A missing id fails here, with the field name in the error message.
        target.tile = Utils.findRequiredViewAsType(source, R.id.tile, "field 'tile'", ImageView.class);
        target.tileTitle = Utils.findRequiredViewAsType(source, R.id.tile_title, "field 'tileTitle'", TextView.class);
        target.tileSubtitle = Utils.findRequiredViewAsType(source, R.id.tile_subtitle, "field 'tileSubtitle'", TextView.class);
        target.tileDate = Utils.findRequiredViewAsType(source, R.id.tile_date, "field 'tileDate'", TextView.class);
    }

    @Override
    public void unbind() {
        ExploreCategoryItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tile = null;
        target.tileTitle = null;
        target.tileSubtitle = null;
        target.tileDate = null;
    }
}

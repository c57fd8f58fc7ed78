/*
 * Binds the fragment's collections RecyclerView field to the view with that id and clears it on
 * unbind. The stored target is nulled on the first call, so unbinding twice throws
 * IllegalStateException.
 */
package com.dorvevo.everalbumapp.explore;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class ExploreCategoryFragment_ViewBinding implements Unbinder {
    private ExploreCategoryFragment target;

    public ExploreCategoryFragment_ViewBinding(ExploreCategoryFragment target, View source) {
        this.target = target;

        target.collections = Utils.findRequiredViewAsType(source, R.id.collections, "field 'collections'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ExploreCategoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.collections = null;
    }
}

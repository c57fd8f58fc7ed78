/*
 * Base type for drawer list row holders; each subclass fills its row for a list position in
 * config.
 */
package com.dorvevo.everalbumapp.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

abstract public class DrawerViewHolder extends RecyclerView.ViewHolder {
    public DrawerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void config(int position);
}

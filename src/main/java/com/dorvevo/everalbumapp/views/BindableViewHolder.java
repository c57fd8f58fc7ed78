/*
 * Base view holder for RecyclerView items: each subclass fills its item view from one model of
 * type T in bind.
 */
package com.dorvevo.everalbumapp.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BindableViewHolder<T> extends RecyclerView.ViewHolder {
    public BindableViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T model);
}

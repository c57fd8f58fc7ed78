/*
 * Shows a list of ContactModel items as badges in a RecyclerView, inflating layout_contact_badge
 * for each row and giving each holder the badge size and two gray colors. Those colors and the
 * size are fields filled by ButterKnife.bind, which runs on every inflation, so they are set
 * before the first holder is built. A row click goes to an optional Action2 with the holder's
 * adapter position and the clicked view.
 */
package com.dorvevo.everalbumapp.contacts;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import rx.functions.Action2;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.adapters.cursor.ListRecyclerAdapter;

public class ContactBadgeAdapter extends ListRecyclerAdapter<ContactModel, RecyclerView.ViewHolder> {

    @BindColor(R.color.dorvevo_gray_1)
    int colorInitialsText;
    @BindColor(R.color.dorvevo_gray_3)
    int colorInitialsBkgd;

    @BindDimen(R.dimen.contact_badge_icon_dim)
    int profileDim;

    private Action2<Integer, View> itemClickListener;

    public ContactBadgeAdapter() {
        super();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ContactViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_contact_badge, parent, false);
        // Binding here fills the color and size fields from the parent's context; it runs again
        // for each new holder, just before the holder reads them.
        ButterKnife.bind(this, v);
        final ContactViewHolder viewHolder = new ContactViewHolder(v, profileDim, colorInitialsText, colorInitialsBkgd);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time, so it follows moves since binding;
                    // RecyclerView gives NO_POSITION (-1) for a holder that has been removed.
                    itemClickListener.call(viewHolder.getAdapterPosition(), v);
                }
            }
        });

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each row uses the default contact rendering; a negative position is clamped to the first
     * item.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ContactViewHolder) holder)
                .bindContactDefault(items.get(Math.max(position, 0)), false, null);
    }

    public void setItemClickListener(Action2<Integer, View> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

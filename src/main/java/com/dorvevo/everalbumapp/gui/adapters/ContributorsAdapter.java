/*
 * Shows the contributors of an album from a list passed in at construction. Each row holds the
 * contributor's state, name, photo count and profile picture. Positions past the end of the list
 * yield a null item and id 0 instead of throwing.
 */
package com.dorvevo.everalbumapp.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.LFunc;
import com.dorvevo.everalbumapp.db.AlbumContributor;

import java.util.List;

public class ContributorsAdapter extends BaseAdapter {
    private Context mContext;
    public Dorvevo dorvevo;

    private List<AlbumContributor> albumContributorsList;

    public ContributorsAdapter(Context context, Dorvevo e, List<AlbumContributor> contributors) {
        mContext = context;
        dorvevo = e;
        albumContributorsList = contributors;
    }

    @Override
    public boolean hasStableIds() { return true; }

    @Override
    public boolean isEmpty() { return albumContributorsList.size() == 0; }

    @Override
    public int getCount() {
        return albumContributorsList.size();
    }

    @Override
    public AlbumContributor getItem(int position) {
        // A position at or beyond the size returns null, and getView() then leaves the row
        // untouched.
        return position < albumContributorsList.size() ? albumContributorsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // An out-of-range position gets id 0, matching the null item.
        return position < albumContributorsList.size() ? albumContributorsList.get(position).getId() : 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        LinearLayout lin;

        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            lin = (LinearLayout) inflater.inflate(R.layout.album_contributor_large, null);
        } else {
            lin = (LinearLayout) v;
        }

        AlbumContributor albumContributor = getItem(position);
        if (albumContributor != null){
            String state = albumContributor.getState();
            // Accepted contributors show no state label, so only states such as pending ones are
            // displayed.
            if (state == null || "accepted".equals(state)) state = "";
            ((TextView)lin.findViewById(R.id.contributorState)).setText(state);

            ((TextView)lin.findViewById(R.id.contributorNameTextView)).setText(LFunc.user_getCombinedName(albumContributor.getUser()));

            ((TextView)lin.findViewById(R.id.numContributionsTextView)).setText(mContext.getResources().getQuantityString(R.plurals.num_photo, albumContributor.getContributions(), albumContributor.getContributions()));

            // The contributions count is used twice on the line above: once to choose the plural
            // wording and once as the number formatted into it. The picture is fetched only when
            // the contributor has a user.
            ImageView imageView = (ImageView) lin.findViewById(R.id.contributorImageView);
            if (albumContributor.getUser() != null) LFunc.loadUserPictureIntoImageViewWithCaching(imageView, albumContributor.getUser().getUserId());
        }

        return lin;
    }

}

/*
 * Supplies the thumbnails for one photo group: row id of the activity's photoswap array, whose
 * element 4 lists entries that each hold a memorable id at index 1. The constructor looks those
 * ids up in the local cache and keeps only memorables with a positive id and an active asset.
 * Every id it drops is marked unselected on the host PhotoswapAdapter, whose selection set it
 * shares. getView loads each thumbnail with Picasso at the width of one grid column and paints the
 * select overlay from the host's selection state.
 */
package com.dorvevo.everalbumapp.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.PhotoswapActivity;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.LFunc;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.db.User;
import com.dorvevo.everalbumapp.gui.SquareLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PhotoswapGroupAdapter extends BaseAdapter {
    private Context mContext;
    private Dorvevo dorvevo;
    /**
     * The row position in photoswap, not a memorable id.
     */
    private int id;
    private ArrayList<Memorable> memorables;
    /**
     * Copied from the host at construction, so a later change to host.activity does not reach this
     * adapter.
     */
    public PhotoswapActivity activity;
    public PhotoswapAdapter host;

    public PhotoswapGroupAdapter(Context c, Dorvevo dorvevo, PhotoswapAdapter adapter, int id) {
        this.id = id;
        mContext = c;
        this.dorvevo = dorvevo;
        host = adapter;
        // Requires the host's activity to be set before this constructor runs.
        activity = host.activity;
        memorables = new ArrayList<>();


        try {
            // If a JSON read fails partway, memorables keeps whatever was added before the
            // exception, possibly nothing, and the grid shows only those tiles.
            JSONArray things = activity.photoswap.getJSONArray(id).getJSONArray(4);

            for(int i = 0; i < things.length(); i++) {
                long memorableId = things.getJSONArray(i).getLong(1);
                Memorable m = dorvevo.localCache.memorableById(memorableId);

                // For example, with entries holding ids 5 and 9 where 9 is not in the cache, only
                // 5 is shown. Id 9 goes into the host's unselected set, so it does not count as
                // selected while hidden.
                if(m != null && m.getMemorableId() > 0 && m.getHasActiveAsset()) {
                        memorables.add(m);
                } else {
                    host.setSelection(memorableId, false);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isEmpty() {
        return getCount() < 1;
    }

    public int getCount() {
        return memorables.size();
    }

    public Memorable getItem(int position) {
        return memorables.get(position);
    }

    /**
     * The memorable id serves as the item id, consistent with hasStableIds returning true.
     */
    public long getItemId(int position) {
        return getItem(position).getMemorableId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SquareLayout square = null;
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            square = (SquareLayout) li.inflate(R.layout.photo_swap_group_photo, null);
        } else {
            square = (SquareLayout) convertView;
        }
        ImageView imageView = (ImageView) square.findViewById(R.id.photo);

        if (imageView != null) {
            // Resetting to the placeholder first keeps a recycled tile from showing the previous
            // memorable's image while the new one loads.
            imageView.setImageDrawable(null);
            imageView.setImageResource(R.drawable.placeholder);
            Memorable memorable = getItem(position);
            // PhotoswapAdapter's item-click listener reads this tag back to find which memorable
            // was tapped.
            square.setTag(memorable);
            if (memorable != null) {
                // The parent's measured width is divided by its column count; for example, 1080 px
                // over 3 columns requests 360 px images. The cast requires this adapter to back a
                // GridView.
                int desired_width = parent.getMeasuredWidth() / ((GridView)parent).getNumColumns();
                User user = dorvevo.getUser();
                // Without a user, no load starts and the placeholder stays.
                if (user != null) {

                    Picasso.with(dorvevo.app)
                            .load(LFunc.memorable_getUrl(dorvevo, memorable, desired_width))
                            .placeholder(R.drawable.placeholder)
                            .into(imageView);
                }
            }

            View select = square.findViewById(R.id.select);
            if (select != null) {
                // Selected unless the host's unselected set holds this memorable's id.
                boolean sel = host.getSelection(memorable.getMemorableId());
                if(sel){
                    select.setBackgroundResource(R.drawable.select_on);
                    select.findViewById(R.id.select_checkmark).setBackgroundResource(R.drawable.select_checkbox_on);
                } else {
                    select.setBackgroundResource(R.drawable.select_off);
                    select.findViewById(R.id.select_checkmark).setBackgroundResource(R.drawable.select_checkbox_off);
                }
            }


        }

        return square;
    }

}

/*
 * Feeds a list of photo groups to a list view, reading each group as a JSONArray row from the
 * activity's photoswap array: index 0 gives the id, 1 a location and 2 a date string. Each row's
 * grid of thumbnails is filled by a PhotoswapGroupAdapter built for that row. All groups share one
 * set of unselected memorable ids, so every memorable counts as selected until it is set
 * otherwise. The group adapters read and write that set through getSelection and setSelection. The
 * public activity field must be assigned before counts or items are asked for, since every row
 * lookup goes through it.
 */
package com.dorvevo.everalbumapp.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.PhotoswapActivity;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.db.Memorable;

import java.text.ParseException;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

public class PhotoswapAdapter  extends BaseAdapter {
    Dorvevo dorvevo;
    private Context mContext;
    /**
     * Assigned from outside after construction. getCount, getItem and getItemId dereference it,
     * and each PhotoswapGroupAdapter copies it when it is built.
     */
    public PhotoswapActivity activity;
    /**
     * Holds the ids turned off rather than the ones turned on, so an id never seen reads as
     * selected; an empty set means everything is selected.
     */
    HashSet<Long> unselectionSets;

    public PhotoswapAdapter(Context c, Dorvevo dorvevo) {
        mContext = c;
        this.dorvevo = dorvevo;
        unselectionSets = new HashSet<>();
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isEmpty() {
        return getCount() < 1;
    }

    public int getCount() {
        // One list row per entry of the photoswap JSON array.
        return activity.photoswap.length();
    }

    /**
     * Returns null after printing the stack trace when the entry is missing or is not an array.
     */
    public JSONArray getItem(int position) {
        JSONArray item = null;
        try {
            item = activity.photoswap.getJSONArray(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * The row's first element is read as an int and widened to long; a failed lookup yields 0, so
     * every failing row reports the same id.
     */
    public long getItemId(int position) {
        long id = 0;
        try {
            JSONArray item = activity.photoswap.getJSONArray(position);
            id = item.getInt(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return id;
    }

    public boolean getSelection(long id){
        return !unselectionSets.contains(id);
    }

    /**
     * Passing false adds the id to the unselected set and true removes it. Because it is a
     * HashSet, repeats are harmless: setSelection(7, false) twice leaves one entry, and a single
     * setSelection(7, true) makes 7 selected again.
     */
    public void setSelection(long id, boolean val){
        if(!val){
            unselectionSets.add(id);
        } else {
            unselectionSets.remove(id);
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout parentView = null;
        // A recycled row is reused as a LinearLayout; otherwise photo_swap_group is inflated
        // without a parent.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            parentView = (LinearLayout) li.inflate(R.layout.photo_swap_group, null);
        } else {
            parentView = (LinearLayout) convertView;
        }
        // A JSON null at index 1 shows "Probably Earth" as the location.
        try {
            ((TextView) parentView.findViewById(R.id.location)).setText( getItem(position).isNull(1) ? "Probably Earth" : getItem(position).getString(1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The date at index 2 is parsed by Utils.stringToDate and then formatted; a JSON null
        // shows an empty date. If parsing fails, setText is never reached and a recycled row keeps
        // its old date text.
        try {
            ((TextView) parentView.findViewById(R.id.date)).setText( getItem(position).isNull(2) ? "" : Utils.dateToPrettyDate(Utils.stringToDate(getItem(position).getString(2))));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A fresh group adapter is built on each bind, keyed by row position. Its constructor
        // marks the memorables it leaves out as unselected here.
        PhotoswapGroupAdapter adapter = new PhotoswapGroupAdapter(mContext, dorvevo, this, position);
        GridView gridview = (GridView) parentView.findViewById(R.id.preview);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                // The new state is the opposite of the current one. The memorable comes from the
                // tile's tag, which PhotoswapGroupAdapter.getView sets.
                boolean sel = getSelection(((Memorable)v.getTag()).getMemorableId()) ? false : true;
                setSelection(((Memorable)v.getTag()).getMemorableId(), sel);
                View select = v.findViewById(R.id.select);
                // Only tiles whose layout has a select overlay are redrawn. The drawables match
                // those in PhotoswapGroupAdapter.getView, so a toggled tile looks the same after
                // it is bound again.
                if(select != null) {
                    if(sel){
                        select.setBackgroundResource(R.drawable.select_on);
                        select.findViewById(R.id.select_checkmark).setBackgroundResource(R.drawable.select_checkbox_on);
                    } else {
                        select.setBackgroundResource(R.drawable.select_off);
                        select.findViewById(R.id.select_checkmark).setBackgroundResource(R.drawable.select_checkbox_off);
                    }
                }
            }
        });
        return parentView;
    }
}

/*
 * Lists throwback entries, mixing year headers and single photos, from a list the caller supplies.
 * Each entry is a ThrowbackItem that builds its own view, so getView only delegates. The two view
 * types make recycled header views go only to headers and photo views only to photos. A single
 * photo binds a MemorableImageView, its capture time and a share button that passes the
 * memorable's id to giveManager; a null memorable blanks the row instead.
 */
package com.dorvevo.everalbumapp.gui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.gui.MemorableImageView;

import java.util.ArrayList;
import java.util.HashSet;

public class ThrowbackAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Held by reference, so changes the caller makes to this list are what the adapter reads.
     */
    ArrayList<ThrowbackItem> visualList;
    LayoutInflater inflater;

    public ThrowbackAdapter(Activity activity, ArrayList<ThrowbackItem> visualList){
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.visualList = visualList;
    }

    public boolean hasStableIds() {
        // Ids are not unique: every header, and every single photo without a memorable, reports 0.
        return false;
    }

    public boolean isEmpty() {
        return visualList.size() < 1;
    }

    public int getCount() {
        return visualList.size();
    }

    public ThrowbackItem getItem(int position) {
        return visualList.get(position);
    }

    public long getItemId(int position) {
        return getItem(position).getId();
    }

    public int getItemViewType(int position) {
        // Headers are type 0 and everything else is type 1; both values must stay below
        // getViewTypeCount.
        return getItem(position) instanceof ThrowbackHeader ? 0 : 1;
    }

    public int getViewTypeCount() {
        return 2;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(activity, inflater, convertView, parent);
    }

    /**
     * Each subclass supplies its id and fills a view, reusing convertView. Because of
     * getItemViewType, convertView was built by the same subclass.
     */
    public static abstract class ThrowbackItem {
        public abstract long getId();

        public abstract View getView(Activity activity, LayoutInflater inflater, View convertView, ViewGroup parent);
    }

    public static class ThrowbackSingle extends ThrowbackItem{
        private Memorable memorable;

        public ThrowbackSingle(Memorable memorable) {
            this.memorable = memorable;
        }

        public long getId() {
            return memorable == null ? 0 : memorable.getMemorableId();
        }

        /**
         * The image gets the list's full measured width and an aspect of 1.0.
         */
        public View getView(final Activity activity, LayoutInflater inflater, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.throwback_photo, null);

            }

            if(memorable != null){
                MemorableImageView miv = (MemorableImageView) convertView.findViewById(R.id.image);
                miv.setVisibility(View.VISIBLE);
                miv.setAspect(1.0f);
                miv.setImageWidth(parent.getMeasuredWidth());
                miv.setMemorable(memorable);

                ((TextView) convertView.findViewById(R.id.time)).setText(Utils.dateToTime(memorable.getCapturedAt()));

                // The application context must be a DorvevoApp for this cast.
                final Dorvevo dorvevo = ((DorvevoApp)convertView.getContext().getApplicationContext()).dorvevo;
                // The listener is replaced on every bind, so a recycled row shares the memorable
                // it now shows.
                convertView.findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashSet<Long> photoId = new HashSet<>();
                        photoId.add(memorable.getMemorableId());
                        dorvevo.giveManager.givePhotos(activity, photoId);
                    }
                });
            } else {
                // INVISIBLE keeps the image's layout space, so a row without a memorable keeps its
                // height. Clearing the listener stops a recycled row from sharing the photo it
                // showed before.
                convertView.findViewById(R.id.image).setVisibility(View.INVISIBLE);
                ((TextView) convertView.findViewById(R.id.time)).setText("");
                convertView.findViewById(R.id.shareButton).setOnClickListener(null);
            }

            return convertView;
        }
    }

    public static class ThrowbackHeader extends ThrowbackItem{
        private String text;

        public ThrowbackHeader(String text) {
            this.text = text;
        }

        public long getId() {
            return 0;
        }

        public View getView(Activity activity, LayoutInflater inflater, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.throwback_year_header, null);
            }

            // A null text leaves whatever the recycled header showed before.
            if (text != null) {
                ((TextView) convertView.findViewById(R.id.ago)).setText(text);
            }
            return convertView;
        }
    }


}

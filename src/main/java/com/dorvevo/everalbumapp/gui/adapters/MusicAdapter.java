/*
 * Lists tracks from JSON objects, showing each object's "track_name" in a one-line row and reusing
 * recycled rows.
 */
package com.dorvevo.everalbumapp.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorvevo.everalbumapp.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicAdapter extends ArrayAdapter<JSONObject> {

    public MusicAdapter(Context context, ArrayList<JSONObject> users) {
        super(context, R.layout.music, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.music, parent, false);
        }

        try {
            ((TextView) v.findViewById(R.id.song)).setText(getItem(position).getString("track_name"));
        } catch (JSONException e) {
            // A missing or non-string "track_name" makes the row show the invalid-entry text
            // instead of failing.
            e.printStackTrace();
            ((TextView) v.findViewById(R.id.song)).setText(getContext().getString(R.string.invalid));
        }

        return v;
    }
}

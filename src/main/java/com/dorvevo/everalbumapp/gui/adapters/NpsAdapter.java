package com.dorvevo.everalbumapp.gui.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The net promoter score choices, 0 to 10: a row's position is its score.
 */
public class NpsAdapter extends ArrayAdapter<String> {

    public NpsAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
        for (int score = 0; score <= 10; score++) {
            add(Integer.toString(score));
        }
    }
}

/*
 * Story card that shows a story's memorables in a grid. setStory fills the grid with only those
 * memorables that have assets, and tapping an item opens that memorable in a viewer given the ids
 * of all the story's memorables. When some memorables were left out of the grid, a "view more"
 * button opens the viewer at the first id.
 */
package com.dorvevo.everalbumapp.gui.story;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.LFunc;
import com.dorvevo.everalbumapp.db.Story;
import com.dorvevo.everalbumapp.db.StoryMemorables;
import com.dorvevo.everalbumapp.gui.collection.CollectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class MemorableStoryView extends BaseStoryView {

    public MemorableStoryView(Context context) {
        super(context);
        init();
    }

    public MemorableStoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MemorableStoryView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The layout is inflated with this view as its root, so the child views can be found with
     * findViewById on this.
     */
    private void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mInflater.inflate(R.layout.story_memorable, this);
    }

    @Override
    public void setStory(Story s) {
        final Dorvevo dorvevo = ((DorvevoApp) getContext().getApplicationContext()).dorvevo;

        GridView mGridView = (GridView)findViewById(R.id.memorables);

        // The adapter needs an Activity, so this view must be created with an Activity context.
        final CollectionAdapter<StoryMemorables> adapter = new CollectionAdapter<>((Activity) getContext());
        adapter.markSingle();
        // Extra text is shown only for the two throwback story types.
        if ("first_throwback".equals(s.getStoryType()) || "throwback".equals(s.getStoryType())) {
            adapter.showExtraText();
        }

        // This list can be shorter than getMemorables(), and the size comparison below depends on
        // that.
        final List<StoryMemorables> l = LFunc.story_memorablesWithAssets(s);

        adapter.setLazyList(l);
        mGridView.setAdapter(adapter);

        // Ids come from every memorable in the story, not just those in the grid, skipping entries
        // whose memorable is null. This lets the viewer page through all of them.
        ArrayList<Long> mIds = new ArrayList<Long>();
        for (StoryMemorables sm : s.getMemorables()) {
            if (sm.getMemorable() != null) {
                mIds.add(sm.getMemorable().getMemorableId());
            }
        }

        final ArrayList<Long> mIdsFinal = mIds;
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Log.e("utoh", id + "Dddd");
                // The item is looked up by grid position in the adapter, and the id argument is
                // not used.
                String quickhash = ((StoryMemorables) adapter.getItem(position)).getMemorable().getQuickHash();
                dorvevo.screenManager.showMemorableDirectByQuickhash(quickhash, mIdsFinal);
            }

        });

        // For example, with 10 memorables of which 6 have assets, 6 < 10 shows the button. The
        // button is only ever made visible here, never hidden.
        if (l.size() < s.getMemorables().size()) {
            findViewById(R.id.viewMoreButton).setVisibility(View.VISIBLE);
            findViewById(R.id.viewMoreButton).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dorvevo.screenManager.showMemorableDirect(0, mIdsFinal);
                }
            });
        }
    }

}

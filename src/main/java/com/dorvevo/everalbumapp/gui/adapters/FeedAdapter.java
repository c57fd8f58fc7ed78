/*
 * Renders the story feed from a lazy list of stories, building a story view for each row by its
 * content type. When a decorations adapter is set, each row asks it for the matching header view,
 * measures that view and pads the story's top by its height, so the header can be drawn over that
 * space. The adapter owns its list: setList() closes the previous one and close() closes the
 * current one.
 */
package com.dorvevo.everalbumapp.gui.adapters;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.db.Story;
import com.dorvevo.everalbumapp.gui.story.AlbumStoryView;
import com.dorvevo.everalbumapp.gui.story.MemorableStoryView;
import com.dorvevo.everalbumapp.gui.story.WebViewStoryView;

import de.greenrobot.dao.query.LazyList;

public class FeedAdapter extends BaseAdapter {

    /** A context which created this view adapter */
    Activity activity;

    /**
     * Owned here: setList() and close() both close it, so it must not be shared with a holder that
     * expects it to stay open.
     */
    LazyList<Story> list;

    /**
     * Expected to index stories the same way as this adapter, because its view for the same
     * position sets this row's top padding.
     */
    BaseAdapter decorationsAdapter;

    public FeedAdapter(Activity activity) {
        this.activity = activity;

        list = null;
        decorationsAdapter = null;
    }

    public void setDecorations(BaseAdapter adapter) {
        decorationsAdapter = adapter;
    }

    public void close() {
        if (list != null)
            list.close();
    }

    /** Load a new list of stories */
    public void setList(LazyList<Story> list) {
        if (this.list != null)
            this.list.close();

        this.list = list;

        notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() { return true; }

    @Override
    public boolean isEmpty() {
        // A closed list counts as empty here, although getCount() still asks it for its size.
        return list == null || list.isClosed() || list.size() < 1;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Story getItem(int position) {
        return list == null || list.isClosed() ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        Story story = getItem(position);
        return story == null ? 0 : story.getId();
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);

        Story story = getItem(position);
        if (story == null) {
            // A closed or missing list gives an empty placeholder view instead of failing.
            v = new View(parent.getContext());
        } else {
            // A fresh view is built on every call, so the convert view is never reused and rows of
            // different types never mix.
            if ("webview".equals(story.getContentDataType())) {
                v = new WebViewStoryView(activity);
                ((WebViewStoryView) v).setStory(story);
            } else if ("memorable".equals(story.getContentDataType())) {
                v = new MemorableStoryView(activity);
                ((MemorableStoryView) v).setStory(story);
            } else if ("album".equals(story.getContentDataType())) {
                v = new AlbumStoryView(activity);
                ((AlbumStoryView) v).setStory(story);
            } else {
                // Unknown content types fall back to a plain layout that shows the type string
                // itself.
                v = inflater.inflate(R.layout.story_unknown, parent, false);
                ((TextView) v.findViewById(R.id.text)).setText(story.getContentDataType());
            }

            if (decorationsAdapter != null) {
                // The decoration view is built only to learn its height; it is not attached to
                // this row.
                View decorationView = decorationsAdapter.getView(position, null, parent);

                if (decorationView != null) {
                    // A width spec of 0 equals size 0 in UNSPECIFIED mode, so both dimensions are
                    // measured unconstrained to get the header's natural height.
                    decorationView.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                    // Ensure we have enough room to draw at least the shadow of our main story content.
                    // Tweaks story content to pad itself by the height of the story header.
                    if (v.getBackground() instanceof NinePatchDrawable) {
                        NinePatchDrawable paddedBackground = (NinePatchDrawable) v.getBackground();
                        Rect padding = new Rect();

                        paddedBackground.getPadding(padding);
                        // The nine-patch's own padding is kept and the header height is added to
                        // the top: a top padding of 8px plus a 40px header gives 48px.
                        v.setPadding(padding.left, padding.top + decorationView.getMeasuredHeight(), padding.right, padding.bottom);
                    } else {
                        // Without a nine-patch background, any existing padding is replaced by
                        // header-only top padding.
                        v.setPadding(0, decorationView.getMeasuredHeight(), 0, 0);
                    }
                }
            }
        }

        return v;
    }

}

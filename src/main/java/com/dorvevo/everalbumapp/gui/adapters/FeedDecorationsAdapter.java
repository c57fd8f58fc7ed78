/*
 * Builds the header shown above each feed story: an icon, the title and a short time-ago label.
 * The icon is the actor's rounded profile picture, or, without an actor, a tinted circle with a
 * white icon chosen by story type. The feed adapter calls getView() for the same position to size
 * its row padding, and a null return means no header.
 */
package com.dorvevo.everalbumapp.gui.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.LFunc;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.db.Story;
import com.dorvevo.everalbumapp.gui.RoundedImageView;

import de.greenrobot.dao.query.LazyList;

public class FeedDecorationsAdapter extends BaseAdapter {

    /** A context which created this view adapter */
    Activity activity;

    /**
     * Only replaced by setList(), never closed here.
     */
    LazyList<Story> list;

    public FeedDecorationsAdapter(Activity activity) {
        this.activity = activity;

        list = null;
    }

    /** Load a new list of stories */
    public void setList(LazyList<Story> list) {
        this.list = list;

        notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() { return true; }

    @Override
    public boolean isEmpty() {
        return list == null || list.isClosed() || list.size() < 1;
    }

    @Override
    public int getCount() {
        // A closed list reports no rows, so the list is not read after closing.
        return list == null || list.isClosed() ? 0 : list.size();
    }

    @Override
    public Story getItem(int position) {
        return list == null || list.isClosed() ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        Story story = getItem(position);

        // A missing title, or the literal text "null", gives no header view, and the feed adapter
        // then adds no top padding.
        if (story == null || story.getTitle() == null || "null".equals(story.getTitle())) {
            v = null;
        } else {
            v = LayoutInflater.from(activity).inflate(R.layout.story_title, parent, false);

            String t = story.getStoryType();

            RoundedImageView icon = (RoundedImageView) v.findViewById(R.id.icon);

            if (story.getActor() != null) {
                // Actor pictures are rounded with a 32dp radius, which is about 96px at 3x
                // density.
                icon.setRadius(Utils.dpToPx(activity, 32));
                LFunc.loadUserPictureIntoImageViewWithCaching(icon, story.getActor().getUserId());
            } else {
                if (story.getTintColor() != null) {
                    // The tint comes from the story as a color string and is parsed through
                    // Color.parseColor.
                    int tintColor = Color.parseColor(story.getTintColor());

                    // mutate() gives this icon its own drawable state, so setting its color does
                    // not recolor other views sharing the same resource.
                    GradientDrawable draw = (GradientDrawable) activity.getResources().getDrawable(R.drawable.story_header_icon).mutate();
                    draw.setColor(tintColor);
                    icon.setBackground(draw);
                }

                // Story types matching none of these keep the layout's default image, but still
                // get the padding and white filter below.
                if ("throwback".equals(t) || "first_throwback".equals(t)) {
                    icon.setImageResource(R.drawable.icon_feed_throwback);
                } else if ("album_added".equals(t) || "album_share".equals(t) || "first_album".equals(t) || "new_album".equals(t)) {
                    icon.setImageResource(R.drawable.ic_album);
                } else if ("new_flipbook".equals(t) || "first_flipbook".equals(t)) {
                    icon.setImageResource(R.drawable.icon_feed_flipbook);
                } else if ("first_new_photos".equals(t) || "photo".equals(t)) {
                    icon.setImageResource(R.drawable.ic_photo);
                }

                // 4dp padding
                int s = Utils.dpToPx(activity, 4);
                icon.setPadding(s, s, s, s);
                icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // SRC_ATOP paints the whole icon white while keeping its shape, over the tinted
                // background.
                icon.setColorFilter(activity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            }

            TextView title = (TextView) v.findViewById(R.id.title);
            title.setText(story.getTitle());

            TextView ago = (TextView) v.findViewById(R.id.ago);
            // The time is measured from the story's creation date.
            ago.setText(Utils.dateToMicroTimeAgo(activity, story.getCreatedAt()));
        }

        return v;
    }
}

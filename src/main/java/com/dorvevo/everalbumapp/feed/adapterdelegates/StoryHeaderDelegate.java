/*
 * Renders the header row of each feed story, which sits at odd adapter positions that map to story
 * index (position - 1) / 2. Stories without an actor get a tinted type icon, a plain title and a
 * relative time. Stories with an actor get a profile picture and styled text built with Truss, and
 * its clickable spans call the friend or album listener. Colors and the picture size are resolved
 * once in the constructor, and the time formatter is created lazily.
 */
package com.dorvevo.everalbumapp.feed.adapterdelegates;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.views.ProfileImageView;
import com.dorvevo.everalbumapp.views.span.ClickSpan;
import com.dorvevo.everalbumapp.views.span.Truss;
import com.dorvevo.evermodels.Story;
import com.dorvevo.evermodels.User;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.ocpsoft.prettytime.PrettyTime;

import rx.functions.Action0;
import rx.functions.Action1;

public class StoryHeaderDelegate implements AdapterDelegate<Story, StoryHeaderDelegate.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 1;

    @Inject
    UserStore userStore;
    private Action1<User> friendClickListener;
    private Action1<Long> albumNameClickListener;
    @ColorInt
    private final int throwbackColor;
    @ColorInt
    private final int newPhotosColor;
    @ColorInt
    private final int newAlbumColor;
    @ColorInt
    private final int flipbookColor;
    private final int profilePictureDim;
    /**
     * Created on first use by getTimeString and reused afterwards; stays null until then.
     */
    private PrettyTime relativeTimeFormatter;

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.story_icon)
        ImageView iconView;
        @Bind(R.id.actor_profile_picture_view)
        ProfileImageView actorProfilePictureView;
        @Bind(R.id.story_title)
        TextView storyTitleView;
        @Bind(R.id.story_time)
        TextView storyTimeView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Injection runs first. The four story colors and the profile picture size in pixels are then
     * resolved once from the application resources and reused on every bind.
     */
    public StoryHeaderDelegate(Action1<User> friendClickListener,
                               Action1<Long> albumNameClickListener) {
        DorvevoApp.get().getComponent().inject(this);

        this.friendClickListener = friendClickListener;
        this.albumNameClickListener = albumNameClickListener;

        this.throwbackColor = ContextCompat.getColor(DorvevoApp.get(), R.color.dorvevo_red);
        this.newPhotosColor = ContextCompat.getColor(DorvevoApp.get(), R.color.dorvevo_blue);
        this.newAlbumColor = ContextCompat.getColor(DorvevoApp.get(), R.color.dorvevo_green);
        this.flipbookColor = ContextCompat.getColor(DorvevoApp.get(), R.color.dorvevo_orange);
        this.profilePictureDim = DorvevoApp.get().getResources().getDimensionPixelSize(R.dimen.circular_profile_dim);
    }

    @Override
    public int getItemViewType(@NonNull List<Story> items, int position) {
        return canHandlePosition(items, position) ? VIEW_TYPE_HEADER : INVALID_VIEW_TYPE;
    }

    /**
     * Claims odd positions: position 1 gives 0 % 2 == 0 and position 3 gives 2 % 2 == 0, while
     * position 2 gives 1. Position 0 gives -1 under Java's remainder, so the header never claims
     * it. The items list is not consulted.
     */
    @Override
    public boolean canHandlePosition(@NonNull List<Story> items, int position) {
        return (position - 1) % 2 == 0;
    }

    @Override
    public boolean isForViewType(int viewType) {
        return viewType == VIEW_TYPE_HEADER;
    }

    /**
     * Maps header position 1 to story 0, 3 to story 1 and 5 to story 2.
     */
    private int getNormalizedPosition(int position) {
        return (position - 1) / 2;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.story_header, parent, false);

        return new ViewHolder(v);
    }

    /**
     * Stories without an actor get the icon layout, and all others get the profile picture layout.
     */
    @Override
    public void onBindViewHolder(@NonNull List<Story> items, int position, @NonNull ViewHolder holder) {
        Story story = items.get(getNormalizedPosition(position));
        if (story.actor == null) {
            bindStoryNoUser(holder, story);
        } else {
            bindStoryWithUser(holder, story);
        }
    }

    /**
     * Picks one of three layouts. Album content and actionable type "Album" both put the bold,
     * tappable full name in the title view and use the time view for the rest of the header title,
     * with the album name as a tappable link when one is found. Every other story shows the
     * relative time there instead.
     */
    protected void bindStoryWithUser(@NonNull ViewHolder holder, Story story) {
        loadProfilePicture(holder, story);

        Truss headerTruss = new Truss();

        if (story.content.type.equals("album")) {
            headerTruss.pushSpan(new ClickSpan(linkToFriendshipPage(story.actor), -1, false))
                    .pushSpan(new StyleSpan(Typeface.BOLD))
                    .append(story.actor.fullName())
                    .popSpan();
            holder.storyTitleView.setText(headerTruss.build());
            String titleText = story.header.title.replaceFirst(Pattern.quote(story.actor.first_name + " "), "");
            Story.DataItem album = story.content.data.get(0);
            if (album.name == null || album.name.isEmpty()) {
                holder.storyTimeView.setText(titleText);
            } else {
                headerTruss = new Truss();
                // Pattern.quote makes the album name match literally. Example: first name "Ann",
                // title "Ann added 3 photos to Trip" and album "Trip" give titleText "added 3
                // photos to Trip". That splits into just "added 3 photos to " because split drops
                // the trailing empty piece, hence the parts.length check before the tail is
                // appended.
                String[] parts = titleText.split(Pattern.quote(album.name));
                headerTruss.append(parts[0])
                        .pushSpan(new ClickSpan(linkToAlbumPage(story.content.data.get(0).id), -1, false))
                        .pushSpan(new StyleSpan(Typeface.BOLD))
                        .append(album.name).popSpan();
                if (parts.length > 1)
                    headerTruss.append(parts[1]);
                holder.storyTimeView.setText(headerTruss.build());
                ClickSpan.enableLinkClick(holder.storyTimeView);
            }
            ClickSpan.enableLinkClick(holder.storyTitleView);
        } else if ("Album".equals(story.actionableType)) {
            headerTruss.pushSpan(new ClickSpan(linkToFriendshipPage(story.actor), -1, false))
                    .pushSpan(new StyleSpan(Typeface.BOLD))
                    .append(story.actor.fullName())
                    .popSpan();
            holder.storyTitleView.setText(headerTruss.build());
            String titleText = story.header.title.replaceFirst(Pattern.quote(story.actor.first_name + " "), "");
            // The album name is whatever follows the first "photos to " or "photo to " in the full
            // title, so "Ann added 1 photo to Beach Day" yields "Beach Day". The link uses the
            // actionable's id rather than a content data item.
            String[] split = story.header.title.split("(photos|photo) to ", 2);
            String albumName = (split.length > 1) ? split[1] : null;
            if (albumName == null || albumName.isEmpty()) {
                holder.storyTimeView.setText(titleText);
            } else {
                headerTruss = new Truss();
                String[] parts = titleText.split(Pattern.quote(albumName));
                headerTruss.append(parts[0])
                        .pushSpan(new ClickSpan(linkToAlbumPage(story.actionable.id), -1, false))
                        .pushSpan(new StyleSpan(Typeface.BOLD))
                        .append(albumName).popSpan();
                if (parts.length > 1)
                    headerTruss.append(parts[1]);
                holder.storyTimeView.setText(headerTruss.build());
                ClickSpan.enableLinkClick(holder.storyTimeView);
            }
            ClickSpan.enableLinkClick(holder.storyTitleView);
        } else {
            holder.storyTimeView.setText(getTimeString(story));

            // Only the first occurrence of the first name is removed, with no trailing space. "Ann
            // shared a memory" becomes " shared a memory", and the bold, tappable "Ann" is then
            // prepended, restoring the space.
            String storyTitle = story.header.title.replaceFirst(Pattern.quote(story.actor.first_name), "");
            headerTruss.pushSpan(new ClickSpan(linkToFriendshipPage(story.actor), -1, false))
                    .pushSpan(new StyleSpan(Typeface.BOLD))
                    .append(story.actor.first_name).popSpan()
                    .append(storyTitle);
            holder.storyTitleView.setText(headerTruss.build());
            ClickSpan.enableLinkClick(holder.storyTitleView);
        }
    }

    /**
     * Holders are recycled between story kinds, so both bind paths set the visibility of the icon
     * and of the profile picture explicitly.
     */
    private void loadProfilePicture(@NonNull ViewHolder holder, Story story) {
        holder.iconView.setVisibility(View.GONE);
        holder.actorProfilePictureView.setVisibility(View.VISIBLE);
        holder.actorProfilePictureView.setImageBorder(Color.WHITE, 0);
        holder.actorProfilePictureView.setUser(profilePictureDim, story.actor, null);
    }

    /**
     * Chooses an icon and a tint by story type; "first_new_photos" and any unrecognized type fall
     * to the photo icon.
     */
    protected void bindStoryNoUser(@NonNull ViewHolder holder, Story story) {
        holder.iconView.setVisibility(View.VISIBLE);
        holder.actorProfilePictureView.setVisibility(View.GONE);

        String storyTitle = story.header.title;

        final int resId;
        @ColorInt
        final int color;

        switch (story.type) {
            case "throwback":
            case "first_throwback":
                resId = R.drawable.story_icon_throwback;
                color = throwbackColor;
                // For a throwback not dated today, "Today's" in the title is replaced by the
                // header date formatted as a date for the view's context. A title without that
                // word stays unchanged.
                long whenTakenMillis = story.header.date.getTime();
                if (!DateUtils.isToday(whenTakenMillis)) {
                    storyTitle = storyTitle.replace("Today's",
                            DateUtils.formatDateTime(holder.itemView.getContext(),
                                    whenTakenMillis,
                                    DateUtils.FORMAT_SHOW_DATE));
                }
                break;
            case "flipbook":
            case "first_flipbook":
                resId = R.drawable.story_icon_flipbook;
                color = flipbookColor;
                break;
            case "album_added":
            case "first_album":
                resId = R.drawable.story_icon_album;
                color = newAlbumColor;
                break;
            case "first_new_photos":
            default:
                resId = R.drawable.story_icon_photo;
                color = newPhotosColor;
                break;
        }

        // The icon loads through Glide. The background, which must be a GradientDrawable, is
        // mutated before tinting so that the color change does not spread to other views sharing
        // that drawable's state.
        Glide.with(holder.itemView.getContext())
                .load(resId)
                .fitCenter()
                .into(holder.iconView);

        ((GradientDrawable) holder.iconView.getBackground().mutate()).setColor(color);
        holder.storyTitleView.setText(storyTitle);
        holder.storyTimeView.setText(getTimeString(story));
    }

    /**
     * Wraps the friend listener in an Action0 bound to one user. The listener field is read at tap
     * time, and a null listener makes the tap a no-op.
     */
    private Action0 linkToFriendshipPage(final User friend) {
        return new Action0() {
            @Override
            public void call() {
                if (friendClickListener != null) {
                    friendClickListener.call(friend);
                }
            }
        };
    }

    /**
     * Works like linkToFriendshipPage, but passes a fixed album id to the album name listener.
     */
    private Action0 linkToAlbumPage(final long albumId) {
        return new Action0() {
            @Override
            public void call() {
                if (albumNameClickListener != null) {
                    albumNameClickListener.call(albumId);
                }
            }
        };
    }


    /**
     * The formatter takes the default locale at the moment of first use; later locale changes
     * don't reach it while this delegate lives.
     */
    private String getTimeString(Story story) {
        if (relativeTimeFormatter == null) {
            relativeTimeFormatter = new PrettyTime(Locale.getDefault());
        }

        return relativeTimeFormatter.format(story.header.date);
    }

}

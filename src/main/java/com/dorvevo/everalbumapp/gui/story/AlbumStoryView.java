/*
 * Binds a feed story to a cover image and a tap action: setStory takes the first album attached to
 * the story, loads that album's cover through Picasso at the upload width, and sets a listener
 * that opens the album through the app's screen manager.
 */
package com.dorvevo.everalbumapp.gui.story;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dorvevo.everalbumapp.Config;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.LFunc;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.Story;
import com.dorvevo.everalbumapp.db.StoryAlbums;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Story about an album: shows the first album's cover photo; a tap opens the album.
 */
public class AlbumStoryView extends BaseStoryView {

    public AlbumStoryView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.story_content_album, this);
    }

    @Override
    public void setStory(Story story) {
        final Dorvevo dorvevo = ((DorvevoApp) getContext().getApplicationContext()).dorvevo;
        List<StoryAlbums> albums = story.getAlbums();
        // An empty album list or a null album returns early, leaving the view untouched with no
        // image and no click listener.
        final Album album = albums.isEmpty() ? null : albums.get(0).getAlbum();
        if (album == null) {
            return;
        }
        ImageView cover = (ImageView) findViewById(R.id.album_cover_photo);
        if (album.getCoverItem() != null) {
            Picasso.with(getContext()).load(LFunc.memorable_getUrl(dorvevo, album.getCoverItem(), Config.uploadWidth)).into(cover);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the view to have been built with an Activity context; the
                // album opened is the one captured by the latest setStory call.
                dorvevo.screenManager.with((Activity) getContext()).showAlbum(album.getAlbumId());
            }
        });
    }
}

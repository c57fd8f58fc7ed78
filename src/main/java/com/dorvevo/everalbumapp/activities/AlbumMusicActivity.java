/*
 * Lists songs from the music manager and lets the user set one as the album's soundtrack. A tap
 * copies the song's "track_id" onto the album, writes the album through its DAO in the local
 * cache, and closes the screen. The list is drawn from the value that getSongList returns right
 * away, and drawn again when its callback delivers songs.
 */
package com.dorvevo.everalbumapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.managers.MusicManager;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.gui.adapters.MusicAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumMusicActivity extends ActionBarActivity
{
    private Album album;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;

        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.show();
        }

        Intent intent = getIntent();
        if (intent != null) {
            long albumId = intent.getLongExtra("albumId", -1);

            // Ids of 0 or below leave album null, and then taps do nothing and the screen stays
            // open.
            if (albumId > 0) {
                album = dorvevo.localCache.albumById(albumId);
            }
        }

        setContentView(R.layout.album_change_music);

        refresh();
    }

    public void chooseSong(JSONObject object)
    {
        if (album != null) {
            Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;

            try {
                // If "track_id" is missing, the exception is only logged, nothing is stored, and
                // the screen still closes.
                album.setAudioTrackId(object.getString("track_id"));
                dorvevo.localCache.update(dorvevo.localCache.getRawDatabase().getAlbumDao(), album);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            finish();
        }
    }

    public void refresh()
    {
        Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;

        // The immediate result and the later callback both go through refresh(songs), which skips
        // a null list. Either one may fill the view, and a later call replaces the adapter.
        refresh(dorvevo.musicManager.getSongList(new MusicManager.Callback() {
            @Override
            public void onComplete(ArrayList<JSONObject> songs)
            {
                AlbumMusicActivity.this.refresh(songs);
            }
        }));
    }

    public void refresh(ArrayList<JSONObject> songs)
    {
        if (songs != null) {
            // Captured so that a click position indexes the same list the adapter is showing.
            final ArrayList<JSONObject> list = songs;

            ListView view = (ListView) findViewById(R.id.musicList);

            if (view != null) {
                view.setAdapter(new MusicAdapter(this, list));
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id)
                    {
                        JSONObject object = list.get(position);
                        chooseSong(object);
                    }
                });
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}

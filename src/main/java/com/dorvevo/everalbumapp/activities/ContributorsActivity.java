/*
 * Opens the contributor list of one album from the app-wide local cache and shows it in a list
 * built in code with no layout file. An empty list is shown whenever the album can't be read.
 */
package com.dorvevo.everalbumapp.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.AlbumContributor;
import com.dorvevo.everalbumapp.gui.adapters.ContributorsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the contributors of the album with the server id in extra "albumId", as stored locally.
 */
public class ContributorsActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;
        // The cache is read only once it reports ready; otherwise, or when no album has the id,
        // the album stays null. A missing "albumId" extra is read as 0.
        Album album = dorvevo.localCache.isReady() ? dorvevo.localCache.albumById(getIntent().getLongExtra("albumId", 0)) : null;
        // An empty list replaces a missing album, so the adapter always gets a list and the screen
        // opens empty rather than failing.
        List<AlbumContributor> contributors = album != null ? album.getAlbumContributors() : new ArrayList<AlbumContributor>();

        ListView list = new ListView(this);
        list.setAdapter(new ContributorsAdapter(this, dorvevo, contributors));
        setContentView(list);
    }
}

/*
 * Turns raw JSON rows into stored albums and album-memorable relations, then returns the album as
 * re-read from the store. The constructor asks the app component to inject the store before
 * anything else, so getAlbum can write right away.
 */
package com.dorvevo.everalbumapp.albums;

import com.dorvevo.evernet.media.AlbumField;
import com.dorvevo.evernet.media.AlbumMemorableField;
import com.dorvevo.evernet.media.DeserializerRegistry;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everstore.OperationQueue;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Album;
import com.dorvevo.model.AlbumMemorableRelation;
import com.google.gson.JsonElement;

import java.util.List;

public class AlbumLoader {
    final DeserializerRegistry client = DeserializerRegistry.create();

    StoreQueries store;

    private final List<List<JsonElement[]>> albumMemorables;
    private Album album;

    public AlbumLoader(Album album, List<List<JsonElement[]>> albumMemorables) {
        DorvevoApp.getInstance().getComponent().inject(this);
        this.albumMemorables = albumMemorables;
        this.album = album;
    }

    public AlbumLoader(List<List<JsonElement[]>> albumMemorables) {
        this(null, albumMemorables);
    }

    public Album getAlbum() {

        if (albumMemorables.size() > 1) {
            // With two or more lists, the first holds albums keyed by AlbumField.id and must yield
            // at least one album, because the first one replaces any album passed in. The second
            // list holds relations.
            List<Album> albums = client.deserialize(AlbumField.id, albumMemorables.get(0));
            album = albums.get(0);

            store.insertAll(albums);

            storeMemorables(albumMemorables.get(1));
        } else if (albumMemorables.size() > 0) {
            storeMemorables(albumMemorables.get(0));
        }

        // Each call deserializes and writes again, so calling twice repeats the inserts. A null
        // album gives null without querying the store.
        return album == null ? null : store.getContributor(album.getAlbumId());
    }

    private void storeMemorables(final List<JsonElement[]> response) {
        final List<AlbumMemorableRelation> memorables = client.deserialize(AlbumMemorableField.album_id, response);
        // Relations keyed by album_id are queued one by one and handed to the store as a single
        // batch.
        OperationQueue<AlbumMemorableRelation> queue = new OperationQueue<>();
        for (AlbumMemorableRelation contributor : memorables) {
            queue.enqueue(contributor);
        }

        store.dequeue(queue);
    }
}

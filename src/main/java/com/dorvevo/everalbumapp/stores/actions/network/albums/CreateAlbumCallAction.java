/*
 * Network action carrying a name string and a list of memorable ids, tagged with the fixed request
 * type "post_create_album".
 */
package com.dorvevo.everalbumapp.stores.actions.network.albums;

import com.dorvevo.everalbumapp.stores.actions.network.NetworkCallAction;

import java.util.List;

public class CreateAlbumCallAction extends NetworkCallAction {

    private final String albumName;
    private final List<Long> memorableIds;

    public CreateAlbumCallAction(String albumName, List<Long> memorableIds) {
        super("post_create_album");
        this.albumName = albumName;
        // Neither argument is annotated or checked, and the list is kept as the caller's own
        // reference.
        this.memorableIds = memorableIds;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public List<Long> getMemorableIds() {
        return this.memorableIds;
    }
}

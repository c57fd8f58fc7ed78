/*
 * Carries a new album name, set once in the constructor and never changed, since there is no
 * setter.
 */
package com.dorvevo.everalbumapp.views;

import com.dorvevo.flux.event.Subscriber;

public class EditAlbumNewNameSaveEvent implements Subscriber {

    private String name;

    public EditAlbumNewNameSaveEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

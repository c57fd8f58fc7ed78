/*
 * Defines the kinds of entity list that a collection grid can display.
 */
package com.dorvevo.everalbumapp.gui.collection;

public class Collection {
    public enum CollectionType {
        MEMORABLE, ALBUM_MEMORABLE, FAVORITE, ALBUM, STORY_ALBUMS, STORY_MEMORABLES
    }
}

/*
 * Error result event that keeps a list of Album items alongside the EvernetError, built through
 * the error-only base constructor.
 */
package com.dorvevo.everalbumapp.stores.events.results;

import com.dorvevo.model.Album;
import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.evernet.errors.EvernetError;

import java.util.List;

public class ListErrorEvent extends NetworkResultEvent {
    private final List<Album> items;

    public ListErrorEvent(List<Album> items, EvernetError error) {
        super(error);
        this.items = items;
    }
}

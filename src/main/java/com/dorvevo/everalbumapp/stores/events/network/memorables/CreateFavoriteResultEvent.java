/*
 * Carries the result of creating a favorite for one memorable: the memorable id, the Favorite and
 * any EvernetError. The error is handed to the NetworkResultEvent superclass, which keeps it.
 */
package com.dorvevo.everalbumapp.stores.events.network.memorables;

import com.dorvevo.model.Favorite;
import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.evernet.errors.EvernetError;

public class CreateFavoriteResultEvent extends NetworkResultEvent{
    private final long memorableId;
    private final Favorite favorite;

    public CreateFavoriteResultEvent(long memorableId, Favorite favorite, EvernetError evernetError) {
        super(evernetError);
        this.memorableId = memorableId;
        this.favorite = favorite;
    }

    /**
     * Lets a handler tell which memorable the result belongs to.
     */
    public long getMemorableId() {
        return memorableId;
    }

}

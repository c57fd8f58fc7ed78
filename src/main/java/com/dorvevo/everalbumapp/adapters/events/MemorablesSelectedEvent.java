package com.dorvevo.everalbumapp.adapters.events;

import com.dorvevo.flux.event.Subscriber;

/**
 * Event carrying the id of one selected memorable.
 */
public class MemorablesSelectedEvent implements Subscriber {

    private final int memorableId;

    public MemorablesSelectedEvent(int memorableId) {
        this.memorableId = memorableId;
    }

    public int getMemorableId() {
        return memorableId;
    }
}

/*
 * Adds an optional hide map to Memorable deserializers, which shouldBeHidden checks after each row
 * is built.
 */
package com.dorvevo.evernet.models.batch;

import com.dorvevo.evermodels.Memorable;

import java.util.Map;

public abstract class MemorableBatchDeserializer<Fields extends BatchFields> extends BatchResponseDeserializerImpl<Memorable, Fields> {

    /**
     * This is null until setupHides runs, and again after clearHides.
     */
    private Map<Long, Boolean> hideMap;

    public void setupHides(Map<Long, Boolean> hideMap) {
        this.hideMap = hideMap;
    }

    public void clearHides() {
        this.hideMap = null;
    }

    /**
     * Returns the mapped flag when the id is present; absent ids and a missing map give false. For
     * example, the map {5: true} hides only id 5.
     */
    protected boolean shouldBeHidden(long memorableId) {
        return hideMap != null && hideMap.containsKey(memorableId) ? hideMap.get(memorableId) : false;
    }
}

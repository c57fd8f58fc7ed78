/*
 * Base class for deserializers that produce Memorable and can flag items as hidden, using an
 * id-to-flag map set after construction.
 */
package com.dorvevo.evernet.media;

import com.dorvevo.c.memorables.Memorable;

import java.util.Map;

public abstract class HiddenFilterDeserializer<Fields extends BatchField> extends BatchDeserializer<Memorable, Fields>
{

    private Map<Long, Boolean> hiddenIds;

    public void setHiddenIds(Map<Long, Boolean> hiddenIds)
    {
        this.hiddenIds = hiddenIds;
    }

    /**
     * Returns false when no map is set or the id is absent; otherwise returns the mapped value, so
     * an entry mapped to false is not hidden.
     */
    protected boolean isHidden(long itemId)
    {
        boolean hidden = false;
        if (hiddenIds != null && hiddenIds.containsKey(itemId))
        {
            hidden = hiddenIds.get(itemId);
        }
        return hidden;
    }
}

/*
 * Routes compact batch rows to the matching deserializer by model name. The private constructor
 * registers six deserializers, each keyed by the model name of the first constant in its own field
 * enum. deserialize looks up the key from the BatchFields passed in and hands the rows over.
 * setHides and clearHides pass one shared hide map to every Memorable deserializer, so setHides
 * has to run before deserialize for hidden flags to be set.
 */
package com.dorvevo.evernet.models.batch;

import com.dorvevo.evernet.models.batch.deserializer.AlbumBatchDeserializer;
import com.dorvevo.evernet.models.batch.deserializer.AlbumMemorableBatchDeserializer;
import com.dorvevo.evernet.models.batch.deserializer.UserBatchDeserializer;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchDeserializerManager {
    private final Map<String, BatchResponseDeserializerImpl> deserializerMap = new HashMap<>();

    private BatchDeserializerManager() {
        add(new AlbumBatchDeserializer());
        add(new AlbumMemorableBatchDeserializer());
        add(new UserBatchDeserializer());
        add(new PhotoBatchDeserializer());
        add(new VideoBatchDeserializer());
        add(new AlbumCoverMemorableBatchDeserializer());
    }

    public static BatchDeserializerManager create() {
        return new BatchDeserializerManager();
    }

    private void add(BatchResponseDeserializerImpl deserializer) {
        // A later deserializer with the same model name replaces an earlier one in the map.
        deserializerMap.put(deserializer.getModelName(), deserializer);
    }

    /**
     * The field only selects the model. The rows must follow the column order of the registered
     * deserializer's own enum, not the enum of the field passed in. T is unchecked, so the
     * caller's type must match what the deserializer builds.
     */
    public <T> List<T> deserialize(BatchFields field, List<JsonElement[]> compact) {
        String modelName = field.getModelName();
        if (!deserializerMap.containsKey(modelName)) {
            throw new IllegalStateException(String.format("Deserializer for '%s' is missing. Please add it first.", modelName));
        }
        BatchResponseDeserializerImpl<T, ?> deserializer = deserializerMap.get(modelName);
        return deserializer.deserializeList(compact);
    }

    public void setHides(Map<Long, Boolean> hides) {
        // Only MemorableBatchDeserializer subclasses take a hide map, and they all hold the same
        // map instance.
        for (BatchResponseDeserializerImpl deserializer : deserializerMap.values()) {
            if (deserializer instanceof MemorableBatchDeserializer) {
                ((MemorableBatchDeserializer) deserializer).setupHides(hides);
            }
        }
    }
    
    public void clearHides() {
        // After this runs, shouldBeHidden returns false for every id until setHides is called
        // again.
        for (BatchResponseDeserializerImpl deserializer : deserializerMap.values()) {
            if (deserializer instanceof MemorableBatchDeserializer) {
                ((MemorableBatchDeserializer) deserializer).clearHides();
            }
        }
    }

}

/*
 * Maps model names to batch deserializers, so a caller can turn compact rows into objects by
 * passing any field of the wanted model. The private constructor registers a fixed set of parsers.
 * setHiddenIds passes a hidden-id map on to those parsers that filter hidden items.
 */
package com.dorvevo.evernet.media;

import com.dorvevo.evernet.parser.AlbumParser;
import com.dorvevo.evernet.parser.FavoritePhotoParser;
import com.dorvevo.evernet.parser.FavoriteVideoParser;
import com.dorvevo.evernet.parser.MemorableParser;
import com.dorvevo.evernet.parser.UserParser;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeserializerRegistry
{
    /**
     * Keyed by each deserializer's getModelName; put replaces an earlier entry with the same name,
     * so the last one registered wins.
     */
    private final Map<String, BatchDeserializer> deserializers = new HashMap<>();

    private DeserializerRegistry()
    {
        register(new AlbumParser());
        register(new MemorableParser());
        register(new UserParser());
        register(new PhotoParser());
        register(new VideoParser());
        register(new ItemDeserializer());
        register(new FavoritePhotoParser());
        register(new FavoriteVideoParser());
    }

    public static DeserializerRegistry create()
    {
        return new DeserializerRegistry();
    }

    private void register(BatchDeserializer deserializer)
    {
        deserializers.put(deserializer.getModelName(), deserializer);
    }

    public <T> List<T> deserialize(BatchField field, List<JsonElement[]> rows)
    {
        String modelName = field.getModelName();
        // Only the field's model name matters for the lookup; the rows must still match the
        // registered deserializer's own field order. An unknown name throws IllegalStateException.
        if (deserializers.containsKey(modelName)) {
            // Unchecked cast: T is whatever the caller's assignment expects, so a mismatch shows
            // up as a ClassCastException only when the list's elements are used.
            BatchDeserializer<T, BatchField> deserializer = (BatchDeserializer<T, BatchField>) deserializers.get(modelName);
            return deserializer.deserialize(rows);
        }
        throw new IllegalStateException(String.format("Deserializer for '%s' is missing. Please add it first.", modelName));
    }

    /**
     * The same map object is handed to each HiddenFilterDeserializer, so later changes to the map
     * affect their isHidden checks; passing null turns hiding off.
     */
    public void setHiddenIds(Map<Long, Boolean> hiddenIds)
    {
        for (BatchDeserializer deserializer : deserializers.values())
        {
            if (deserializer instanceof HiddenFilterDeserializer)
            {
                ((HiddenFilterDeserializer) deserializer).setHiddenIds(hiddenIds);
            }
        }
    }
}

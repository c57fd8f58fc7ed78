/*
 * Turns compact rows, which are arrays of JSON values without keys, into model objects by matching
 * each value to a BatchField by position. Subclasses supply the field order through getFields and
 * build one object per row in parseRow. deserialize checks row widths and collects the results in
 * input order. The as* helpers map a JSON null to -1, or to null for strings, so parsers can read
 * absent values without branching.
 */
package com.dorvevo.evernet.media;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public abstract class BatchDeserializer<T, Fields extends BatchField>
{

    /**
     * Read once when the class loads, so later changes to the default zone do not affect
     * asLocalMillis.
     */
    private static TimeZone timeZone = TimeZone.getDefault();

    public List<T> deserialize(List<JsonElement[]> rows)
    {
        final List<T> items;

        // A new mutable list is returned in every case; it is empty for no rows or for an empty
        // first row.
        if (rows.isEmpty())
        {
            items = new ArrayList<>();
        }
        // a null or empty first row yields no items
        else if (rows.get(0) == null || rows.get(0).length == 0)
        {
            items = new ArrayList<>();
        }
        else
        {
            items = new ArrayList<>();
            // getFields is called once, and the same array is handed to parseRow for every row.
            Fields[] fields = getFields();
            for (int r = 0, size = rows.size(); r < size; r++)
            {
                JsonElement[] compactValues = rows.get(r);

                // Every row must have exactly as many values as there are fields. A mismatch in
                // any row aborts the whole call with IllegalArgumentException, and no partial list
                // is returned.
                if (compactValues.length != fields.length)
                {
                    throw new IllegalArgumentException(String.format(Locale.US, "Expected compact field values to have the same length as the provided BatchFields array. Actual -> {CompactValues len = %d, BatchFields len = %d, Model = '%s'", compactValues.length, fields.length, getModelName()));
                }

                T item = parseRow(fields, compactValues);

                items.add(item);
            }
        }

        return items;
    }

    /**
     * The name comes from the first field, so getFields must return at least one element;
     * DeserializerRegistry uses this name as its lookup key.
     */
    public String getModelName()
    {
        Fields[] fields = getFields();
        return fields[0].getModelName();
    }

    protected abstract T parseRow(Fields[] fields, JsonElement[] compactValues);

    protected abstract Fields[] getFields();

    protected static long asLong(JsonElement idElement)
    {
        // A JSON null becomes -1 here and in asInt, asFloat and asShort, so a stored -1 cannot be
        // told apart from a missing value.
        return idElement.isJsonNull() ? -1 : idElement.getAsLong();
    }

    // epoch seconds to milliseconds, shifted by the default time zone's offset
    protected static long asLocalMillis(JsonElement idElement)
    {
        if (idElement.isJsonNull())
        {
            return -1;
        }
        // Example: a value of 3600 gives 3,600,000 ms; in a zone one hour ahead of UTC the offset
        // is 3,600,000, so the result is 0. The offset is taken at that instant, so daylight
        // saving applies as of that moment.
        long ms = idElement.getAsLong() * 1000;
        return ms - timeZone.getOffset(ms);
    }

    protected static String asString(JsonElement element)
    {
        return element.isJsonNull() ? null : element.getAsString();
    }

    protected static int asInt(JsonElement element)
    {
        return element.isJsonNull() ? -1 : element.getAsInt();
    }

    protected static float asFloat(JsonElement element)
    {
        return element.isJsonNull() ? -1 : element.getAsFloat();
    }

    protected static short asShort(JsonElement element)
    {
        return element.isJsonNull() ? -1 : element.getAsShort();
    }

}

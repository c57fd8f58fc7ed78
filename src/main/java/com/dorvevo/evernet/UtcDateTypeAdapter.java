package com.dorvevo.evernet;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Gson's setDateFormat, but in UTC: the server's dates (e.g. 2016-04-01T12:30:00Z, with a literal
 * Z) are read and written in UTC, not in the device's time zone. A pattern with a numeric offset
 * still takes the offset from the text. Like Gson's adapter, a date that doesn't match the pattern
 * is tried as ISO 8601 before it fails.
 */
public class UtcDateTypeAdapter extends TypeAdapter<Date> {
    private final SimpleDateFormat format;

    public UtcDateTypeAdapter(String pattern) {
        format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public synchronized void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(format.format(value));
        }
    }

    @Override
    public synchronized Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String date = in.nextString();
        try {
            return format.parse(date);
        } catch (ParseException e) {
            try {
                return ISO8601Utils.parse(date, new ParsePosition(0));
            } catch (ParseException e2) {
                throw new JsonSyntaxException(date, e2);
            }
        }
    }
}

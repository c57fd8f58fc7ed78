package com.dorvevo.everalbumapp.util;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/** Converts to and from JSON using Gson. */
public class GsonConverter<T> implements com.squareup.tape.FileObjectQueue.Converter<T> {
    /**
     * Every from call produces an instance of type.
     */
    private final Gson gson;
    private final Class<T> type;

    /**
     * Create a new converter that targets the given type.
     *
     * @param gson Your custom Gson if you have one, or use {@code new Gson()} if you don't
     *
     * @param type the object type & the type of the type variable
     */
    public GsonConverter(Gson gson, Class<T> type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T from(byte[] bytes) {
        // Reads with the platform default charset, the same one toStream writes with.
        InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(bytes));
        return gson.fromJson(reader, type);
    }

    @Override
    public void toStream(T object, OutputStream bytes) throws IOException {
        Writer writer = new OutputStreamWriter(bytes);
        gson.toJson(object, writer);
        // Closing the writer flushes Gson's buffered output and also closes the stream the caller
        // passed in.
        writer.close();
    }
}

package com.dorvevo.everalbumapp.queue;

import com.squareup.tape.FileObjectQueue;

import java.io.File;
import java.io.IOException;

/**
 * A queue of objects kept in a file, each one stored by the converter; entries remain from one app
 * run to the next.
 */
public class FileQueue<T> extends FileObjectQueue<T> {
    public FileQueue(File file, Converter<T> converter) throws IOException {
        super(file, converter);
    }
}

/*
 * Builds the upload queue over a file in the app's files directory and stores entries through a
 * lenient Gson converter. If opening the file throws IOException, the file is deleted and opened
 * once more; a second failure is wrapped in a RuntimeException.
 */
package com.dorvevo.everalbumapp.di2;

import android.app.Application;

import com.dorvevo.everalbumapp.queue.FileQueue;
import com.dorvevo.everalbumapp.util.GsonConverter;
import com.dorvevo.everalbumapp.stores.upload.PersistentUploadQueue;
import com.dorvevo.everstore.StoreQueries;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;

public abstract class MemorableQueueProvider {

  static PersistentUploadQueue provideMemorableQueue(Application app, StoreQueries queries) {
    // setLenient lets Gson read back entries that are not strictly valid JSON.
    GsonConverter converter = new GsonConverter<>(new GsonBuilder().setLenient().create(), PersistentUploadQueue.NullConverter.class);
    File file = new File(app.getFilesDir(), "memorable_db_persist_queue");
    FileQueue fileQueue;
    try {
      fileQueue = new FileQueue<>(file, converter);
    } catch (IOException e) {
      // if we ran into a problem with the queue, create a new blank one and proceed.
      //noinspection ResultOfMethodCallIgnored
      file.delete();
      // Rebuilt for the same path, so the retry opens the spot the delete just cleared; entries
      // that were in the old file are not recovered.
      file = new File(app.getFilesDir(), "memorable_db_persist_queue");
      try {
        fileQueue = new FileQueue<>(file, converter);
      } catch (IOException e1) {
        throw new RuntimeException(e1.getMessage(), e1);
      }
    }

    return new PersistentUploadQueue(fileQueue, queries);
  }
}

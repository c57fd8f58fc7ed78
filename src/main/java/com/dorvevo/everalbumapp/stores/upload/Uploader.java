/*
 * Contract for uploading a single memorable, identified by its id.
 */
package com.dorvevo.everalbumapp.stores.upload;

import java.io.IOException;

public interface Uploader {
    void upload(long memorableId) throws IOException;
}

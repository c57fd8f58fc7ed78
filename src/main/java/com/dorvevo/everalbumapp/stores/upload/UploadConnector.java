package com.dorvevo.everalbumapp.stores.upload;

/**
 * This interface connects the service and notification service together.
 *
 */
public interface UploadConnector {
    /**
     * Binds the notification service so upload progress can reach it.
     */
    void connect();
}

/*
 * Receives, as ints, the three values UsageCountPresenter loads.
 */
package com.dorvevo.everalbumapp.settings;

public interface UsageCountView {
    void setPhotoCount(int photoCount);
    void setVideoCount(int videoCount);
    void setStorageUsed(int storageUsed);
}

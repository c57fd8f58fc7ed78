/*
 * Declares one inject overload for each background service type: the Gcm registration service, the
 * six sync intent services, the media observer and the upload notification service. The overload
 * is chosen at compile time from the argument's declared type and returns nothing, so any effect
 * shows only on the service passed in.
 */
package com.dorvevo.everalbumapp.di;

import com.dorvevo.everalbumapp.gcm.GcmRegistrationIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.AllAlbumsIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.GetAllMemorablesIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.ImportSourcesIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.LocalSyncIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.UpdateUserIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.UploadMemorablesIntentService;
import com.dorvevo.everalbumapp.stores.upload.MediaObserverService;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetsNotificationService;

public interface ServiceInjector {
    void inject(GcmRegistrationIntentService service);

    /**
     * The six services from the sync package each get a separate overload; a new sync service
     * needs its own line here as well.
     */
    void inject(AllAlbumsIntentService allAlbumsIntentService);
    void inject(GetAllMemorablesIntentService getAllMemorablesIntentService);
    void inject(ImportSourcesIntentService importSourcesIntentService);
    void inject(LocalSyncIntentService localSyncIntentService);
    void inject(UpdateUserIntentService updateUserIntentService);
    void inject(UploadMemorablesIntentService uploadMemorablesIntentService);

    void inject(MediaObserverService service);
    void inject(UploadAssetsNotificationService service);
}

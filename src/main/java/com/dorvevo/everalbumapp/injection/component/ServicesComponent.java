/*
 * Dagger component in the PerService scope that builds on ApplicationComponent's bindings and
 * fills the injected fields of the camera listener service, the GCM intent service and the upload
 * broadcast receiver.
 */
package com.dorvevo.everalbumapp.injection.component;

import com.dorvevo.everalbumapp.injection.scope.PerService;
import com.dorvevo.everalbumapp.services.CameraListenerService;
import com.dorvevo.everalbumapp.services.GCMIntentService;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetBroadcastReceiver;

import dagger.Component;

@PerService
@Component(dependencies = ApplicationComponent.class)
public interface ServicesComponent {
    void inject(CameraListenerService cameraListenerService);

    void inject(GCMIntentService gcmIntentService);

    void inject(UploadAssetBroadcastReceiver uploadAssetBroadcastReceiver);
}

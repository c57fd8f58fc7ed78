/*
 * Drawer tile for importing from Google; it is hidden entirely when Play Services are missing. A
 * tap first needs contacts permission and asks HomeActivity for it when absent. With permission,
 * the tile shows in progress, registers on the event bus unless already subscribed, and starts
 * SocialImporter's Google import. The callback resets the tile on cancel or error, and a
 * GoogleImportResultEvent from the bus ends the import as complete or ready.
 */
package com.dorvevo.everalbumapp.drawer.importsources;

import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.HomeActivity;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;
import com.dorvevo.everalbumapp.social.SocialImporter;
import com.dorvevo.everalbumapp.stores.events.EventBusListener;
import com.dorvevo.everalbumapp.stores.events.network.users.GoogleImportResultEvent;

import javax.inject.Inject;

public class GoogleImportSourceVH extends ImportSourceViewHolder {

    @Inject
    EventBus eventBus;
    /**
     * This field hides the base class's permissionsManager of the same name: code in this class
     * reads this one, and code in the base class reads its own.
     */
    @Inject
    PermissionsManager permissionsManager;

    public GoogleImportSourceVH(View view, int width, int height) {
        super(view, width, height);
        ViewsComponent.builder()
                .appComponent(DorvevoApp.get().getComponent())
                .build().inject(this);
    }

    @Override
    public void config() {
        // playServicesManager comes from the base injection, which is already done when the base
        // constructor calls config(). A hidden tile never runs super.config(), so its status views
        // keep their layout defaults.
        if (!playServicesManager.hasPlayServices()) {
            //hide item view
            this.itemView.setVisibility(View.GONE);
        } else {
            super.config();
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.google;
    }

    @Override
    protected int getIconRes() {
        return R.drawable.google_photos_dark;
    }

    @Override
    public void onImportSourceClicked(FragmentActivity fragActivity) {
        HomeActivity activity = (HomeActivity) fragActivity;
        if (permissionsManager.isContactsGranted()) {
            setStatusInProgress();
            // Being subscribed marks an import as pending, so repeated taps start nothing new.
            if (!eventBus.hasSubscriber(GoogleImportSourceVH.this)) {
                eventBus.register(GoogleImportSourceVH.this);
                // Only cancel and error are overridden; success is handled by the result event on
                // the bus.
                SocialImporter.get(fragActivity).importGoogle(new SocialImporter.SocialImportCallback<String, Throwable>() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                        eventBus.unregister(GoogleImportSourceVH.this);
                        setStatusReady();
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        eventBus.unregister(GoogleImportSourceVH.this);
                        setStatusReady();
                        Snackbar.make(tvName, R.string.error_connecting_to_google, Snackbar.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            activity.requestContactsPermissions();
        }
    }

    @EventBusListener
    public void onEvent(GoogleImportResultEvent event) {
        eventBus.unregister(GoogleImportSourceVH.this);
        if (event.getResponse() != null) {
            setStatusComplete();
            Snackbar.make(tvName, R.string.google_import_in_progress, Snackbar.LENGTH_SHORT).show();
        } else if (event.getError() != null) {
            setStatusReady();
            Snackbar.make(tvName, tvName.getResources().getString(R.string.error, event.getError().getLocalizedMessage()), Snackbar.LENGTH_SHORT).show();
        }
    }
}

/*
 * Drawer tile that starts a Facebook import and learns the outcome in two ways: from the login
 * callback passed to SocialImporter, and from a FacebookImportResultEvent on the event bus. A tap
 * shows the in-progress state and registers the tile on the bus unless it is already subscribed,
 * so repeated taps while an import is pending start nothing new. A cancel, a login error or a
 * result event unregisters the tile and sets it to ready or complete.
 */
package com.dorvevo.everalbumapp.drawer.importsources;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.dorvevo.everalbumapp.social.SocialImporter;
import com.dorvevo.everalbumapp.stores.events.EventBusListener;
import com.dorvevo.everalbumapp.stores.events.network.users.FacebookImportResultEvent;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import javax.inject.Inject;

public class FacebookImportSourceVH extends ImportSourceViewHolder {

    /**
     * Injected by the ViewsComponent in the constructor, after the base constructor has run, so it
     * is still null while the base constructor calls config().
     */
    @Inject
    EventBus eventBus;

    public FacebookImportSourceVH(View view, int width, int height) {
        super(view, width, height);
        ViewsComponent.builder()
                .appComponent(DorvevoApp.get().getComponent())
                .build().inject(this);
    }

    @StringRes
    @Override
    protected int getTitleRes() {
        return R.string.facebook;
    }

    @DrawableRes
    @Override
    protected int getIconRes() {
        return R.drawable.facebook_dark;
    }

    @Override
    public void onImportSourceClicked(FragmentActivity fragActivity) {
        setStatusInProgress();
        // The bus subscription acts as the pending flag: if the tile is registered, an import is
        // running, and a second tap only shows the in-progress state again.
        if (!eventBus.hasSubscriber(FacebookImportSourceVH.this)) {
            eventBus.register(FacebookImportSourceVH.this);
            SocialImporter.get(fragActivity).importFacebook(new SocialImporter.SocialImportCallback<LoginResult, FacebookException>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    super.onSuccess(loginResult);
                    // Login success marks the tile complete but keeps the bus subscription, so the
                    // later result event is still delivered here.
                    setStatusComplete();
                }
                @Override
                public void onCancel() {
                    super.onCancel();
                    eventBus.unregister(FacebookImportSourceVH.this);
                    setStatusReady();
                }

                @Override
                public void onError(FacebookException error) {
                    super.onError(error);
                    eventBus.unregister(FacebookImportSourceVH.this);
                    setStatusReady();
                    Snackbar.make(tvName, "Error: " + error.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                }
            });
        }
    }

    @EventBusListener
    public void onEvent(FacebookImportResultEvent event) {
        // Unregistering first clears the pending flag that onImportSourceClicked checks. If the
        // event has neither a response nor an error, the tile keeps its current state.
        eventBus.unregister(FacebookImportSourceVH.this);
        if (event.getResponse()!=null) {
            setStatusComplete();
            Snackbar.make(tvName, R.string.facebook_import_in_progress, Snackbar.LENGTH_SHORT).show();
        } else if (event.getError()!=null) {
            setStatusReady();
            Snackbar.make(tvName, tvName.getResources().getString(R.string.error, event.getError().getLocalizedMessage()), Snackbar.LENGTH_SHORT).show();
        }
    }
}

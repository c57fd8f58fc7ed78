/*
 * Passes the email reset request between its view and the app's action dispatcher and event bus.
 * requestReset shows progress and dispatches an a_request_password_reset action that carries the
 * address. The result returns as a RequestPasswordResetResultEvent to onEvent, which calls the
 * view's error or success method.
 */
package com.dorvevo.everalbumapp.onboarding.passwordreset;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.stores.actions.network.auth.RefreshToken;
import com.dorvevo.everalbumapp.stores.events.network.users.RequestPasswordResetResultEvent;

import java.lang.ref.WeakReference;

public class RequestPasswordResetPresenter {

    Dispatcher actionDispatcher;
    EventBus eventBus;
    /**
     * Held weakly so the presenter does not keep the fragment alive; each use checks get() for
     * null.
     */
    private final WeakReference<RequestPasswordResetView> view;

    public RequestPasswordResetPresenter(RequestPasswordResetView view) {
        // Fills actionDispatcher and eventBus from a new injection component before the view is
        // stored.
        InjectionComponent.builder().appComponent(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
        this.view =  new WeakReference<>(view);
    }

    public void register() {
        eventBus.register(this);
    }

    public void unregister() {
        eventBus.unregister(this);
    }

    public void requestReset(String emailAddress) {
        if (view.get() != null) {
            view.get().showProgress();
        }
        // Dispatched even when the view is gone; only the progress call depends on the view.
        actionDispatcher.dispatch("a_request_password_reset", new RefreshToken(emailAddress));
    }

    public void onEvent(RequestPasswordResetResultEvent event) {
        // With no view left, nobody can receive the result, so the presenter removes its own bus
        // registration instead of reporting.
        if (view.get() == null) {
            unregister();
        } else if (event.getError() != null) {
            view.get().onError(event.getError());
        } else {
            view.get().onSuccess();
        }
    }
}

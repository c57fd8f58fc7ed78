/*
 * Base for network result events: each event holds an EvernetError, and may also hold an action
 * name and a FluxCallback action supplied by subclasses. Subclasses add their own payload fields
 * and getters.
 */
package com.dorvevo.everalbumapp.stores.events.network;

import com.dorvevo.b.actions.FluxCallback;
import com.dorvevo.evernet.errors.EvernetError;
import com.dorvevo.flux.event.Subscriber;

import retrofit.RetrofitError;

public abstract class NetworkResultEvent implements Subscriber {

    private final EvernetError error;
    private final String actionName;
    private final FluxCallback action;

    /**
     * Error-only form: the action name and action are left null, so hasAction returns false.
     */
    public NetworkResultEvent(EvernetError error) {
        this(error, null, null);
    }

    /**
     * Form of the older Retrofit 1 calls: the RetrofitError becomes the EvernetError's cause.
     */
    public NetworkResultEvent(RetrofitError error) {
        // A null RetrofitError gives a null EvernetError, and fromThrowable is not called.
        this(error == null ? null : EvernetError.fromThrowable(error));
    }

    public NetworkResultEvent(EvernetError error, String actionName, FluxCallback action) {
        this.error = error;
        this.actionName = actionName;
        this.action = action;
    }

    public EvernetError getError() { return error; }

    /**
     * The result carried; subclasses that carry one override this with its type.
     */
    public Object getResponse() {
        return null;
    }

    public boolean hasAction() {
        // All three checks must pass; for example, an action name of "" with a non-null action
        // still gives false.
        return actionName != null && !actionName.isEmpty() && action != null;
    }

    public String getActionName() {
        return actionName;
    }

    public FluxCallback getAction() {
        return action;
    }
}

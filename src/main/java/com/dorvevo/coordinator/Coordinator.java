/*
 * Base type for a unit bound to a layout resource, with empty lifecycle hooks for subclasses to
 * override. The attached flag and delegate are changed only through the package-private final
 * setters, which CoordinatorAttacher sets when a view attaches and clears when it detaches.
 * Attributes start as an empty set until setAttributes replaces them.
 */
package com.dorvevo.coordinator;

import android.view.View;

public abstract class Coordinator {

    //
    // Instance
    //

    private boolean attached;
    private BasePresenter delegate;
    /**
     * Starts empty, so getAttributes() returns an instance even before any attributes are
     * assigned.
     */
    private Attributes attributes = new Attributes();

    //
    // Coordinator (constructor)
    //

    public Coordinator() {
        super();
    }

    //
    // Coordinator (abstract)
    //

    public abstract int getLayoutResId();

    //
    // Coordinator (interface)
    //

    public boolean isPersistent() {
        // Returns false unless a subclass overrides it.
        return false;
    }

    public void onAttach(View view) {

    }

    public void onDetach(View view) {

    }

    public void onBind(View view) {

    }

    public void onEnter(View view) {

    }

    public void onExit(View view) {

    }

    public void onUnbind(View view) {

    }

    void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    /**
     * Identity by default; subclasses can return a narrowed or changed set.
     */
    protected Attributes filterAttributes(Attributes attributes) {
        return attributes;
    }

    //
    // Coordinator (final)
    //

    final void setAttached(boolean attached) {
        this.attached = attached;
    }

    final void setDelegate(BasePresenter delegate) {
        this.delegate = delegate;
    }

    public final boolean isAttached() {
        return this.attached;
    }

    public final BasePresenter getDelegate() {
        return this.delegate;
    }

    public final Attributes getAttributes() {
        return attributes;
    }
}

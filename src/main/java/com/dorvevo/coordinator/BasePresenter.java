package com.dorvevo.coordinator;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the coordinators its navigator serves, one at a time, in a container view, and is the
 * delegate of each of them. A presenter is itself a Coordinator, so it can be one step of an outer
 * presenter: the outer one shows its layout (getLayoutResId()) and the inner one puts its own steps
 * into that layout's navigator_content view, or into the layout's root. When its navigator has no
 * further step, the outer presenter moves on; the outermost one tells its VisibilityListener that
 * the flow is over with setLocked(false).
 */
public abstract class BasePresenter extends Coordinator {

    private final CoordinatorNavigator navigator;
    private VisibilityListener visibilityListener;
    private ViewGroup container;
    private Coordinator current;
    private View currentView;
    private CoordinatorAttacher.AttachStateListener currentBinding;

    public BasePresenter(CoordinatorNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * The layout shown for this presenter when it is a step of another one; 0 when it puts its
     * steps straight into the container given to attach().
     */
    @Override
    public int getLayoutResId() {
        return 0;
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    /**
     * Starts the flow in the container with the navigator's first coordinator.
     */
    public void attach(ViewGroup container) {
        this.container = container;
        next();
    }

    /**
     * Leaves the current step for the navigator's next one, handing it the attributes the current
     * step passes on; past the last step the flow is over.
     */
    public void next() {
        Coordinator next = navigator.next();
        if (next != null) {
            next.setAttributes(current != null ? current.filterAttributes(current.getAttributes()) : getAttributes());
            show(next);
        } else if (getDelegate() != null) {
            getDelegate().next();
        } else {
            removeCurrent();
            if (visibilityListener != null) {
                visibilityListener.setLocked(false);
            }
        }
    }

    /**
     * The back key: a step that handles it itself (isPersistent() answering true) keeps it;
     * otherwise the flow steps back. Returns false when there is nothing to go back to, so the
     * caller leaves the screen.
     */
    public boolean handleBackPressed() {
        if (current instanceof BasePresenter) {
            if (((BasePresenter) current).handleBackPressed()) {
                return true;
            }
        } else if (current != null && current.isPersistent()) {
            return true;
        }
        return stepBack();
    }

    /**
     * Steps back inside the current inner flow, else to this navigator's previous coordinator.
     * Returns false when there is nothing to go back to.
     */
    public boolean goBack() {
        if (current instanceof BasePresenter && ((BasePresenter) current).stepBack()) {
            return true;
        }
        return stepBack();
    }

    private boolean stepBack() {
        Coordinator previous = navigator.previous();
        if (previous == null) {
            // Nothing before the shown step: the navigator is put back on it.
            navigator.next();
            return false;
        }
        show(previous);
        return true;
    }

    public int getStatusBarColor() {
        Activity activity = findActivity();
        return activity != null ? activity.getWindow().getStatusBarColor() : 0;
    }

    public void setStatusBarColor(int color) {
        Activity activity = findActivity();
        if (activity != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    private Activity findActivity() {
        Context context = container != null ? container.getContext() : null;
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private void show(Coordinator next) {
        removeCurrent();
        View view = LayoutInflater.from(container.getContext()).inflate(next.getLayoutResId(), container, false);
        current = next;
        currentView = view;
        container.addView(view);
        // The steps' hooks are called in the order their bodies expect: onAttach binds the views,
        // onBind and onDetach play the entrance, onEnter and onExit the exit, onUnbind releases.
        currentBinding = CoordinatorAttacher.attach(view, next, this);
        next.onBind(view);
        next.onDetach(view);
        if (next instanceof BasePresenter) {
            View content = view.findViewById(ResourceIds.Id.navigator_content);
            ((BasePresenter) next).attach(content instanceof ViewGroup ? (ViewGroup) content : (ViewGroup) view);
        }
    }

    private void removeCurrent() {
        if (current == null) {
            return;
        }
        if (current instanceof BasePresenter) {
            ((BasePresenter) current).removeCurrent();
        }
        current.onEnter(currentView);
        current.onExit(currentView);
        container.removeView(currentView);
        // A container outside any window gets no detach event; unbinding twice is a no-op.
        currentBinding.onViewDetachedFromWindow(currentView);
        current = null;
        currentView = null;
    }
}

/*
 * Ties a Coordinator's lifecycle to a View's window attach state through a listener. attach()
 * registers the listener and then calls its attach callback at once, so the coordinator is set up
 * immediately. On attach, the listener stores the delegate, sets the attached flag, calls onAttach
 * and puts the coordinator in the view's tag, where getCoordinator() reads it. On detach, it calls
 * onUnbind, clears the flag, delegate and tag, and unregisters itself, so one listener serves a
 * single attach and detach cycle.
 */
package com.dorvevo.coordinator;

import android.view.View;

final class CoordinatorAttacher {

    //
    // CoordinatorAttacher (static)
    //

    static void attach(View view, Coordinator coordinator) {
        attach(view, coordinator, null);
    }

    static AttachStateListener attach(View view, Coordinator coordinator, BasePresenter delegate) {
        final AttachStateListener listener = new AttachStateListener(coordinator, delegate);
        view.addOnAttachStateChangeListener(listener);
        listener.onViewAttachedToWindow(view);
        return listener;
    }

    static Coordinator getCoordinator(View view) {
        // Returns null when no coordinator is currently stored under this tag key.
        return (Coordinator) view.getTag(ResourceIds.Id.coordinator);
    }

    //
    // AttachStateListener (inner)
    //

    final static class AttachStateListener implements View.OnAttachStateChangeListener {

        private final Coordinator coordinator;
        private final BasePresenter listener;
        private View attachedView;

        AttachStateListener(Coordinator coordinator, BasePresenter listener) {
            this.coordinator = coordinator;
            this.listener = listener;
        }

        @Override
        public void onViewAttachedToWindow(View view) {
            // Ignores a repeat callback for the view already held. This matters because attach()
            // calls this directly and the real window-attach event may follow for the same view.
            if (view != attachedView) {
                // One coordinator can serve only one view at a time, so a second view attaching it
                // throws.
                if (coordinator.isAttached()) {
                    throw new IllegalStateException("Coordinator " + coordinator.getClass().getSimpleName() + " is already attached to a View");

                } else {
                    coordinator.setDelegate(listener);
                    attachedView = view;
                    coordinator.setAttached(true);
                    coordinator.onAttach(attachedView);
                    // The tag is set only after onAttach returns, so getCoordinator() finds
                    // nothing for this view while onAttach runs.
                    attachedView.setTag(ResourceIds.Id.coordinator, coordinator);
                }
            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            // Detach events from any view other than the one held are ignored.
            if (view == attachedView) {
                coordinator.onUnbind(attachedView);
                coordinator.setAttached(false);
                coordinator.setDelegate(null);

                if (attachedView != null) {
                    attachedView.setTag(ResourceIds.Id.coordinator, null);
                    // Unregistering stops this listener from reattaching the coordinator when the
                    // view later returns to a window.
                    attachedView.removeOnAttachStateChangeListener(this);
                }

                attachedView = null;
            }
        }
    }
}

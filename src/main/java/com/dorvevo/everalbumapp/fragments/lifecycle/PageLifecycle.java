/*
 * Base for page lifecycle listeners, in which every callback is an empty hook a subclass may
 * override. It keeps one active flag, set by activate and cleared by deactivate.
 */
package com.dorvevo.everalbumapp.fragments.lifecycle;

import android.os.Bundle;

public abstract class PageLifecycle {

    /**
     * Starts false and is package-private, so classes in this package can read or set it directly.
     */
    boolean active = false;

    public void onCreateState(Bundle bundle) {
    }

    public void onRestoreState(Bundle bundle) {
    }

    public void onSaveState(Bundle bundle) {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onAttach() {
    }

    public void onCleanup() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void activate() {
        active = true;
    }

    public void deactivate() {
        active = false;
    }

    /**
     * Final, so subclasses cannot change how the flag is read.
     */
    public final boolean isActive() {
        return active;
    }
}

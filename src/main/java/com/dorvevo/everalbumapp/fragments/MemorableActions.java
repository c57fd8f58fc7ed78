package com.dorvevo.everalbumapp.fragments;

/**
 * Callbacks a memorable page implements. This interface enforces no call order.
 */
public interface MemorableActions {
    void onEnter();

    void onExit();

    void onPause2();

    void onDestroy2();
}

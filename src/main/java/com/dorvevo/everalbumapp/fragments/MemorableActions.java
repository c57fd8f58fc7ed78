package com.dorvevo.everalbumapp.fragments;

/**
 * Callbacks a memorable page implements. This interface enforces no call order. On the memories
 * pages onEnter shares the selection, onExit adds it to an album, onPause2 clears it and
 * onDestroy2 deletes it.
 */
public interface MemorableActions {
    void onEnter();

    void onExit();

    void onPause2();

    void onDestroy2();
}

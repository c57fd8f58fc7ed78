package com.dorvevo.everalbumapp;

/**
 * A callback with a single completion notice that carries no result or error.
 */
public interface SyncCallback {
  void onComplete();
}

/*
 * Callback that takes visibility and locked state, each as a boolean.
 */
package com.dorvevo.coordinator;

public interface VisibilityListener {

    void setVisible(boolean visible);

    void setLocked(boolean locked);
}

package com.dorvevo.docbrown.action;

/**
 * Action is a base interface for concrete objects that represent mutated
 * state.
 */
public interface Action {
}

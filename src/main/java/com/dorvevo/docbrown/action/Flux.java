package com.dorvevo.docbrown.action;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Value pair of a {@link String} representation of an {@link Action} and
 * the {@link Action} itself.
 */
public final class Flux {
    /**
     * String representation of the provided Action.
     */
    private final String type;
    /**
     * Action to be stored in the Flux.
     */
    private final Action action;

    /**
     * Constructs a Flux with the provided type and Action value pair.
     *
     * @param type   String representation of the provided Action.
     * @param action Action to be stored in the Flux.
     */
    Flux(String type, Action action) {
        // No checks here; ActionCreator.dispatch rejects a null or empty type before building one.
        this.type = type;
        this.action = action;
    }

    /**
     * Accessor for the String representation of the provided Action.
     *
     * @return Type of the variable.
     */
    @NonNull public String getType() {
        return type;
    }

    /**
     * Accessor for Action stored in the Flux.
     *
     * @return Action stored in the Flux.
     */
    @Nullable public Action getAction() {
        // Null when the Flux came from a create overload without an Action.
        return action;
    }

    /**
     * Generates a printable String representation of the Flux value pair.
     *
     * @return String representation of the Flux.
     */
    @Override public String toString() {
        return "Flux{" +
                "type='" + type + '\'' +
                ", action=" + action +
                '}';
    }
}

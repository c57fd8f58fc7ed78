/*
 * Immutable pair of a type string and an optional callback. Dispatcher rejects a null or empty
 * type before building one, and FluxStore passes it to each registered callback.
 */
package com.dorvevo.b.actions;

public final class Flux {
    private final String type;
    private final FluxCallback action;

    Flux(String type, FluxCallback action) {
        this.type = type;
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public FluxCallback getAction() {
        return action;
    }

    @Override
    public String toString() {
        return "Flux{" +
                "type='" + type + '\'' +
                ", action=" + action +
                '}';
    }
}

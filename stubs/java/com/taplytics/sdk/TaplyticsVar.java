// Stand-in for Taplytics' TaplyticsVar (not served): no dashboard is reached, so every variable
// keeps its default value.
package com.taplytics.sdk;

public class TaplyticsVar<T> {
    private final String name;
    private final T defaultValue;

    public TaplyticsVar(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public T get() {
        return defaultValue;
    }
}

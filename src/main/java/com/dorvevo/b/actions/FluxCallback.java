package com.dorvevo.b.actions;

// Marker for the action carried by a Flux alongside its type.

public interface FluxCallback { }

package com.dorvevo.flux.event;

// Marker for events posted through an EventStream.

public interface Event { }

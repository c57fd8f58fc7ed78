/*
 * fromLabel scans the labels case-sensitively and returns null when none match, including for a
 * null label. toString returns the label, so fromLabel(t.toString()) gives t back.
 */
package com.dorvevo.model;

/**
 * Memorable types, each mapped to its label.
 */
public enum MemorableType {

    PHOTO("Item"),
    VIDEO("Video"),
    FLIPBOOK("Flipbook"),
    ANY("Memorable");

    private final String label;

    private MemorableType(String label) {
        this.label = label;
    }

    public static MemorableType fromLabel(String label) {
        for (MemorableType type : MemorableType.values()) {
            if (type.label.equals(label)) {
                return type;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return label;
    }

}

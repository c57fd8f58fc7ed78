/*
 * Holds a key, a value and a label, plus an on/off state stored as an int where 1 means active.
 * All four fields take part in equals and hashCode, so changing value or state through the setters
 * changes the hash of an entry already held in a hash-based collection.
 */
package com.dorvevo.model;

public class MediaEntry {

    String key;
    String value;
    int state;
    String label;

    public MediaEntry() {
    }

    /**
     * Starts inactive: this passes false, so state becomes 0.
     */
    public MediaEntry(String key, String value, String label) {
        this(key, value, false, label);
    }

    public MediaEntry(String key, String value, boolean state, String label) {
        this.key = key;
        this.value = value;
        this.state = state ? 1 : 0;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getState() {
        return state;
    }

    public boolean isActive() {
        // Only 1 counts as active; setState can store any int, and a value such as 2 reads as
        // inactive.
        return state == 1;
    }

    public void activate() {
        this.state = 1;
    }

    public String getLabel() {
        return label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MediaEntry that = (MediaEntry) o;

        if (state != that.state) return false;
        if (key != null ? !key.equals(that.key) : that.key != null) return false;
        if (value != null ? !value.equals(that.value) : that.value != null) return false;
        return label != null ? label.equals(that.label) : that.label == null;

    }

    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        // state is already an int, so it is added directly without hashing.
        result = 31 * result + state;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }
}

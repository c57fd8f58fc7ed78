/*
 * Holds named string attributes in a SimpleArrayMap. with() and builder() both work on a copy of
 * the backing map, so the receiver is left as it was. with() returns a new instance carrying one
 * more entry, while the builder batches several puts before build() wraps the result.
 */
package com.dorvevo.coordinator;

import android.support.v4.util.SimpleArrayMap;

public final class Attributes {

    //
    // Instance
    //

    private final SimpleArrayMap<String, Object> map;

    //
    // Attributes (constructor)
    //

    public Attributes() {
        this(new SimpleArrayMap<String, Object>());
    }

    public Attributes(Attributes attributes) {
        // Copies the other instance's map, so puts on the new one do not show in the source.
        this(new SimpleArrayMap<String, Object>(attributes.map));
    }

    Attributes(SimpleArrayMap<String, Object> map) {
        this.map = map;
    }

    //
    // Attributes (public)
    //

    public String get(String name) {
        // Values only arrive as Strings through with() and put(), so this cast holds unless the
        // package constructor is handed a map with other value types.
        return (String) map.get(name);
    }

    public Attributes with(String name, String value) {
        final Attributes attrs = new Attributes(this);
        // The put lands only in the copy, and a name already present is overwritten there.
        attrs.map.put(name, value);
        return attrs;
    }

    public AttributesBuilder builder() {
        return new AttributesBuilder(this.map);
    }

    //
    // AttributesBuilder (inner)
    //

    public static class AttributesBuilder {

        //
        // Instance
        //

        private final SimpleArrayMap<String, Object> map;

        //
        // AttributesBuilder (constructor)
        //

        AttributesBuilder(SimpleArrayMap<String, Object> map) {
            // Copies the source map, so building never alters the Attributes it came from.
            this.map = new SimpleArrayMap<>(map);
        }

        //
        // AttributesBuilder (public)
        //

        public AttributesBuilder put(String name, String value) {
            this.map.put(name, value);
            return this;
        }

        public Attributes build() {
            // The result wraps this builder's own map rather than a copy, so put() calls made
            // after build() also show in the built instance.
            return new Attributes(map);
        }
    }
}

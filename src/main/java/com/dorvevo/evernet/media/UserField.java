/*
 * Columns id and user_id; the model name is a fixed string that matches none of the other field
 * enums here.
 */
package com.dorvevo.evernet.media;

public enum UserField implements BatchField {
    id, user_id;

    @Override
    public String getModelName() {
        return "doesnt matter";
    }
}

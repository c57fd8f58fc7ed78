/*
 * Makes Gson drop every field annotated with DontSend, while never skipping a whole class.
 */
package com.dorvevo.everalbumapp;

import com.dorvevo.evermodels.DontSend;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class ModelUploadExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getAnnotation(DontSend.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}

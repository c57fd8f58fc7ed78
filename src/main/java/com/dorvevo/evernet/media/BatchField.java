/*
 * Implemented by per-model field enums; getModelName names the model whose columns the constants
 * describe.
 */
package com.dorvevo.evernet.media;

public interface BatchField {

    public String getModelName();

}

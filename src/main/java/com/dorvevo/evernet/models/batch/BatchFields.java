package com.dorvevo.evernet.models.batch;

/**
 * Implementations are enums whose constant names are sent as wire field names.
 */
interface BatchFields {
    /**
     * The returned name doesn't always match the name of the enum class.
     *
     * @return the name of the model to query
     */
    String getModelName();
}

package com.dorvevo.evernet.models.batch;

public enum UserBatchFields implements BatchFields {
    id, first_name, last_name;

    @Override
    public final String getModelName() {
        return "User";
    }
}

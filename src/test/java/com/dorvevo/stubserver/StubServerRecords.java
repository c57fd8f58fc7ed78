package com.dorvevo.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** For tests outside this package: the records the stub server keeps for a model. */
public final class StubServerRecords {
    private StubServerRecords() {
    }

    public static List<JsonObject> of(StubApiServer server, String model) {
        return new ArrayList<>(server.table(model).values());
    }
}

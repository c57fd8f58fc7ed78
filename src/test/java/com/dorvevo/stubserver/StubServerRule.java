package com.dorvevo.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;

/**
 * Starts the stub API server for a test class and points every host of the app at it; stops it and
 * clears the setting afterwards.
 */
public final class StubServerRule extends ExternalResource {
    private StubApiServer server;

    @Override
    protected void before() throws Throwable {
        server = StubApiServer.start(0);
        System.setProperty(HostSetting.PROPERTY, server.getUrl());
    }

    @Override
    protected void after() {
        System.clearProperty(HostSetting.PROPERTY);
        server.stop();
    }

    public String getUrl() {
        return server.getUrl();
    }

    public String mailedToken(String email) {
        return server.mailedToken(email);
    }

    /** The records the server keeps for a model. */
    public List<JsonObject> records(String model) {
        return new ArrayList<>(server.table(model).values());
    }
}

package com.dorvevo.everalbumapp.testing;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ActivityController;

/**
 * The screens a test opens, ended after it, so they leave the app's event bus and the permission
 * screen its busy flag.
 */
public final class Screens extends ExternalResource {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public <T extends Activity> T open(ActivityController<T> screen) {
        opened.add(screen);
        return screen.setup().get();
    }

    @Override
    protected void after() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }
}

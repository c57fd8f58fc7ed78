/*
 * Builds RxJava functions that use Gson to read a MediaEntry's label as JSON into an object of a
 * requested class. The constructor injects the gson field through a component built on the
 * application's app component, so DorvevoApp.getInstance must already be available when a
 * converter is created.
 */
package com.dorvevo.everalbumapp.explore;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.model.MediaEntry;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import rx.functions.Func1;

public class SnapshotConverter {
    Gson gson;

    public SnapshotConverter() {
        InjectionComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);
    }

    public <T> Func1<MediaEntry, T> parseSnapshot(final Class<T> type) {
        return new Func1<MediaEntry, T>() {
            @Override
            public T call(MediaEntry me) {
                // A null entry, a null label and malformed JSON all yield null; only the malformed
                // case is logged.
                if (me != null && me.getLabel() != null) {
                    try {
                        return gson.fromJson(me.getLabel(), type);
                    } catch (JsonSyntaxException e) {
                        timber.log.Timber.e(e, "Failed to convert snapshot");
                        return null;
                    }
                }

                return null;
            }
        };
    }

    public Func1<MediaEntry, Boolean> hasSnapshot() {
        return new Func1<MediaEntry, Boolean>() {
            @Override
            public Boolean call(MediaEntry me) {
                // Returns true for any non-null entry, even one whose label is null, so
                // parseSnapshot can still return null after this filter passes.
                return me != null;
            }
        };
    }
}

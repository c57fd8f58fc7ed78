/*
 * Wraps a list of ImportState entries in a Subscriber event for updating cached import sources.
 * The list reference is stored as given.
 */
package com.dorvevo.everalbumapp.stores.events.user;

import com.dorvevo.flux.event.Subscriber;
import com.dorvevo.model.ImportState;

import java.util.List;

public class UpdateCachedImportSourcesEvent implements Subscriber {
    private final List<ImportState> importSources;

    public UpdateCachedImportSourcesEvent(List<ImportState> importSources) {
        this.importSources = importSources;
    }
}

package com.dorvevo.everstore.resolvers.provider;

import com.dorvevo.model.Memorable;

/**
 * The delete resolver of the memorables content provider mapping; it only fixes the type
 * parameter to Memorable, like storio.StoryGetResolver does for stories.
 */
public class MemorableProviderDeleteResolver extends com.pushtorefresh.storio.contentresolver.operations.delete.DefaultDeleteResolver<Memorable> {
}

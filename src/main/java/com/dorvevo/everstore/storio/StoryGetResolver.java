/*
 * Adds nothing to StorIO's DefaultDeleteResolver for Story; all of its behaviour is inherited.
 */
package com.dorvevo.everstore.storio;

import com.dorvevo.model.Story;

public class StoryGetResolver extends com.pushtorefresh.storio.contentresolver.operations.delete.DefaultDeleteResolver<Story> {
}

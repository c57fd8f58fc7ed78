/*
 * Empty marker type implementing Subscriber; it carries no data at all.
 */
package com.dorvevo.everalbumapp.settings.debug.events;

import com.dorvevo.flux.event.Subscriber;

public class NavigateToUploadSyncEvent implements Subscriber {
}

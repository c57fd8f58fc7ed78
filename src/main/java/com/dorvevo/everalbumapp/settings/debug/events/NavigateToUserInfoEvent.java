/*
 * Implements Subscriber with an empty body, so instances hold no state.
 */
package com.dorvevo.everalbumapp.settings.debug.events;

import com.dorvevo.flux.event.Subscriber;

public class NavigateToUserInfoEvent implements Subscriber {
}

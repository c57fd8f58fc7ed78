/*
 * A flux Event that carries one authentication token string.
 */
package com.dorvevo.everalbumapp.stores.events

import com.dorvevo.flux.event.Event

class AuthTokenEvent(val authToken: String) : Event

/*
 * Result event for a profile call: stores a ProfileResponse and a list of strings along with the
 * error, and passes only the error to the base class.
 */
package com.dorvevo.everalbumapp.stores.events.network.profile;

import com.dorvevo.c.profile.ProfileResponse;
import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.evernet.errors.EvernetError;

import java.util.List;

public class ProfileResultEvent extends NetworkResultEvent {

    private final ProfileResponse profile;
    private final List<String> values;

    public ProfileResultEvent(ProfileResponse profile, List<String> values, EvernetError error) {
        super(error);

        this.profile = profile;
        this.values = values;
    }


}

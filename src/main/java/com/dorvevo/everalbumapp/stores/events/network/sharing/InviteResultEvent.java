package com.dorvevo.everalbumapp.stores.events.network.sharing;

import com.dorvevo.c.profile.ProfileResponse;
import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.evernet.errors.EvernetError;

import java.util.List;

/**
 * Network result of a referral invite: the profile returned and the invited emails, or the error.
 */
public class InviteResultEvent extends NetworkResultEvent {
    private final ProfileResponse response;
    private final List<String> emails;

    public InviteResultEvent(ProfileResponse response, List<String> emails, EvernetError error) {
        super(error);
        this.response = response;
        this.emails = emails;
    }

    public ProfileResponse getResponse() {
        return response;
    }

    public List<String> getEmails() {
        return emails;
    }
}

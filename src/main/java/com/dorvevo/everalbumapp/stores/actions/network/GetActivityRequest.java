/*
 * Request for a user's activity: carries one user id under the fixed endpoint key "get_activity".
 */
package com.dorvevo.everalbumapp.stores.actions.network;

public class GetActivityRequest extends ApiRequest {

    private final long userId;

    public GetActivityRequest(long userId) {
        super("get_activity");
        this.userId = userId;
    }

    public long getUserId() {
        return this.userId;
    }
}

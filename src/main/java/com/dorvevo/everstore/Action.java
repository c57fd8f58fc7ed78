/*
 * Carries one request to the store. It holds an ActionType plus whichever of data, a StorIO Query,
 * a RawQuery, a target Class or a SyncResult that request needs. Each constructor fills only its
 * own fields and leaves the rest null, so code reading an Action must check the type before
 * trusting a field.
 */
package com.dorvevo.everstore;

import android.support.annotation.Nullable;

import com.pushtorefresh.storio.sqlite.queries.Query;
import com.pushtorefresh.storio.sqlite.queries.RawQuery;

/**
 * An action to be performed on the store.
 * @param <T> the type of data
 */
public class Action<T> {

    /**
     * Full form that three of the other constructors delegate to. It never sets rawQuery or
     * syncResult.
     */
    public Action(ActionType actionType, Class typeParameterClass, T data, Query query) {
        this.actionType = actionType;
        this.typeParameterClass = typeParameterClass;
        this.data = data;
        this.query = query;
    }

    public Action(ActionType actionType, @Nullable Query query) {
        this(actionType, null, null, query);
    }

    /**
     * The query comes before the class here, the reverse of the full constructor's order.
     */
    public Action(ActionType actionType, Query query, Class typeParameterClass) {
        this(actionType, typeParameterClass, null, query);
    }

    public Action(ActionType actionType, T data) {
        this(actionType, null, data, null);
    }

    /**
     * Sync actions carry only their result; data, query, rawQuery and typeParameterClass stay
     * null.
     */
    public Action(ActionType actionType, SyncResult<T> syncResult) {
        this.actionType = actionType;
        this.syncResult = syncResult;
    }

    /**
     * Raw-query form. It sets rawQuery and the class and leaves query, data and syncResult null.
     */
    public Action(ActionType actionType, RawQuery albumsWithMemorableAssetQuery, Class typeParameterClass) {
        this.actionType = actionType;
        this.rawQuery = albumsWithMemorableAssetQuery;
        this.typeParameterClass = typeParameterClass;
    }

    public ActionType actionType;
    public T data;
    public Query query;
    public RawQuery rawQuery;
    /**
     * Raw Class with no generic bound, so any class can be passed without a compile-time check.
     */
    public Class typeParameterClass;
    public SyncResult<T> syncResult;
}

/*
 * Immutable action that carries a before and an after Date for a feed request. Both are stored as
 * the same objects passed in, with no null check or ordering check between them.
 */
package com.dorvevo.everalbumapp.stores.actions.sync;

import com.dorvevo.docbrown.action.Action;

import java.util.Date;

public class GetFeedCallAction implements Action {
    private final Date beforeDate;
    private final Date afterDate;

    public GetFeedCallAction(Date beforeDate, Date afterDate) {
        this.beforeDate = beforeDate;
        this.afterDate = afterDate;
    }

    public Date getBeforeDate() {
        return beforeDate;
    }

    public Date getAfterDate() {
        return afterDate;
    }
}

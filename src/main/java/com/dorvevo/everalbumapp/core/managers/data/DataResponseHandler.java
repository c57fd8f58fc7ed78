/*
 * Base handler for remote data responses: it keeps the data manager and an optional callback, and
 * on finish tells the callback, clears the manager's synchronous-fetch flag and asks the manager
 * to start its next fetch.
 */
package com.dorvevo.everalbumapp.core.managers.data;

import com.dorvevo.everalbumapp.core.client.DorvevoResponseHandler;
import com.dorvevo.everalbumapp.core.managers.RemoteDataManager;

public class DataResponseHandler extends DorvevoResponseHandler {
    public RemoteDataManager dm;
    /**
     * Null until setCallback is called; onFinish then skips it and passes true whenever it is set.
     */
    public RemoteDataManager.Callback callback;

    public DataResponseHandler(RemoteDataManager dm) {
        super();
        this.dm = dm;
        callback = null;
    }

    public void setCallback(RemoteDataManager.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFinish() {
        if (callback != null) {
            callback.finished(true);
        }
        dm.processingSynchronousFetch = false;
        dm.nextFetch();
    }
}

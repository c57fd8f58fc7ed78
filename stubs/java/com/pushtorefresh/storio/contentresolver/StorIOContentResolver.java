// Stand-in for StorIO's content-resolver module, which no registry serves: typed gets and puts
// through a ContentResolver, with only the members that this project calls.
package com.pushtorefresh.storio.contentresolver;

import android.content.ContentResolver;

import com.pushtorefresh.storio.contentresolver.operations.get.PreparedGet;
import com.pushtorefresh.storio.contentresolver.operations.put.PreparedPut;

public abstract class StorIOContentResolver {

    public PreparedGet.Builder get() {
        return new PreparedGet.Builder(this);
    }

    public PreparedPut.Builder put() {
        return new PreparedPut.Builder(this);
    }

    public abstract LowLevel lowLevel();

    /** The mapping registered for the type, or null. */
    public abstract <T> ContentResolverTypeMapping<T> typeMapping(Class<T> type);

    public interface LowLevel {
        ContentResolver contentResolver();
    }
}

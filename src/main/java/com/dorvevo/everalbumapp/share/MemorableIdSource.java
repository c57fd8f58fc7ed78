/*
 * Contract for receiving an array of memorable ids and reporting a count.
 */
package com.dorvevo.everalbumapp.share;

public interface MemorableIdSource {
    void setIds(long[] memorableIds);
    int getCount();
}

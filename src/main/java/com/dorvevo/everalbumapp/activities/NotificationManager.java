/*
 * Keeps a running count of new notifications, which add raises by one, get reads and reset sets
 * back to zero. UserNotification increments it and reads it for the badge number.
 */
package com.dorvevo.everalbumapp.activities;

import com.dorvevo.everalbumapp.core.Dorvevo;

public class NotificationManager
{
    public Dorvevo dorvevo;

    private int mNewCount;

    public NotificationManager(Dorvevo e)
    {
        this.dorvevo = e;
    }

    public void add()
    {
        mNewCount++;
    }

    public int get()
    {
        return mNewCount;
    }

    public void reset()
    {
        mNewCount = 0;
    }
}

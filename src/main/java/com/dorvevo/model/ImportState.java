/*
 * Holds an id, a source, a lastImportedAt date, a count and a status string for one import record.
 * Gson fills it by the @SerializedName keys. After construction, only lastImportedAt and status
 * can be changed, through their setters.
 */
package com.dorvevo.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ImportState
{
    //region fields

    @SerializedName("id")
    private int id;

    @SerializedName("source")
    private String source;

    @SerializedName("last_imported_at")
    private Date lastImportedAt;

    @SerializedName("count")
    private int count;

    @SerializedName("status")
    private String status;

    //endregion

    //region getters / setters

    public int getId()
    {
        return id;
    }

    public String getSource()
    {
        return source;
    }

    public Date getLastImportedAt()
    {
        return lastImportedAt;
    }

    public void setLastImportedAt(Date lastImportedAt)
    {
        this.lastImportedAt = lastImportedAt;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    //endregion

    //region constructor

    public ImportState(int id, String source, Date lastImportedAt, int count, String status)
    {
        this.id = id;
        this.source = source;
        this.lastImportedAt = lastImportedAt;
        this.count = count;
        this.status = status;
    }

    //endregion

    //region equals and hashcode

    @Override
    public boolean equals( final Object o )
    {
        if ( this == o )
        {
            return true;
        }

        if ( o == null || getClass() != o.getClass() )
        {
            return false;
        }

        final ImportState that = ( ImportState ) o;

        // Equality uses id, count, source and status. lastImportedAt is left out, so two states
        // that differ only in that date are equal.
        if ( id != that.id )
        {
            return false;
        }

        if ( count != that.count )
        {
            return false;
        }

        // Null-safe: two null sources match, but a null and a non-null source do not.
        if ( source != null ? !source.equals( that.source ) : that.source != null )
        {
            return false;
        }

        return !( status != null ? !status.equals( that.status ) : that.status != null );

    }

    /**
     * Mixes the same four fields as equals with a multiplier of 31. For example, id 1, count 2 and
     * a null source and status give ((1*31+0)*31+2)*31+0 = 29853. setStatus changes this value, so
     * do not change status while the object is a hash key.
     */
    @Override
    public int hashCode()
    {
        int result = id;
        result = 31 * result + ( source != null ? source.hashCode() : 0 );
        result = 31 * result + count;
        result = 31 * result + ( status != null ? status.hashCode() : 0 );
        return result;
    }

    //endregion
}

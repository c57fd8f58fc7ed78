/*
 * Holds one row of the ACTIVITY table as plain fields that ActivityDao fills from a cursor and
 * binds back into SQL statements. ActivityDao.attachEntity passes its session in through
 * __setDaoSession, which also picks up the DAO that delete, update and refresh forward to. An
 * entity built with new and never loaded or inserted through a DAO stays detached.
 */
package com.dorvevo.everalbumapp.db;

import de.greenrobot.dao.DaoException;

/**
 * Row entity for a news activity (its user, album, share, item and metadata kept as JSON text). Relation getters and delete, update and refresh need a session attached
 * through __setDaoSession; without one they throw DaoException.
 */
public class Activity {

    /**
     * Local row key stored in the _id column. It is null until an insert, when
     * ActivityDao.updateKeyAfterInsert sets it to the SQLite row id.
     */
    private Long id;
    /**
     * Primitive, so it defaults to 0. Its column is NOT NULL and has its own index.
     */
    private long activityId;
    private String activityType;
    private String trackableType;
    private String shareableType;
    /**
     * This and the other String fields may be null, which ActivityDao leaves unbound so the column
     * is stored as SQL NULL.
     */
    private String userStringed;
    private String albumStringed;
    private String shareStringed;
    private String itemStringed;
    private String metadataStringed;
    /**
     * Stored as INTEGER 1 or 0 and read back as true for any nonzero value.
     */
    private boolean viewed;
    /**
     * Stored as milliseconds from Date.getTime. A null date stays NULL in the row.
     */
    private java.util.Date createdAt;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ActivityDao myDao;

    public Activity() {
    }

    public Activity(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the column order that ActivityDao.readEntity reads them in, so a new column
     * must be added to both in the same place.
     */
    public Activity(Long id, long activityId, String activityType, String trackableType, String shareableType, String userStringed, String albumStringed, String shareStringed, String itemStringed, String metadataStringed, boolean viewed, java.util.Date createdAt) {
        this.id = id;
        this.activityId = activityId;
        this.activityType = activityType;
        this.trackableType = trackableType;
        this.shareableType = shareableType;
        this.userStringed = userStringed;
        this.albumStringed = albumStringed;
        this.shareStringed = shareStringed;
        this.itemStringed = itemStringed;
        this.metadataStringed = metadataStringed;
        this.viewed = viewed;
        this.createdAt = createdAt;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and delete, update and refresh then
        // throw.
        myDao = daoSession != null ? daoSession.getActivityDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getTrackableType() {
        return trackableType;
    }

    public void setTrackableType(String trackableType) {
        this.trackableType = trackableType;
    }

    public String getShareableType() {
        return shareableType;
    }

    public void setShareableType(String shareableType) {
        this.shareableType = shareableType;
    }

    public String getUserStringed() {
        return userStringed;
    }

    public void setUserStringed(String userStringed) {
        this.userStringed = userStringed;
    }

    public String getAlbumStringed() {
        return albumStringed;
    }

    public void setAlbumStringed(String albumStringed) {
        this.albumStringed = albumStringed;
    }

    public String getShareStringed() {
        return shareStringed;
    }

    public void setShareStringed(String shareStringed) {
        this.shareStringed = shareStringed;
    }

    public String getItemStringed() {
        return itemStringed;
    }

    public void setItemStringed(String itemStringed) {
        this.itemStringed = itemStringed;
    }

    public String getMetadataStringed() {
        return metadataStringed;
    }

    public void setMetadataStringed(String metadataStringed) {
        this.metadataStringed = metadataStringed;
    }

    /**
     * Named getViewed rather than isViewed, and ActivityDao.bindValues calls it by that name.
     */
    public boolean getViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public java.util.Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(java.util.Date createdAt) {
        this.createdAt = createdAt;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Deletes by the key from ActivityDao.getKey, which is the id field.
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Rewrites every column of the row whose _id equals id.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites every field with the values currently stored in the row.
        myDao.refresh(this);
    }

}

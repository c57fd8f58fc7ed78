/*
 * Links two Memorable records: flipbookId and memorableId are both resolved through the Memorable
 * DAO, each lazily loaded and cached alongside the key it was loaded for. Setting a related object
 * writes its id into the matching key field, so the key and cache stay paired. Relation lookups
 * and the delete, update and refresh shortcuts only work after __setDaoSession has attached a
 * session; otherwise they throw DaoException.
 */
package com.dorvevo.everalbumapp.db;

import de.greenrobot.dao.DaoException;

public class FlipbookMemorable {

    private Long flipbookId;
    private Long memorableId;
    private Long id;
    private long flipbookMemorableId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FlipbookMemorableDao myDao;

    private Memorable flipbook;
    /**
     * Holds the flipbookId the cached flipbook was loaded for; null means nothing is cached yet,
     * so the next getFlipbook queries.
     */
    private Long flipbook__resolvedKey;

    private Memorable memorable;
    private Long memorable__resolvedKey;

    public FlipbookMemorable() {
    }

    public FlipbookMemorable(Long id) {
        this.id = id;
    }

    public FlipbookMemorable(Long flipbookId, Long memorableId, Long id, long flipbookMemorableId) {
        this.flipbookId = flipbookId;
        this.memorableId = memorableId;
        this.id = id;
        this.flipbookMemorableId = flipbookMemorableId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFlipbookMemorableDao() : null;
    }

    public Long getFlipbookId() {
        return flipbookId;
    }

    public void setFlipbookId(Long flipbookId) {
        this.flipbookId = flipbookId;
    }

    public Long getMemorableId() {
        return memorableId;
    }

    public void setMemorableId(Long memorableId) {
        this.memorableId = memorableId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getFlipbookMemorableId() {
        return flipbookMemorableId;
    }

    public void setFlipbookMemorableId(long flipbookMemorableId) {
        this.flipbookMemorableId = flipbookMemorableId;
    }

    /** To-one relationship, resolved on first access. */
    public Memorable getFlipbook() {
        Long __key = this.flipbookId;
        // Reload happens when nothing is cached or the id has changed since: with a cached key of
        // 5, setFlipbookId(7) makes the next call load id 7. A null flipbookId leaves the cached
        // key null, so every call re-runs the load.
        if (flipbook__resolvedKey == null || !flipbook__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MemorableDao targetDao = daoSession.getMemorableDao();
            Memorable flipbookNew = targetDao.load(__key);
            // The query runs outside the lock; only the object and its key are written together,
            // matching setFlipbook's synchronized block.
            synchronized (this) {
                flipbook = flipbookNew;
            	flipbook__resolvedKey = __key;
            }
        }
        return flipbook;
    }

    public void setFlipbook(Memorable flipbook) {
        synchronized (this) {
            this.flipbook = flipbook;
            // The id comes from the given object, so no query is needed; passing null sets both
            // the id and the cached key to null.
            flipbookId = flipbook == null ? null : flipbook.getId();
            flipbook__resolvedKey = flipbookId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Memorable getMemorable() {
        Long __key = this.memorableId;
        // Same check as getFlipbook, but keyed on memorableId and memorable__resolvedKey; both
        // relations use the Memorable DAO.
        if (memorable__resolvedKey == null || !memorable__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MemorableDao targetDao = daoSession.getMemorableDao();
            Memorable memorableNew = targetDao.load(__key);
            synchronized (this) {
                memorable = memorableNew;
            	memorable__resolvedKey = __key;
            }
        }
        return memorable;
    }

    public void setMemorable(Memorable memorable) {
        synchronized (this) {
            this.memorable = memorable;
            memorableId = memorable == null ? null : memorable.getId();
            memorable__resolvedKey = memorableId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built with one of the constructors
        // must be attached first.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}

package com.dorvevo.everalbumapp.db;

import de.greenrobot.dao.DaoException;

/**
 * Row entity for a memorable placed in an album. Relation getters and delete, update and refresh need a session attached
 * through __setDaoSession; without one they throw DaoException.
 */
public class AlbumMemorable {

    private Long id;
    private long albumMemorableId;
    private Long albumId;
    private Long memorableId;
    private java.util.Date position;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AlbumMemorableDao myDao;

    private Album album;
    private Long album__resolvedKey;

    private Memorable memorable;
    private Long memorable__resolvedKey;

    public AlbumMemorable() {
    }

    public AlbumMemorable(Long id) {
        this.id = id;
    }

    public AlbumMemorable(Long id, long albumMemorableId, Long albumId, Long memorableId, java.util.Date position) {
        this.id = id;
        this.albumMemorableId = albumMemorableId;
        this.albumId = albumId;
        this.memorableId = memorableId;
        this.position = position;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAlbumMemorableDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getAlbumMemorableId() {
        return albumMemorableId;
    }

    public void setAlbumMemorableId(long albumMemorableId) {
        this.albumMemorableId = albumMemorableId;
    }

    public Long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public Long getMemorableId() {
        return memorableId;
    }

    public void setMemorableId(Long memorableId) {
        this.memorableId = memorableId;
    }

    public java.util.Date getPosition() {
        return position;
    }

    public void setPosition(java.util.Date position) {
        this.position = position;
    }

    /** To-one relationship, resolved on first access. */
    public Album getAlbum() {
        Long __key = this.albumId;
        if (album__resolvedKey == null || !album__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AlbumDao targetDao = daoSession.getAlbumDao();
            Album albumNew = targetDao.load(__key);
            synchronized (this) {
                album = albumNew;
                album__resolvedKey = __key;
            }
        }
        return album;
    }

    public void setAlbum(Album album) {
        synchronized (this) {
            this.album = album;
            albumId = album == null ? null : album.getId();
            album__resolvedKey = albumId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Memorable getMemorable() {
        Long __key = this.memorableId;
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

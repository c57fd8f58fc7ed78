package com.dorvevo.everalbumapp.db;

import de.greenrobot.dao.DaoException;

/**
 * Row entity for a favorite of a memorable by a user. Relation getters and delete, update and refresh need a session attached
 * through __setDaoSession; without one they throw DaoException.
 */
public class Favorite {

    private Long id;
    private long favoriteId;
    private Long userId;
    private Long memorableId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FavoriteDao myDao;

    private User user;
    private Long user__resolvedKey;

    private Memorable memorable;
    private Long memorable__resolvedKey;

    public Favorite() {
    }

    public Favorite(Long id) {
        this.id = id;
    }

    public Favorite(Long id, long favoriteId, Long userId, Long memorableId) {
        this.id = id;
        this.favoriteId = favoriteId;
        this.userId = userId;
        this.memorableId = memorableId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFavoriteDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(long favoriteId) {
        this.favoriteId = favoriteId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getMemorableId() {
        return memorableId;
    }

    public void setMemorableId(Long memorableId) {
        this.memorableId = memorableId;
    }

    /** To-one relationship, resolved on first access. */
    public User getUser() {
        Long __key = this.userId;
        if (user__resolvedKey == null || !user__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            User userNew = targetDao.load(__key);
            synchronized (this) {
                user = userNew;
                user__resolvedKey = __key;
            }
        }
        return user;
    }

    public void setUser(User user) {
        synchronized (this) {
            this.user = user;
            userId = user == null ? null : user.getId();
            user__resolvedKey = userId;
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

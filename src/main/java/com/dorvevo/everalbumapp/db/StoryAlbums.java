package com.dorvevo.everalbumapp.db;

import de.greenrobot.dao.DaoException;

/**
 * Row entity for an album shown in a story. Relation getters and delete, update and refresh need a session attached
 * through __setDaoSession; without one they throw DaoException.
 */
public class StoryAlbums {

    private Long id;
    private Long storyId;
    private Long albumId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StoryAlbumsDao myDao;

    private Story story;
    private Long story__resolvedKey;

    private Album album;
    private Long album__resolvedKey;

    public StoryAlbums() {
    }

    public StoryAlbums(Long id) {
        this.id = id;
    }

    public StoryAlbums(Long id, Long storyId, Long albumId) {
        this.id = id;
        this.storyId = storyId;
        this.albumId = albumId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getStoryAlbumsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStoryId() {
        return storyId;
    }

    public void setStoryId(Long storyId) {
        this.storyId = storyId;
    }

    public Long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    /** To-one relationship, resolved on first access. */
    public Story getStory() {
        Long __key = this.storyId;
        if (story__resolvedKey == null || !story__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StoryDao targetDao = daoSession.getStoryDao();
            Story storyNew = targetDao.load(__key);
            synchronized (this) {
                story = storyNew;
                story__resolvedKey = __key;
            }
        }
        return story;
    }

    public void setStory(Story story) {
        synchronized (this) {
            this.story = story;
            storyId = story == null ? null : story.getId();
            story__resolvedKey = storyId;
        }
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

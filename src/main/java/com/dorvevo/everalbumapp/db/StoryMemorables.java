/*
 * A greenDAO entity row linking one Story to one Memorable, with a Date kept as its position. A
 * DaoSession handed in through __setDaoSession supplies both this entity's own DAO, used by
 * delete, update and refresh, and the target DAOs that the two to-one getters load from lazily.
 * Each relation caches the loaded object next to the key it was loaded for, so a getter goes back
 * to the database only after its foreign key changes. Every DAO-backed method throws DaoException
 * while no session is set.
 */
package com.dorvevo.everalbumapp.db;

import de.greenrobot.dao.DaoException;

public class StoryMemorables {

    private Long id;
    /**
     * Foreign keys read by getStory and getMemorable; changing one through its plain setter makes
     * the cached object stale, so the next getter call reloads it.
     */
    private Long storyId;
    private Long memorableId;
    private java.util.Date position;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StoryMemorablesDao myDao;

    private Story story;
    /**
     * Key that story was last loaded or set for; getStory compares it with storyId to decide
     * whether the cache still holds.
     */
    private Long story__resolvedKey;

    private Memorable memorable;
    private Long memorable__resolvedKey;


    public StoryMemorables() {
    }

    public StoryMemorables(Long id) {
        this.id = id;
    }

    public StoryMemorables(Long id, Long storyId, Long memorableId, java.util.Date position) {
        this.id = id;
        this.storyId = storyId;
        this.memorableId = memorableId;
        this.position = position;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh throw afterwards.
        myDao = daoSession != null ? daoSession.getStoryMemorablesDao() : null;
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
    public Story getStory() {
        Long __key = this.storyId;
        // Reloads when nothing is cached yet or storyId changed since the last load; with a null
        // storyId the resolved key stays null, so every call goes back to the DAO.
        if (story__resolvedKey == null || !story__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }    
            StoryDao targetDao = daoSession.getStoryDao();
            Story storyNew = targetDao.load(__key);
            // Only the swap of object and key is locked, so the pair is written together; the load
            // itself runs outside the lock.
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
            // Taking the id from the story keeps storyId and the cache in step, so a following
            // getStory returns this object without a load; a story with no id yet leaves storyId
            // null.
            storyId = story == null ? null : story.getId();
            story__resolvedKey = storyId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Memorable getMemorable() {
        Long __key = this.memorableId;
        // Same cache check as getStory, made against memorableId.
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
        // myDao is set only when __setDaoSession gets a non-null session, so an entity built with
        // a constructor fails here until then.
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

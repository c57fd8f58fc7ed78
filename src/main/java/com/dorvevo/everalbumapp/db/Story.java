/*
 * Holds one story row as plain fields, plus lazily loaded relations: an actor User found by
 * actorId, and StoryMemorables and StoryAlbums lists found by this story's id. The DaoSession
 * passed to __setDaoSession is used directly by the relation getters and supplies myDao for the
 * delete, update and refresh shortcuts. Without a session, each shortcut throws DaoException, and
 * so does a getter that needs to load. Loaded relations are cached in fields: the actor cache is
 * checked against actorId on every access, while each list stays until its reset method clears it.
 */
package com.dorvevo.everalbumapp.db;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class Story {

    /**
     * This is the primary key; both to-many getters query by this value.
     */
    private Long id;
    private String storyId;
    private Long actionableId;
    private String actionableType;
    private String contentActionLabel;
    private String contentActionType;
    private String contentBodyLabel;
    private String contentDataCount;
    private String contentDataType;
    private String contentLayoutType;
    private java.util.Date createdAt;
    private String iconType;
    private String storyResponse;
    private String storyType;
    private String tintColor;
    private String title;
    private Boolean hasDisplayableContent;
    /**
     * Holds the foreign key to the actor User: getActor loads by this value, and setActor keeps it
     * in step with the object.
     */
    private Long actorId;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient StoryDao myDao;

    /**
     * Caches the last loaded actor; it is valid only while actor__resolvedKey equals actorId.
     */
    private User actor;
    /**
     * Records the actorId the cached actor was loaded for. getActor compares it with actorId on
     * each call and loads again when it is null or differs.
     */
    private Long actor__resolvedKey;

    /**
     * Caches the to-many results; null means not loaded yet, or cleared by a reset.
     */
    private List<StoryMemorables> memorables;
    private List<StoryAlbums> albums;

    public Story() {
    }

    public Story(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the field order. The relation caches and the session stay empty until
     * __setDaoSession is called and the getters run.
     */
    public Story(Long id, String storyId, Long actionableId, String actionableType, String contentActionLabel, String contentActionType, String contentBodyLabel, String contentDataCount, String contentDataType, String contentLayoutType, java.util.Date createdAt, String iconType, String storyResponse, String storyType, String tintColor, String title, Boolean hasDisplayableContent, Long actorId) {
        this.id = id;
        this.storyId = storyId;
        this.actionableId = actionableId;
        this.actionableType = actionableType;
        this.contentActionLabel = contentActionLabel;
        this.contentActionType = contentActionType;
        this.contentBodyLabel = contentBodyLabel;
        this.contentDataCount = contentDataCount;
        this.contentDataType = contentDataType;
        this.contentLayoutType = contentLayoutType;
        this.createdAt = createdAt;
        this.iconType = iconType;
        this.storyResponse = storyResponse;
        this.storyType = storyType;
        this.tintColor = tintColor;
        this.title = title;
        this.hasDisplayableContent = hasDisplayableContent;
        this.actorId = actorId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null as well, so delete, update and
        // refresh then throw.
        myDao = daoSession != null ? daoSession.getStoryDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public Long getActionableId() {
        return actionableId;
    }

    public void setActionableId(Long actionableId) {
        this.actionableId = actionableId;
    }

    public String getActionableType() {
        return actionableType;
    }

    public void setActionableType(String actionableType) {
        this.actionableType = actionableType;
    }

    public String getContentActionLabel() {
        return contentActionLabel;
    }

    public void setContentActionLabel(String contentActionLabel) {
        this.contentActionLabel = contentActionLabel;
    }

    public String getContentActionType() {
        return contentActionType;
    }

    public void setContentActionType(String contentActionType) {
        this.contentActionType = contentActionType;
    }

    public String getContentBodyLabel() {
        return contentBodyLabel;
    }

    public void setContentBodyLabel(String contentBodyLabel) {
        this.contentBodyLabel = contentBodyLabel;
    }

    public String getContentDataCount() {
        return contentDataCount;
    }

    public void setContentDataCount(String contentDataCount) {
        this.contentDataCount = contentDataCount;
    }

    public String getContentDataType() {
        return contentDataType;
    }

    public void setContentDataType(String contentDataType) {
        this.contentDataType = contentDataType;
    }

    public String getContentLayoutType() {
        return contentLayoutType;
    }

    public void setContentLayoutType(String contentLayoutType) {
        this.contentLayoutType = contentLayoutType;
    }

    public java.util.Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(java.util.Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public String getStoryResponse() {
        return storyResponse;
    }

    public void setStoryResponse(String storyResponse) {
        this.storyResponse = storyResponse;
    }

    public String getStoryType() {
        return storyType;
    }

    public void setStoryType(String storyType) {
        this.storyType = storyType;
    }

    public String getTintColor() {
        return tintColor;
    }

    public void setTintColor(String tintColor) {
        this.tintColor = tintColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getHasDisplayableContent() {
        return hasDisplayableContent;
    }

    public void setHasDisplayableContent(Boolean hasDisplayableContent) {
        this.hasDisplayableContent = hasDisplayableContent;
    }

    public Long getActorId() {
        return actorId;
    }

    public void setActorId(Long actorId) {
        this.actorId = actorId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public User getActor() {
        Long __key = this.actorId;
        // For example, if the actor was resolved for key 7 and then setActorId(8) runs, 7 differs
        // from 8, so the User with key 8 is loaded on the next call. Setting actorId alone leaves
        // the stale actor in place until then.
        if (actor__resolvedKey == null || !actor__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            // The load runs outside the lock; only storing the result together with its key is
            // synchronized, so those two fields are always updated as a pair.
            User actorNew = targetDao.load(__key);
            synchronized (this) {
                actor = actorNew;
                actor__resolvedKey = __key;
            }
        }
        return actor;
    }

    public void setActor(User actor) {
        synchronized (this) {
            this.actor = actor;
            // Taking the key from the given User and marking it as resolved means the next
            // getActor returns this same object without a query. A null User clears actorId.
            actorId = actor == null ? null : actor.getId();
            actor__resolvedKey = actorId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<StoryMemorables> getMemorables() {
        if (memorables == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StoryMemorablesDao targetDao = daoSession.getStoryMemorablesDao();
            // Queries by this story's id; a story with no id passes null.
            List<StoryMemorables> memorablesNew = targetDao._queryStory_Memorables(id);
            synchronized (this) {
                // The second check runs under the lock, so a list already stored by another thread
                // is kept and this result is dropped.
                if (memorables == null) {
                    memorables = memorablesNew;
                }
            }
        }
        return memorables;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetMemorables() {
        // The next getMemorables call queries the database again.
        memorables = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<StoryAlbums> getAlbums() {
        if (albums == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StoryAlbumsDao targetDao = daoSession.getStoryAlbumsDao();
            // Follows the same pattern as getMemorables, but goes through StoryAlbumsDao.
            List<StoryAlbums> albumsNew = targetDao._queryStory_Albums(id);
            synchronized (this) {
                if (albums == null) {
                    albums = albumsNew;
                }
            }
        }
        return albums;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetAlbums() {
        // The next getAlbums call queries the database again.
        albums = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        // The shortcut needs myDao, which only __setDaoSession sets.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}

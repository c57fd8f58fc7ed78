/*
 * Holds one MEMORABLE row as plain fields, plus a DaoSession and MemorableDao that __setDaoSession
 * installs when the entity is attached. The relation getters use that session to load related
 * objects on first access and then cache them. These are one Memorable found by
 * flipbookMemorableId, and lists of Favorite, FlipbookMemorable and Comment rows matched against
 * this entity's id. delete, update and refresh forward to MemorableDao. Every relation getter and
 * these three methods throw DaoException on a detached entity, and a cached list stays as loaded
 * until its reset method is called.
 */
package com.dorvevo.everalbumapp.db;

import java.util.Date;
import java.util.List;

/** Entity mapped to table "MEMORABLE". */
public class Memorable {

    public Memorable() {
    }

    //region Fields
    private Long flipbookMemorableId;
    private Date capturedAt;
    private Long id;
    /**
     * Primitive long, so it cannot be null and defaults to 0, unlike the boxed id.
     */
    private long memorableId;
    private Long userId;
    private Date updatedAt;
    private short memorableType;
    private float aspectRatio;
    private boolean hasActiveAsset;
    private boolean hasOriginalAsset;
    /**
     * Boxed, so a missing coordinate can be held as null.
     */
    private Float latitude;
    private Float longitude;
    private String localAssetURL;
    private String localEditedAssetURL;
    private boolean hasEdits;
    /**
     * Boxed, unlike the primitive short counts, so status may be null.
     */
    private Short status;
    private int maxAssetWidth;
    private String originalAssetMD5;
    private String quickHash;
    private short commentsCount;
    private short favoritesCount;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MemorableDao myDao;

    /**
     * Cached target of flipbookMemorableId, valid only while flipbookMemorable__resolvedKey equals
     * that id.
     */
    private Memorable flipbookMemorable;
    /**
     * The key that flipbookMemorable was loaded or set for; null means nothing is resolved yet.
     */
    private Long flipbookMemorable__resolvedKey;

    /**
     * Each list stays null until its getter first runs, and again after its reset method.
     */
    private List<Favorite> favorites;
    private List<FlipbookMemorable> flipbookMemorables;
    private List<Comment> comments;
    //endregion

    public Memorable(Long id) {
        // Only the key is set; every other field keeps its default.
        this.id = id;
    }


    public Memorable(Long flipbookMemorableId, Date capturedAt, Long id, long memorableId, Long userId, Date updatedAt, short memorableType, float aspectRatio, boolean hasActiveAsset, boolean hasOriginalAsset, Float latitude, Float longitude, String localAssetURL, String localEditedAssetURL, boolean hasEdits, Short status, int maxAssetWidth, String originalAssetMD5, String quickHash, short commentsCount, short favoritesCount) {
        // The session link and the relation caches stay unset until the entity is attached.
        this.flipbookMemorableId = flipbookMemorableId;
        this.capturedAt = capturedAt;
        this.id = id;
        this.memorableId = memorableId;
        this.userId = userId;
        this.updatedAt = updatedAt;
        this.memorableType = memorableType;
        this.aspectRatio = aspectRatio;
        this.hasActiveAsset = hasActiveAsset;
        this.hasOriginalAsset = hasOriginalAsset;
        this.latitude = latitude;
        this.longitude = longitude;
        this.localAssetURL = localAssetURL;
        this.localEditedAssetURL = localEditedAssetURL;
        this.hasEdits = hasEdits;
        this.status = status;
        this.maxAssetWidth = maxAssetWidth;
        this.originalAssetMD5 = originalAssetMD5;
        this.quickHash = quickHash;
        this.commentsCount = commentsCount;
        this.favoritesCount = favoritesCount;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // With no session myDao becomes null, which makes delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getMemorableDao() : null;
    }


    public Long getFlipbookMemorableId() {
        return flipbookMemorableId;
    }

    public void setFlipbookMemorableId(Long flipbookMemorableId) {
        this.flipbookMemorableId = flipbookMemorableId;
    }

    public Date getCapturedAt() {
        return capturedAt;
    }

    public void setCapturedAt(Date capturedAt) {
        this.capturedAt = capturedAt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMemorableId() {
        return memorableId;
    }

    public void setMemorableId(long memorableId) {
        this.memorableId = memorableId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public short getMemorableType() {
        return memorableType;
    }

    public void setMemorableType(short memorableType) {
        this.memorableType = memorableType;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public boolean getHasActiveAsset() {
        return hasActiveAsset;
    }

    public void setHasActiveAsset(boolean hasActiveAsset) {
        this.hasActiveAsset = hasActiveAsset;
    }

    public boolean getHasOriginalAsset() {
        return hasOriginalAsset;
    }

    public void setHasOriginalAsset(boolean hasOriginalAsset) {
        this.hasOriginalAsset = hasOriginalAsset;
    }

    public Float getLatitude() {
        return latitude;
    }

    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public Float getLongitude() {
        return longitude;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }

    public String getLocalAssetURL() {
        return localAssetURL;
    }

    public void setLocalAssetURL(String localAssetURL) {
        this.localAssetURL = localAssetURL;
    }

    public String getLocalEditedAssetURL() {
        return localEditedAssetURL;
    }

    public void setLocalEditedAssetURL(String localEditedAssetURL) {
        this.localEditedAssetURL = localEditedAssetURL;
    }

    public boolean getHasEdits() {
        return hasEdits;
    }

    public void setHasEdits(boolean hasEdits) {
        this.hasEdits = hasEdits;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public int getMaxAssetWidth() {
        return maxAssetWidth;
    }

    public void setMaxAssetWidth(int maxAssetWidth) {
        this.maxAssetWidth = maxAssetWidth;
    }

    public String getOriginalAssetMD5() {
        return originalAssetMD5;
    }

    public void setOriginalAssetMD5(String originalAssetMD5) {
        this.originalAssetMD5 = originalAssetMD5;
    }

    public String getQuickHash() {
        return quickHash;
    }

    public void setQuickHash(String quickHash) {
        this.quickHash = quickHash;
    }

    public short getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(short commentsCount) {
        this.commentsCount = commentsCount;
    }

    public short getFavoritesCount() {
        return favoritesCount;
    }

    public void setFavoritesCount(short favoritesCount) {
        this.favoritesCount = favoritesCount;
    }

    /** To-one relationship, resolved on first access. */
    public Memorable getFlipbookMemorable() {
        Long __key = this.flipbookMemorableId;
        // Reloads when nothing is resolved yet or the key changed, e.g. resolved for 5 and
        // flipbookMemorableId since set to 7. A null key is stored as resolved null, so every
        // later call with a null key passes this test and loads again.
        if (flipbookMemorable__resolvedKey == null || !flipbookMemorable__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
            }
            MemorableDao targetDao = daoSession.getMemorableDao();
            // Loaded outside the lock; the lock only makes the object and its key change together.
            Memorable flipbookMemorableNew = targetDao.load(__key);
            synchronized (this) {
                flipbookMemorable = flipbookMemorableNew;
            	flipbookMemorable__resolvedKey = __key;
            }
        }
        return flipbookMemorable;
    }

    public void setFlipbookMemorable(Memorable flipbookMemorable) {
        synchronized (this) {
            this.flipbookMemorable = flipbookMemorable;
            // The key follows the new target's id, and a null target clears it.
            flipbookMemorableId = flipbookMemorable == null ? null : flipbookMemorable.getId();
            // Marking the key as resolved stops the getter from reloading right after a set.
            flipbookMemorable__resolvedKey = flipbookMemorableId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Favorite> getFavorites() {
        // The query runs without the lock, and the re-check inside the lock keeps the first result
        // if another thread stored one meanwhile.
        if (favorites == null) {
            if (daoSession == null) {
                throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
            }
            FavoriteDao targetDao = daoSession.getFavoriteDao();
            // Favorites are matched by this entity's id.
            List<Favorite> favoritesNew = targetDao._queryMemorable_Favorites(id);
            synchronized (this) {
                if(favorites == null) {
                    favorites = favoritesNew;
                }
            }
        }
        return favorites;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFavorites() {
        // Synchronized so it cannot interleave with the storing block in getFavorites; later
        // database changes only show after a reset.
        favorites = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<FlipbookMemorable> getFlipbookMemorables() {
        if (flipbookMemorables == null) {
            if (daoSession == null) {
                throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
            }
            FlipbookMemorableDao targetDao = daoSession.getFlipbookMemorableDao();
            // FlipbookMemorableDao filters its FLIPBOOK_ID column with this id, so the list holds
            // rows where this Memorable is the flipbook, not rows whose MEMORABLE_ID equals this
            // id.
            List<FlipbookMemorable> flipbookMemorablesNew = targetDao._queryMemorable_FlipbookMemorables(id);
            synchronized (this) {
                if(flipbookMemorables == null) {
                    flipbookMemorables = flipbookMemorablesNew;
                }
            }
        }
        return flipbookMemorables;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFlipbookMemorables() {
        // Forces the next getFlipbookMemorables call to query again.
        flipbookMemorables = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Comment> getComments() {
        if (comments == null) {
            if (daoSession == null) {
                throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
            }
            CommentDao targetDao = daoSession.getCommentDao();
            // Comments are matched by this entity's id through CommentDao.
            List<Comment> commentsNew = targetDao._queryMemorable_Comments(id);
            synchronized (this) {
                if(comments == null) {
                    comments = commentsNew;
                }
            }
        }
        return comments;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetComments() {
        comments = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // A detached entity throws DaoException instead of doing nothing.
        if (myDao == null) {
            throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }
}

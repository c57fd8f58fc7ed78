package com.dorvevo.everalbumapp.db;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

/**
 * Row entity for an album. Relation getters and delete, update and refresh need a session attached
 * through __setDaoSession; without one they throw DaoException.
 */
public class Album {

    private Long coverItemId;
    private Long id;
    private long albumId;
    private int memorablesCount;
    private String name;
    private Date startedAt;
    private String type;
    private String audioTrackId;
    private Float coverItemCenterY;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AlbumDao myDao;

    private Memorable coverItem;
    /**
     * Key that coverItem was last loaded or set for. The next getCoverItem call reloads whenever
     * this differs from coverItemId, so changing the id alone is enough to invalidate the cached
     * object.
     */
    private Long coverItem__resolvedKey;

    private List<AlbumMemorable> albumMemorables;
    private List<AlbumContributor> albumContributors;

    public Album() {
    }

    public Album(Long id) {
        this.id = id;
    }

    public Album(Long coverItemId, Long id, long albumId, int memorablesCount, String name, Date startedAt, String type, String audioTrackId, Float coverItemCenterY) {
        this.coverItemId = coverItemId;
        this.id = id;
        this.albumId = albumId;
        this.memorablesCount = memorablesCount;
        this.name = name;
        this.startedAt = startedAt;
        this.type = type;
        this.audioTrackId = audioTrackId;
        this.coverItemCenterY = coverItemCenterY;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: both fields become null, so later relation lookups and
        // active operations throw.
        myDao = daoSession != null ? daoSession.getAlbumDao() : null;
    }

    public Long getCoverItemId() {
        return coverItemId;
    }

    public void setCoverItemId(Long coverItemId) {
        this.coverItemId = coverItemId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public int getMemorablesCount() {
        return memorablesCount;
    }

    public void setMemorablesCount(int memorablesCount) {
        this.memorablesCount = memorablesCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(Date startedAt) {
        this.startedAt = startedAt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAudioTrackId() {
        return audioTrackId;
    }

    public void setAudioTrackId(String audioTrackId) {
        this.audioTrackId = audioTrackId;
    }

    public Float getCoverItemCenterY() {
        return coverItemCenterY;
    }

    public void setCoverItemCenterY(Float coverItemCenterY) {
        this.coverItemCenterY = coverItemCenterY;
    }

    /** To-one relationship, resolved on first access. */
    public Memorable getCoverItem() {
        Long __key = this.coverItemId;
        // Null means never resolved, so a null coverItemId takes this branch on every call and
        // goes through the session each time.
        if (coverItem__resolvedKey == null || !coverItem__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MemorableDao targetDao = daoSession.getMemorableDao();
            // The load runs outside the lock. Only the paired assignment below is synchronized, so
            // the object and its key always change together.
            Memorable coverItemNew = targetDao.load(__key);
            synchronized (this) {
                coverItem = coverItemNew;
            	coverItem__resolvedKey = __key;
            }
        }
        return coverItem;
    }

    public void setCoverItem(Memorable coverItem) {
        synchronized (this) {
            this.coverItem = coverItem;
            // Keeps the id and the resolved key in step, so the next get returns this object
            // without a query. For example, a Memorable with id 5 sets both coverItemId and the
            // resolved key to 5.
            coverItemId = coverItem == null ? null : coverItem.getId();
            coverItem__resolvedKey = coverItemId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<AlbumMemorable> getAlbumMemorables() {
        if (albumMemorables == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AlbumMemorableDao targetDao = daoSession.getAlbumMemorableDao();
            // Queried by the row id, not by albumId.
            List<AlbumMemorable> albumMemorablesNew = targetDao._queryAlbum_AlbumMemorables(id);
            synchronized (this) {
                // Checks again under the lock. If another thread filled the list first, that list
                // is kept and this query result is dropped, so all callers share one instance.
                if(albumMemorables == null) {
                    albumMemorables = albumMemorablesNew;
                }
            }
        }
        return albumMemorables;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAlbumMemorables() {
        // Only clears the cache. Lists already returned keep their contents, and the next get
        // queries again.
        albumMemorables = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<AlbumContributor> getAlbumContributors() {
        if (albumContributors == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AlbumContributorDao targetDao = daoSession.getAlbumContributorDao();
            List<AlbumContributor> albumContributorsNew = targetDao._queryAlbum_AlbumContributors(id);
            synchronized (this) {
                if(albumContributors == null) {
                    albumContributors = albumContributorsNew;
                }
            }
        }
        return albumContributors;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAlbumContributors() {
        albumContributors = null;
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

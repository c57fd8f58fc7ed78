/*
 * Assembles one data-access object per entity type for a single SQLite database and exposes them
 * through getters. The constructor takes each DAO's config from the supplied map, clones it, and
 * initializes the clone's identity scope with the given type. It then builds the DAO from that
 * config with this session as owner and registers it under its entity class. Entities attached to
 * this session call the getters to reach their own DAO and the DAOs of related entities. clear()
 * empties every identity scope that the configs hold.
 */
package com.dorvevo.everalbumapp.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is kept after construction because clear() reaches the identity scope through
     * it; the DAO built from it is given the same instance.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig activityDaoConfig;
    private final DaoConfig albumDaoConfig;
    private final DaoConfig albumMemorableDaoConfig;
    private final DaoConfig albumContributorDaoConfig;
    private final DaoConfig memorableDaoConfig;
    private final DaoConfig itemDaoConfig;
    private final DaoConfig commentDaoConfig;
    private final DaoConfig favoriteDaoConfig;
    private final DaoConfig flipbookMemorableDaoConfig;
    private final DaoConfig storyDaoConfig;
    private final DaoConfig storyAlbumsDaoConfig;
    private final DaoConfig storyMemorablesDaoConfig;

    /**
     * Created once in the constructor and never replaced, so every getter call returns the same
     * DAO instance for the life of the session.
     */
    private final UserDao userDao;
    private final ActivityDao activityDao;
    private final AlbumDao albumDao;
    private final AlbumMemorableDao albumMemorableDao;
    private final AlbumContributorDao albumContributorDao;
    private final MemorableDao memorableDao;
    private final ItemDao itemDao;
    private final CommentDao commentDao;
    private final FavoriteDao favoriteDao;
    private final FlipbookMemorableDao flipbookMemorableDao;
    private final StoryDao storyDao;
    private final StoryAlbumsDao storyAlbumsDao;
    private final StoryMemorablesDao storyMemorablesDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session receives the database handle before any DAO is created or registered.
        super(db);

        // The map must hold an entry for every DAO class used here: a missing entry makes get()
        // return null and the clone() call throws a NullPointerException. Identity scope
        // initialization is applied to the cloned config, not to the object in the map.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        activityDaoConfig = daoConfigMap.get(ActivityDao.class).clone();
        activityDaoConfig.initIdentityScope(type);

        albumDaoConfig = daoConfigMap.get(AlbumDao.class).clone();
        albumDaoConfig.initIdentityScope(type);

        albumMemorableDaoConfig = daoConfigMap.get(AlbumMemorableDao.class).clone();
        albumMemorableDaoConfig.initIdentityScope(type);

        albumContributorDaoConfig = daoConfigMap.get(AlbumContributorDao.class).clone();
        albumContributorDaoConfig.initIdentityScope(type);

        memorableDaoConfig = daoConfigMap.get(MemorableDao.class).clone();
        memorableDaoConfig.initIdentityScope(type);

        itemDaoConfig = daoConfigMap.get(ItemDao.class).clone();
        itemDaoConfig.initIdentityScope(type);

        commentDaoConfig = daoConfigMap.get(CommentDao.class).clone();
        commentDaoConfig.initIdentityScope(type);

        favoriteDaoConfig = daoConfigMap.get(FavoriteDao.class).clone();
        favoriteDaoConfig.initIdentityScope(type);

        flipbookMemorableDaoConfig = daoConfigMap.get(FlipbookMemorableDao.class).clone();
        flipbookMemorableDaoConfig.initIdentityScope(type);

        storyDaoConfig = daoConfigMap.get(StoryDao.class).clone();
        storyDaoConfig.initIdentityScope(type);

        storyAlbumsDaoConfig = daoConfigMap.get(StoryAlbumsDao.class).clone();
        storyAlbumsDaoConfig.initIdentityScope(type);

        storyMemorablesDaoConfig = daoConfigMap.get(StoryMemorablesDao.class).clone();
        storyMemorablesDaoConfig.initIdentityScope(type);

        // Each DAO is built from its already-initialized config, so its identity scope type is
        // fixed before the DAO exists; each also receives this session.
        userDao = new UserDao(userDaoConfig, this);
        activityDao = new ActivityDao(activityDaoConfig, this);
        albumDao = new AlbumDao(albumDaoConfig, this);
        albumMemorableDao = new AlbumMemorableDao(albumMemorableDaoConfig, this);
        albumContributorDao = new AlbumContributorDao(albumContributorDaoConfig, this);
        memorableDao = new MemorableDao(memorableDaoConfig, this);
        itemDao = new ItemDao(itemDaoConfig, this);
        commentDao = new CommentDao(commentDaoConfig, this);
        favoriteDao = new FavoriteDao(favoriteDaoConfig, this);
        flipbookMemorableDao = new FlipbookMemorableDao(flipbookMemorableDaoConfig, this);
        storyDao = new StoryDao(storyDaoConfig, this);
        storyAlbumsDao = new StoryAlbumsDao(storyAlbumsDaoConfig, this);
        storyMemorablesDao = new StoryMemorablesDao(storyMemorablesDaoConfig, this);

        // Registration maps each entity class to its DAO so the base session's generic operations,
        // such as inserting or loading by class, can find the right DAO.
        registerDao(User.class, userDao);
        registerDao(Activity.class, activityDao);
        registerDao(Album.class, albumDao);
        registerDao(AlbumMemorable.class, albumMemorableDao);
        registerDao(AlbumContributor.class, albumContributorDao);
        registerDao(Memorable.class, memorableDao);
        registerDao(Item.class, itemDao);
        registerDao(Comment.class, commentDao);
        registerDao(Favorite.class, favoriteDao);
        registerDao(FlipbookMemorable.class, flipbookMemorableDao);
        registerDao(Story.class, storyDao);
        registerDao(StoryAlbums.class, storyAlbumsDao);
        registerDao(StoryMemorables.class, storyMemorablesDao);
    }
    
    /**
     * Empties the identity scope of each of the thirteen configs, so cached entity instances are
     * dropped and later loads go back to the database instead of returning previously cached
     * objects.
     */
    public void clear() {
        userDaoConfig.getIdentityScope().clear();
        activityDaoConfig.getIdentityScope().clear();
        albumDaoConfig.getIdentityScope().clear();
        albumMemorableDaoConfig.getIdentityScope().clear();
        albumContributorDaoConfig.getIdentityScope().clear();
        memorableDaoConfig.getIdentityScope().clear();
        itemDaoConfig.getIdentityScope().clear();
        commentDaoConfig.getIdentityScope().clear();
        favoriteDaoConfig.getIdentityScope().clear();
        flipbookMemorableDaoConfig.getIdentityScope().clear();
        storyDaoConfig.getIdentityScope().clear();
        storyAlbumsDaoConfig.getIdentityScope().clear();
        storyMemorablesDaoConfig.getIdentityScope().clear();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public ActivityDao getActivityDao() {
        return activityDao;
    }

    /**
     * Album.__setDaoSession calls this to obtain the DAO used by its delete, update and refresh
     * methods.
     */
    public AlbumDao getAlbumDao() {
        return albumDao;
    }

    public AlbumMemorableDao getAlbumMemorableDao() {
        return albumMemorableDao;
    }

    public AlbumContributorDao getAlbumContributorDao() {
        return albumContributorDao;
    }

    /**
     * Used by Album and FlipbookMemorable to load the Memorable behind a cover, flipbook or
     * memorable id.
     */
    public MemorableDao getMemorableDao() {
        return memorableDao;
    }

    public ItemDao getItemDao() {
        return itemDao;
    }

    public CommentDao getCommentDao() {
        return commentDao;
    }

    public FavoriteDao getFavoriteDao() {
        return favoriteDao;
    }

    public FlipbookMemorableDao getFlipbookMemorableDao() {
        return flipbookMemorableDao;
    }

    public StoryDao getStoryDao() {
        return storyDao;
    }

    public StoryAlbumsDao getStoryAlbumsDao() {
        return storyAlbumsDao;
    }

    public StoryMemorablesDao getStoryMemorablesDao() {
        return storyMemorablesDao;
    }

}

/*
 * Builds and holds one handler per remote data kind (timeline memorables, albums, activities and
 * hides), all bound to the same data manager, and publishes the batch size those handlers use when
 * writing parsed rows to the local cache.
 */
package com.dorvevo.everalbumapp.core.managers.data;

import com.dorvevo.everalbumapp.core.managers.RemoteDataManager;
import com.dorvevo.everalbumapp.core.managers.data.chompers.ActivityChomper;
import com.dorvevo.everalbumapp.core.managers.data.chompers.AlbumsChomper;
import com.dorvevo.everalbumapp.core.managers.data.chompers.HidesChomper;
import com.dorvevo.everalbumapp.core.managers.data.chompers.MemorablesChomper;

public class Fetcher {

    public RemoteDataManager data;

    public MemorablesChomper timelineChomper;
    public AlbumsChomper albumsChomper;
    public ActivityChomper activityChomper;
    public HidesChomper hidesChomper;

    /**
     * Handlers commit the open cache assimilation after every 200 items (indexes 199, 399, ...),
     * pause, then reopen it.
     */
    public static final int BATCHING_SIZE = 200;

    public Fetcher(RemoteDataManager dataManager) {
        this.data = dataManager;
        create();
    }

    /**
     * Replaces all four handlers with new instances; the constructor calls it once.
     */
    public void create() {
        timelineChomper = new MemorablesChomper(data).timeline();
        albumsChomper = new AlbumsChomper(data);
        activityChomper = new ActivityChomper(data);
        hidesChomper = new HidesChomper(data);
    }
}

/*
 * Uploads the memorables the local store marks for upload to the Evernet API in batches, attaches
 * the server ids it gets back, saves the memorables, and builds new-photo and new-video stories
 * from each batch's results. onHandleWork calls runUploadMemorables, which sets the process-wide
 * running flag, exits unless sync is active, and otherwise calls performMemorableUpload; its
 * finally block clears the flag and tells the sync and upload stores the run is over.
 * memorablesById is filled before the pipeline starts, read and saved by the per-batch response
 * steps, and emptied on completion.
 */
package com.dorvevo.everalbumapp.stores.sync.services;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.drew.imaging.ImageProcessingException;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageMetadataJsonExtractor;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.ServicesComponent;
import com.dorvevo.everalbumapp.stores.upload.exceptions.StopUploadAssetsException;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetStore;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.MemorableType;
import com.dorvevo.model.Story;
import com.google.gson.JsonObject;
import com.dorvevo.evernet.response.AssetRef;
import com.dorvevo.everalbumapp.stores.sync.SyncStateStore;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.everalbumapp.stores.UserStore;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class UploadMemorablesIntentService extends JobIntentService {

    private Context context;

    /**
     * Static, so one flag covers every instance in the process.
     */
    private static AtomicBoolean uploadRunning = new AtomicBoolean();

    SyncStateStore syncStore;
    StoreQueries everstore;
    UserStore localStore;
    UploadAssetStore uploadStore;
    EvernetApi evernetClient;
    DisplayHelper settings;

    /**
     * Keyed by original asset quick hash; the response step finds each memorable here to attach
     * its server id.
     */
    private final ConcurrentHashMap<String, Memorable> memorablesById =
            new ConcurrentHashMap<>();

    private final ImageMetadataJsonExtractor exifReader = new ImageMetadataJsonExtractor();

    public static boolean isUploadRunning() {
        return uploadRunning.get();
    }

    /**
     * Clears the flag only if it is set: a batch already sent finishes, and the next batch is
     * stopped by the flatMap check. A call before a run starts has no effect, because
     * runUploadMemorables sets the flag to true again.
     */
    public static void cancelUpload() {
        uploadRunning.compareAndSet(true, false);
    }

    /**
     * Both constructors inject the fields from a ServicesComponent built on the app's component,
     * so DorvevoApp.getInstance() must already return the running application.
     */
    public UploadMemorablesIntentService() {
        ServicesComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);
    }

    public UploadMemorablesIntentService(Context context) {
        ServicesComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);
        this.context = context;
    }

    @Override
    protected void onHandleWork(Intent intent) {
        runUploadMemorables(intent);
    }

    public void runUploadMemorables(final Intent intent) {
        logMessage("=== runUploadMemorables ===");
        try {
            uploadRunning.compareAndSet(false, true);

            // Returning here still runs the finally block, so both stores are told the upload
            // finished even though nothing was sent.
            if ( !syncStore.isSyncActive() ) {
                return;
            }

            logMessage("=== runUploadMemorables === before performMemorableUpload");
            performMemorableUpload();
        } finally {
            logMessage("=== runUploadMemorables === finishing");
            uploadRunning.compareAndSet(true, false);
            syncStore.onMemorableUploadComplete();
            uploadStore.setUploading(false);
        }
    }

    private void performMemorableUpload() {
        logMessage("=== performMemorableUpload === before getting ids");
        // Blocks this worker thread until the store has delivered all memorables to upload.
        final List<Memorable> allAlbums = everstore.getMemorablesToUpload().toBlocking().first();
        // Nothing is indexed or sent when there are no memorables or the upload was cancelled
        // before this point.
        if(allAlbums.isEmpty() || !uploadRunning.get()) {
            return;
        }
        indexMemorables(allAlbums);
        logMessage("=== performMemorableUpload === before observable");
            // buffer(300) makes lists of at most 300, so 650 albums become batches of 300, 300 and
            // 50, each sent in its own createMemorables call.
            Observable.from(allAlbums).buffer(300).flatMap(new Func1<List<Memorable>, Observable<? extends Collection<AssetRef>>>() {
                @Override
                public Observable<? extends Collection<AssetRef>> call(List<Memorable> memorables) {
                    logMessage("=== performMemorableUpload === adding exif data");
                    addExifData(memorables);
                    logMessage("=== performMemorableUpload === uploading memorables data");

                    // Thrown inside flatMap, this exception reaches the error handler below, so
                    // later batches are not sent and the completion step does not clear the map.
                    if(!isUploadRunning()) {
                        throw new StopUploadAssetsException();
                    }

                    return evernetClient.createMemorables(memorables);
                }
            }).doOnNext(new Action1<Collection<AssetRef>>() {
                @Override
                public void call(Collection<AssetRef> assetRefs) {
                    handleResponse(assetRefs);
                }

                private void handleResponse(Collection<AssetRef> assetRefs) {
                    logMessage("=== performMemorableUpload === get memorable response data");
                    for (AssetRef assetRef : assetRefs) {
                        // The quick hash returned in each AssetRef finds the local memorable that
                        // receives the server id.
                        memorablesById.get(assetRef.originalAssetQuickhash).setMemorableId(assetRef.id);
                    }
                }
            }).doOnNext(new Action1<Collection<AssetRef>>() {
                @Override
                public void call(Collection<AssetRef> assetRefs) {
                    createStories(assetRefs);
                }

                private void createStories(Collection<AssetRef> assetRefs) {
                    logMessage("=== performMemorableUpload === creating stories");
                    final List<AssetRef> newPhotos = new ArrayList<>();
                    final List<AssetRef> newVideos = new ArrayList<>();

                    // splitByMediaType empties assetRefs, so the collection that later steps and
                    // toList see is empty.
                    splitByMediaType(assetRefs, newPhotos, newVideos);

                    if (canCreateStories()) {
                        if (newPhotos.size() > 0) {
                            createStory(newPhotos, "new_photos");
                        }
                        // Stories require a logged-in user; video stories also require a verified
                        // user.
                        if (newVideos.size() > 0 && localStore.isUserVerified()) {
                            createStory(newVideos, "new_videos");
                        }
                    }
                }
            }).doOnNext(new Action1<Collection<AssetRef>>() {
                @Override
                public void call(Collection<AssetRef> assetRefs) {
                    persistMemorables(assetRefs);
                }
                private void persistMemorables(Collection<AssetRef> assetRefs) {
                    // Writes every indexed memorable, not only this batch's: for batches of 300,
                    // 300 and 50, all 650 are inserted after each response, including those whose
                    // batch has not yet been answered.
                    if(!memorablesById.values().isEmpty()) {
                        everstore.insertAlbums(memorablesById.values());
                    }
                }
            }).toList().subscribe(new Action1<List<Collection<AssetRef>>>() {
                @Override
                public void call(List<Collection<AssetRef>> responses) {
                    onResponse(responses);
                }

                private void onResponse(List<Collection<AssetRef>> responses) {

                }

            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Errors, including a cancellation, are only logged; runUploadMemorables still
                    // finishes through its finally block.
                    logError(throwable);
                }

                private void logError(Throwable throwable) {
                    timber.log.Timber.e(throwable, "error uploading memorables");
                }
            }, new Action0() {
                @Override
                public void call() {
                    logMessage("=== performMemorableUpload === upload finished");
                    memorablesById.clear();
                }
            });
            logMessage("=== performMemorableUpload === after observable");
    }

    protected void indexMemorables(List<Memorable> memorables) {
        // Drops entries left by a run that ended in error, since its completion step never cleared
        // them.
        memorablesById.clear();
        for (int i = 0, size = memorables.size(); i < size; i++) {
            final Memorable memorable = memorables.get(i);
            // Memorables sharing a quick hash collapse to one entry: the later one replaces the
            // earlier, so only it gets an id and is saved.
            memorablesById.put(memorable.getOriginalAssetQuickHash(), memorable);
        }
    }

    protected boolean canCreateStories() {
        return localStore.isLoggedIn();
    }

    private void splitByMediaType(Collection<AssetRef> assetRefs, List<AssetRef> newPhotos, List<AssetRef> newVideos) {
        final Iterator<AssetRef> iter = assetRefs.iterator();
        while (iter.hasNext()) {
            final AssetRef assetRef = iter.next();

            if (MemorableType.PHOTO.toString().equals(assetRef.type)) {
                newPhotos.add(assetRef);
            } else if (MemorableType.VIDEO.toString().equals(assetRef.type)) {
                newVideos.add(assetRef);
            }
            // Every ref is removed whatever its type, so the collection's iterator must support
            // remove; refs that are neither photo nor video go into neither list.
            iter.remove();
        }
    }

    private void createStory(List<AssetRef> assetRefs, String type) {
        final Story story = newStoryTemplate();
        story.type = type;
        // Items come before the title because the title's plural form and number use the item
        // count.
        addStoryItems(story, assetRefs);
        setStoryTitle(story);

        // Only create a new Story if items is not empty
        if (!story.content.items.isEmpty()) {
            everstore.saveMemorable(story);
        }
    }

    private Story newStoryTemplate() {
        final Story story = new Story();
        story.header = new Story.StoryHeader();
        story.content = new Story.StoryContent();
        story.content.contentType = "memorable";
        story.content.items = new ArrayList<>();
        story.hasDisplayableContent = true;
        story.tintColor = "#35abea";
        story.isNux = false;
        story.header.date = new Date();
        return story;
    }

    private void addStoryItems(Story story, List<AssetRef> assetRefs) {
        int id = 0;
        for (AssetRef assetRef : assetRefs) {
            // storyId is the int sum of the refs' hash codes, wrapping on overflow: hashes 10 and
            // 25 give "35".
            id += assetRef.hashCode();
            story.content.items.add(Story.Album.withId(assetRef.id));
        }
        story.content.count = story.content.items.size();
        story.storyId = String.valueOf(id);
    }

    private void setStoryTitle(Story story) {
        final String type = story.type;
        final int total = story.content.items.size();
        String title = "";
        // The context from the second constructor is preferred when set; otherwise the service
        // supplies resources.
        Context context = this;
        if(this.context != null) {
            context = this.context;
        }

        if ("new_photos".equals(type)) {
            // The count both selects the plural form and is filled into it; other story types keep
            // an empty title.
            title = context.getResources().getQuantityString(R.plurals.new_photos_story_title, total, total);
        } else if ("new_videos".equals(type)) {
            title = context.getResources().getQuantityString(R.plurals.new_videos_story_title, total, total);
        }

        story.header.title = title;
    }

    private void addExifData(List<Memorable> memorables) {
        // The try wraps the whole loop, so the first unreadable file ends exif extraction for the
        // rest of the batch, which is still uploaded.
        try {
            for (Memorable memorable : memorables) {
                if (memorable.getLocalAssetUrl() != null) {
                    final JsonObject exifData = exifReader.extract(new File(memorable.getLocalAssetUrl()));
                    if(exifData != null) {
                        memorable.setExif(exifData);
                    }
                }
            }
        } catch (ImageProcessingException | IOException e) {
            timber.log.Timber.d(e, "Error adding exif data");
        }
    }

    private void logMessage(String message) {
    }
}

/*
 * Runs EverStoreManagerImpl over a registered EverContentProvider. Each blocking store call goes
 * through OffMain.call on a worker thread, and its result is checked on the test thread. The tests
 * show that rows are keyed by quick hash when memorables are enqueued, and that distinct detected
 * faces of one photo are both stored.
 */
package com.dorvevo.everstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.dorvevo.everalbumapp.testing.OffMain;
import com.dorvevo.model.DetectedFace;
import com.dorvevo.model.Memorable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class EverStoreManagerImplTest {
    private EverStoreManagerImpl store;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(EverContentProvider.class, "com.dorvevo.everalbumapp.provider");
        store = new EverStoreManagerImpl(RuntimeEnvironment.getApplication());
    }

    /** The store refuses the main thread, so its blocking calls run on a worker. */

    private static Memorable scanned(String quickHash, String localUrl) {
        // Only the quick hash and local URL vary; user 7, the type, the capture time and the
        // upload flag are fixed.
        return new Memorable.Builder()
                .setOriginalAssetQuickHash(quickHash)
                .setLocalAssetUrl(localUrl)
                .setMemorableType("Item")
                .setCapturedAt(1459513800000L)
                .setUserId(7)
                .setCanUpload(true)
                .build();
    }

    @Test
    public void aPhotoScannedTwiceKeepsOneRowWithTheLatestValues() throws Exception {
        // Two separate queues, each holding one memorable with the same quick hash, are enqueued
        // one after the other.
        final OperationQueue<Memorable> first = new OperationQueue<>();
        first.enqueue(scanned("hash-1", "/DCIM/old.jpg"));
        final OperationQueue<Memorable> second = new OperationQueue<>();
        second.enqueue(scanned("hash-1", "/DCIM/new.jpg"));

        Memorable stored = OffMain.call(new Callable<Memorable>() {
            @Override public Memorable call() {
                store.enqueue(first);
                store.enqueue(second);
                return store.getMemorableByQuickHash("hash-1");
            }
        });

        // The later URL wins and only one row has quickHash hash-1, so enqueuing the second
        // memorable updated the existing row rather than adding one.
        assertEquals("/DCIM/new.jpg", stored.getLocalAssetUrl());
        Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(
                StoreUris.getProviderUri().buildUpon().appendPath("memorables").build(),
                null, "quickHash = ?", new String[]{"hash-1"}, null);
        try {
            assertEquals(1, rows.getCount());
        } finally {
            rows.close();
        }
        // An unknown quick hash gives null rather than an exception.
        assertNull(OffMain.call(new Callable<Memorable>() {
            @Override public Memorable call() {
                return store.getMemorableByQuickHash("hash-2");
            }
        }));
    }

    @Test
    public void twoNewFacesOfAPhotoAreBothStored() throws Exception {
        final DetectedFace left = new DetectedFace.Builder().setMemorableQuickHash("hash-1")
                .setQuickHash("face-1").setX(0.1f).setY(0.2f).setWidth(0.2f).setHeight(0.2f).build();
        final DetectedFace right = new DetectedFace.Builder().setMemorableQuickHash("hash-1")
                .setQuickHash("face-2").setX(0.6f).setY(0.2f).setWidth(0.2f).setHeight(0.2f).build();

        List<DetectedFace> stored = OffMain.call(new Callable<List<DetectedFace>>() {
            @Override public List<DetectedFace> call() {
                store.updateProgress("hash-1", 0.04f, 2);
                // Both faces belong to memorable hash-1 but have distinct quick hashes, so neither
                // replaces the other.
                store.insertAll(Arrays.asList(left, right));
                // first() takes the first list the observable emits, which must already hold both
                // faces.
                return store.getUntaggedDetectedFaces().toBlocking().first();
            }
        });

        assertEquals(2, stored.size());
    }
}

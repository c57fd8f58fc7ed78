package com.dorvevo.everstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.dorvevo.everalbumapp.testing.OffMain;
import com.dorvevo.model.Memorable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

        assertEquals("/DCIM/new.jpg", stored.getLocalAssetUrl());
        Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(
                StoreUris.getProviderUri().buildUpon().appendPath("memorables").build(),
                null, "quickHash = ?", new String[]{"hash-1"}, null);
        try {
            assertEquals(1, rows.getCount());
        } finally {
            rows.close();
        }
        assertNull(OffMain.call(new Callable<Memorable>() {
            @Override public Memorable call() {
                return store.getMemorableByQuickHash("hash-2");
            }
        }));
    }
}

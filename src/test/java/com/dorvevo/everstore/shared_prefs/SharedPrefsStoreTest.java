/*
 * Checks with Robolectric that SharedPrefsStore, built on the app's content resolver and a Gson,
 * reads stored values back by key. A later putBoolean replaces an earlier one, a removed key falls
 * back to the caller's default, and a key never set gives null.
 */
package com.dorvevo.everstore.shared_prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorvevo.everstore.StoreUris;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsStoreTest {
    private SharedPrefsStore store;

    @Before
    public void setUp() {
        // As DorvevoApp.onCreate does before anything reads the store.
        StoreUris.setPackageName(RuntimeEnvironment.getApplication().getPackageName());
        // Robolectric sends resolver calls for this authority to the provider only once it is
        // registered here.
        Robolectric.setupContentProvider(SharedPreferenceContentProvider.class, "com.dorvevo.everalbumapp.prefs");
        store = new SharedPrefsStore(RuntimeEnvironment.getApplication().getContentResolver(), new Gson());
    }

    @Test
    public void storedValuesReadBackByKeyAndARemovedKeyFallsBackToTheDefault() {
        store.put("import_sources", Arrays.asList("gallery", "dropbox"));
        store.putBoolean("wifi_only", true);
        store.putBoolean("wifi_only", false);

        List<?> sources = store.get("import_sources", List.class);
        assertEquals(Arrays.asList("gallery", "dropbox"), sources);
        // Expects false: the second putBoolean replaced the first, and the default true is not
        // used because the key still exists.
        assertFalse(store.getBoolean("wifi_only", true));

        store.remove("wifi_only");
        assertTrue(store.getBoolean("wifi_only", true));
        assertNull(store.get("never_set", String.class));
    }
}

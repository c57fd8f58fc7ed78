/*
 * Shows that StoreUris keeps the first package name it is given, so a later call changes neither
 * the provider authority nor the prefs URI.
 */
package com.dorvevo.everstore;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreUrisTest {
    @Test
    public void theFirstPackageNameSetsBothAuthorities() {
        StoreUris.setPackageName("com.dorvevo.everalbumapp");
        // The second name is ignored; both values below are still built from the first one, with
        // ".provider" and ".prefs/shared_prefs" added.
        StoreUris.setPackageName("other.name");
        assertEquals("com.dorvevo.everalbumapp.provider", StoreUris.getProviderAuthority());
        assertEquals("content://com.dorvevo.everalbumapp.prefs/shared_prefs", StoreUris.getPrefsUri().toString());
    }
}

/*
 * An account is registered and a small GIF is written into the app's files directory. The matching
 * memorable is created on the stub server and inserted into the local store under that server id.
 * The uploader is then run for that id off the main thread. The server's stream for the id must
 * return the same bytes, and the stored memorable must report an active asset.
 */
package com.dorvevo.everalbumapp.stores.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.dorvevo.everalbumapp.testing.OffMain;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.stubserver.StubServerRule;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The asset upload: a memorable's local file goes to the stub server as a multipart POST and the
 * memorable is marked as holding its asset.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetUploaderTest {
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void theLocalFileReachesTheServer() throws Exception {
        final AppComponent app = DorvevoApp.getAppComponent();
        EvernetApi api = app.getHttpApiClient();
        CurrentUser user = api.register(new RegistrationRequest("Ada", "L", "ada@mail.example", "secret-1"))
                .toBlocking().single();
        app.userStore().setUser(user);

        // The GIF89a signature followed by three more bytes; the server must return exactly these
        // nine.
        byte[] bytes = {'G', 'I', 'F', '8', '9', 'a', 1, 2, 3};
        File file = new File(DorvevoApp.getInstance().getFilesDir(), "a.gif");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        final Memorable photo = new Memorable.Builder().setMemorableType("Item").setCapturedAt(1577934245000L)
                .setOriginalAssetQuickHash("q1").setLocalAssetUrl(file.getPath()).setContentType("image/gif")
                .setCanUpload(true).setUserId(user.getId()).build();
        final long id = api.createMemorables(Collections.singletonList(photo)).toBlocking().single().iterator().next().id;
        // Gives the local copy the server's id, because the uploader is called with that id.
        photo.setMemorableId(id);
        OffMain.run(() -> app.storeQueries().insertAlbums(Collections.singletonList(photo)));

        // A Runnable cannot throw checked exceptions, so a failure is kept in this one-slot array
        // and rethrown on the test thread below, where JUnit reports it.
        final Exception[] failure = new Exception[1];
        OffMain.run(() -> {
            try {
                app.getUploader().upload(id);
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) throw failure[0];

        assertArrayEquals(bytes, api.getStream(id).body().bytes());
        // The same one-slot holder carries the stored memorable out of the lambda.
        final Memorable[] stored = new Memorable[1];
        OffMain.run(() -> stored[0] = app.storeQueries().getMemorable(id));
        assertTrue(stored[0].hasActiveAsset());
    }
}

package com.dorvevo.everalbumapp.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * The store and the network answer on their own threads: runs the main looper until done holds,
 * asking done once a round, so a check that takes what it finds sees it once.
 */
public final class MainLooper {
    private MainLooper() {
    }

    public static void until(Callable<Boolean> done) throws Exception {
        boolean ready = done.call();
        for (int i = 0; i < 400 && !ready; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            ready = done.call();
        }
        assertTrue(ready);
    }
}

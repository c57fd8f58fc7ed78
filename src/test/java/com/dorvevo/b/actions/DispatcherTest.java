/*
 * Checks Dispatcher against a FluxStore with registered Action1 listeners. Every listener gets the
 * type of a dispatched flux. A dispatch made from inside a listener is delivered only after the
 * current flux has reached every listener. A dispatch from a thread other than the test's main
 * thread throws.
 */
package com.dorvevo.b.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvevo.b.events.FluxStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {

    @Test
    public void aDispatchedTypeReachesEveryRegisteredStore() {
        FluxStore fluxStore = new FluxStore();
        final List<String> first = new ArrayList<>();
        final List<String> second = new ArrayList<>();
        fluxStore.register(recordInto(first));
        fluxStore.register(recordInto(second));

        // dispatch takes only a type string; each listener sees a Flux whose getType returns it.
        new Dispatcher(fluxStore).dispatch("a_sign_in");

        assertEquals(Arrays.asList("a_sign_in"), first);
        assertEquals(Arrays.asList("a_sign_in"), second);
    }

    @Test
    public void aFluxDispatchedWhileDeliveringWaitsUntilEveryStoreHasTheCurrentOne() {
        FluxStore fluxStore = new FluxStore();
        final Dispatcher dispatcher = new Dispatcher(fluxStore);
        final List<String> seenByLaterStore = new ArrayList<>();
        // The first listener dispatches "second" while "first" is still being delivered, before
        // the later listener has seen "first".
        fluxStore.register(new Action1<Flux>() {
            @Override
            public void call(Flux flux) {
                if (flux.getType().equals("first")) {
                    dispatcher.dispatch("second");
                }
            }
        });
        fluxStore.register(recordInto(seenByLaterStore));

        dispatcher.dispatch("first");

        // Had "second" been delivered at once, the later listener would have recorded it before
        // "first". This order requires the nested flux to wait.
        assertEquals(Arrays.asList("first", "second"), seenByLaterStore);
    }

    @Test
    public void dispatchingOffTheMainThreadIsRefused() throws InterruptedException {
        final Dispatcher dispatcher = new Dispatcher(new FluxStore());
        final AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread background = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    dispatcher.dispatch("a_sign_in");
                } catch (Throwable t) {
                    // Captured here because an exception thrown on another thread would not fail
                    // the test by itself.
                    thrown.set(t);
                }
            }
        });
        background.start();
        // join waits until the worker has finished and stored any throwable, so the assertion
        // reads its final value.
        background.join();

        assertTrue(thrown.get() instanceof RuntimeException);
    }

    private static Action1<Flux> recordInto(final List<String> types) {
        return new Action1<Flux>() {
            @Override
            public void call(Flux flux) {
                types.add(flux.getType());
            }
        };
    }
}

/*
 * Hands out RxJava schedulers: the shared computation and io pools, the Android main thread, and a
 * scheduler over its own single-thread executor.
 */
package com.dorvevo.everalbumapp.di2;

import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchedulerModule {
    Scheduler computationScheduler() { return Schedulers.computation(); }

    Scheduler mainScheduler() {
        return AndroidSchedulers.mainThread();
    }

    Scheduler ioScheduler() {
        return Schedulers.io();
    }

    Scheduler singleThreadScheduler() {
        // Each call creates a new executor, so schedulers from separate calls run on separate
        // threads.
        return Schedulers.from(Executors.newSingleThreadExecutor());
    }
}

package com.dorvevo.everalbumapp.testing;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/** Runs store work on a worker thread and waits for it: the app's store refuses the main thread. */
public final class OffMain {
    private OffMain() {
    }

    public static <T> T call(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        return task.get();
    }

    public static void run(Runnable work) throws Exception {
        call(Executors.callable(work));
    }
}

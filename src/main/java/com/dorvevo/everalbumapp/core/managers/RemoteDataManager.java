package com.dorvevo.everalbumapp.core.managers;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.managers.data.Fetcher;
import com.dorvevo.everalbumapp.core.managers.data.Formatter;
import com.dorvevo.everalbumapp.core.managers.data.Furnace;
import com.dorvevo.everalbumapp.core.managers.data.chompers.AlbumChomper;
import com.dorvevo.everalbumapp.core.managers.data.chompers.ContributorsChomper;
import com.dorvevo.everalbumapp.core.managers.data.chompers.MemorablesChomper;
import com.dorvevo.everalbumapp.core.managers.data.chompers.StoryChomper;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Fetches the remote data sets one at a time. fetch() queues a set (a set already queued with the
 * same argument is not queued twice), fetchNow() puts it first in line; the next one starts when
 * the running one's handler finishes (DataResponseHandler.onFinish). Sets: "timeline", "albums",
 * "activities", "hides", "album" (album id), "contributors" (album id), "feed" (null, "nux",
 * "new" or "more") and "memorables_by_id" (list of ids). A callback hears when its set is done.
 */
public class RemoteDataManager {

    public interface Callback {
        void finished(boolean success);
    }

    private static class Request {
        final String name;
        final Object argument;
        final Callback callback;

        Request(String name, Object argument, Callback callback) {
            this.name = name;
            this.argument = argument;
            this.callback = callback;
        }

        boolean sameAs(String name, Object argument) {
            return this.name.equals(name) && (this.argument == null ? argument == null : this.argument.equals(argument));
        }
    }

    public Dorvevo dorvevo;
    public Furnace furnace;
    public Formatter formatter;
    public Fetcher fetcher;

    /** True while a fetched set's response is awaited; cleared by its handler's onFinish. */
    public boolean processingSynchronousFetch;

    private final LinkedList<Request> queue = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RemoteDataManager(Dorvevo dorvevo) {
        this.dorvevo = dorvevo;
        furnace = new Furnace(this);
        formatter = new Formatter(this);
        fetcher = new Fetcher(this);
    }

    public void fetch(String name) {
        fetch(name, null, null);
    }

    public void fetch(String name, Object argument) {
        fetch(name, argument, null);
    }

    public synchronized void fetch(String name, Object argument, Callback callback) {
        if (callback == null) {
            for (Request r : queue) {
                if (r.sameAs(name, argument)) {
                    return;
                }
            }
        }
        queue.addLast(new Request(name, argument, callback));
        nextFetch();
    }

    public void fetchNow(String name) {
        fetchNow(name, null, null);
    }

    public void fetchNow(String name, Object argument) {
        fetchNow(name, argument, null);
    }

    public synchronized void fetchNow(String name, Object argument, Callback callback) {
        queue.addFirst(new Request(name, argument, callback));
        nextFetch();
    }

    public void fetchDelayed(final String name, long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetch(name);
            }
        }, delayMillis);
    }

    /** Starts the first queued set unless one is running. A set that sends nothing is skipped. */
    public synchronized void nextFetch() {
        while (!processingSynchronousFetch && !queue.isEmpty()) {
            Request r = queue.removeFirst();
            processingSynchronousFetch = start(r);
            if (!processingSynchronousFetch && r.callback != null) {
                r.callback.finished(false);
            }
        }
    }

    /** Drops the queued sets (on sign-out); a running one still finishes. */
    public synchronized void clear() {
        queue.clear();
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressWarnings("unchecked")
    private boolean start(Request r) {
        switch (r.name) {
            case "timeline":
                fetcher.timelineChomper.setCallback(r.callback);
                return fetcher.timelineChomper.fetch();
            case "albums":
                fetcher.albumsChomper.setCallback(r.callback);
                return fetcher.albumsChomper.fetch();
            case "activities":
                fetcher.activityChomper.setCallback(r.callback);
                return fetcher.activityChomper.fetch();
            case "hides":
                fetcher.hidesChomper.setCallback(r.callback);
                return fetcher.hidesChomper.fetch();
            case "album":
                return new AlbumChomper(this).continuation(r.callback).fetch(((Number) r.argument).longValue());
            case "contributors":
                ContributorsChomper contributors = new ContributorsChomper(this, ((Number) r.argument).longValue());
                contributors.setCallback(r.callback);
                return contributors.fetch();
            case "feed":
                return new StoryChomper(this).continuation(r.callback).fetch((String) r.argument);
            case "memorables_by_id":
                return new MemorablesChomper(this).continuation(r.callback).fetch((ArrayList<Long>) r.argument);
            default:
                Log.e("utoh", "Unknown remote data set " + r.name);
                return false;
        }
    }
}

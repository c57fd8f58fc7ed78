/*
 * Shows the story feed in a decorated grid and keeps it current. Three LocalCache bindings made in
 * onCreate, for stories, memorables and albums, each end in refresh() on the UI thread. refresh()
 * reloads the FEED lazy list into the grid adapter and its decorations adapter. New stories are
 * also pulled in the background on each resume and on swipe-to-refresh. The adapters are created
 * in onCreateView, so refresh() only fills them once the view exists; onDestroy releases the
 * bindings and closes the adapter.
 */
package com.dorvevo.everalbumapp.gui.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.LocalCache;
import com.dorvevo.everalbumapp.core.TimeTest;
import com.dorvevo.everalbumapp.core.managers.LazyListManager;
import com.dorvevo.everalbumapp.core.managers.RemoteDataManager;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.db.Story;
import com.dorvevo.everalbumapp.gui.DecoratedGridView;
import com.dorvevo.everalbumapp.gui.OffsetGridView;
import com.dorvevo.everalbumapp.gui.SwipeRefresh;
import com.dorvevo.everalbumapp.gui.adapters.FeedAdapter;
import com.dorvevo.everalbumapp.gui.adapters.FeedDecorationsAdapter;
import com.melnykov.fab.FloatingActionButton;

import de.greenrobot.dao.query.LazyList;

import java.util.HashSet;

public class FeedFragment extends Fragment {
    /**
     * Bindings returned by localCache.bind; each is released with slaughter() in onDestroy so no
     * change notice reaches this fragment after it is destroyed.
     */
    private LocalCache.Binding bind;
    private LocalCache.Binding bindMemorables;
    private LocalCache.Binding bindAlbums;
    private FeedAdapter adapter;
    private FeedDecorationsAdapter decorationsAdapter;

    @Override
    public void onResume() {
        super.onResume();
        setActive(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setActive(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Dorvevo dorvevo = ((DorvevoApp) getActivity().getApplication()).dorvevo;
        // refresh() touches the adapters and views, so it is posted to the main thread whatever
        // thread delivers the notice.
        bind = dorvevo.localCache.bind(Story.class, new LocalCache.Binding() { @Override public void refresh_yourself(HashSet<LocalCache.Refresh> types) {
            getActivity().runOnUiThread(new Runnable() { @Override public void run() {
                refresh();
            }});
        }});
        bindMemorables = dorvevo.localCache.bind(Memorable.class, new LocalCache.Binding() {
            public void refresh_yourself(HashSet<LocalCache.Refresh> types) {
                // fillNuxStories(true) runs on the notifying thread and finishes before the UI
                // refresh is queued.
                dorvevo.feedManager.fillNuxStories(true);
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        refresh();
                    }
                });
            } });
        bindAlbums = dorvevo.localCache.bind(Album.class, new LocalCache.Binding() {
            public void refresh_yourself(HashSet<LocalCache.Refresh> types) {
                // Album changes take the same path as memorable changes.
                dorvevo.feedManager.fillNuxStories(true);
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        refresh();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        if (bind != null)
            bind.slaughter();
        if (bindMemorables != null)
            bindMemorables.slaughter();
        if (bindAlbums != null)
            bindAlbums.slaughter();
        // adapter is set only in onCreateView, so this relies on the view having been created at
        // least once.
        adapter.close();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.feed, container, false);
        final SwipeRefresh refresher = (SwipeRefresh) rootView.findViewById(R.id.refresher);
        // Pull-to-refresh asks for new stories; when the request finishes, whether it succeeded or
        // not, the list is reloaded and the spinner stopped, unless the fragment has lost its
        // activity in the meantime.
        refresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() { @Override public void onRefresh() {
            Dorvevo dorvevo = ((DorvevoApp) getActivity().getApplication()).dorvevo;
            dorvevo.feedManager.getNewStories(new RemoteDataManager.Callback() { @Override public void finished(boolean success) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() { @Override public void run() {
                        refresh();
                    }});
                    refresher.setRefreshing(false);
                }
            }});
        }});

        adapter = new FeedAdapter(getActivity());
        DecoratedGridView gridView = (DecoratedGridView) rootView.findViewById(R.id.gridview);
        gridView.getGridView().setAdapter(adapter);
        decorationsAdapter = new FeedDecorationsAdapter(getActivity());
        gridView.setDecorationsAdapter(decorationsAdapter);

        FloatingActionButton action = (FloatingActionButton) rootView.findViewById(R.id.action);
        action.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            ((DorvevoApp) getActivity().getApplication()).dorvevo.screenManager.with(getActivity()).openCamera();
        }});
        // Ties the floating camera button to the grid's scrolling.
        action.attachToListView(gridView.getGridView());

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // set up the lists for the first time
        refresh();
    }

    public void reset() {
        // getView() must be non-null here, so reset() works only while the view exists; it calls
        // toTop on the inner grid.
        OffsetGridView grid = ((DecoratedGridView) getView().findViewById(R.id.gridview)).getGridView();
        if (grid != null)
            grid.toTop();
    }

    public void setActive(boolean active) {
        final Dorvevo dorvevo = ((DorvevoApp) getActivity().getApplication()).dorvevo;
        // Only becoming active does work. On each resume, a background task on dorvevo.executer
        // creates photo stories and then fetches new ones with no callback. setActive(false) from
        // onPause does nothing.
        if (active) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    dorvevo.feedManager.createNewPhotoStories();
                    dorvevo.feedManager.getNewStories(null);
                    return null;
                } }.executeOnExecutor(dorvevo.executer);
        }
    }

    public void refresh() {
        Dorvevo dorvevo = ((DorvevoApp) getActivity().getApplication()).dorvevo;
        // The feed list comes from the shared LazyListManager and is read again on every call; a
        // null list leaves the grid as it is.
        LazyList<Story> list = dorvevo.getLazyListManager().get(LazyListManager.Lazy.FEED);
        if (list != null) {
            // Two or more stories count as a populated feed for the TimeTest timer; a list of size
            // 1 does not complete it.
            if (list.size() >= 2)
                TimeTest.feedPopulated.complete();
            if (adapter != null && decorationsAdapter != null) {
                adapter.setList(list);
                decorationsAdapter.setList(list);
                // Both adapters get the same list. The grid adapter is then linked to the
                // decorations adapter and, if the view exists, the grid is handed the decorations
                // adapter again.
                adapter.setDecorations(decorationsAdapter);
                if (getView() != null) {
                    DecoratedGridView gridView = (DecoratedGridView) getView().findViewById(R.id.gridview);
                    gridView.setDecorationsAdapter(decorationsAdapter);
                }
            }
        }
    }
}

/*
 * Shows the top-level folders of a Dropbox account as a checkable list, and keeps the user's picks
 * for the host activity to read through getSelectedFolders. onCreateView injects dependencies,
 * sets up the list and starts loading with the token from the arguments. The listing runs on an
 * I/O thread and follows the cursor page by page; its result replaces the folder list on the main
 * thread. An invalid token ends the host activity with RESULT_TOKEN_EXPIRED, other errors are only
 * logged, and the subscription is cancelled when the view is destroyed.
 */
package com.dorvevo.everalbumapp.social.dropbox;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.stubserver.HostSetting;
import com.dropbox.core.InvalidAccessTokenException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.OkHttp3Requestor;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Lists the top-level folders of the user's Dropbox, each one checkable.
 */
public class DropboxFolderFragment extends BaseFragment {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    Dispatcher dispatcher;
    UserStore userStore;

    /** Sends Dropbox's API calls to the host that the host setting names, if any. */
    private static final Interceptor HOST_SETTING = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Rewrites each request's URL through HostSetting.at and leaves the rest of the
            // request unchanged; every client built here shares this one interceptor.
            return chain.proceed(chain.request().newBuilder()
                    .url(HostSetting.at(chain.request().url().toString())).build());
        }
    };

    /**
     * Display paths in the order the listing returns them; the adapter reads this list by
     * position.
     */
    private final List<String> folders = new ArrayList<>();
    /**
     * Display paths in the order they were checked. A folder appears at most once, because the
     * click handler removes it before it adds.
     */
    private final List<String> selected = new ArrayList<>();
    /**
     * Holds only the latest load, and is null until onCreateView runs.
     */
    private Subscription subscription;

    public static DropboxFolderFragment newInstance(String oAuthToken) {
        DropboxFolderFragment fragment = new DropboxFolderFragment();
        Bundle arguments = new Bundle();
        // The token is kept in the arguments so it is still there if the fragment is recreated.
        arguments.putString("token", oAuthToken);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection happens in onCreateView, so it runs again each time the view is created.
        getComponent().injectDropboxFolderFragment(this);
        View view = inflater.inflate(R.layout.fragment_dropbox_folder, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new FolderAdapter());
        // Each new view starts a fresh load. The folders are then replaced, while selected is kept
        // as long as the fragment instance lives.
        loadFolders(getArguments().getString("token"));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing means a listing that finishes later is not delivered to this destroyed
        // view.
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public ArrayList<String> getSelectedFolders() {
        // Returns a copy, so the caller's list does not change when more rows are toggled.
        return new ArrayList<>(selected);
    }

    private void loadFolders(final String oAuthToken) {
        subscription = Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                // Each load builds a new client whose HTTP requestor sends every call through
                // HOST_SETTING.
                DbxClientV2 client = new DbxClientV2(DbxRequestConfig.newBuilder("everalbum-android")
                        .withHttpRequestor(new OkHttp3Requestor(new OkHttpClient.Builder()
                                .addInterceptor(HOST_SETTING).build())).build(), oAuthToken);
                List<String> paths = new ArrayList<>();
                // The empty path lists the account's root; with no recursive option, only its
                // direct children are returned.
                ListFolderResult result = client.files().listFolder("");
                while (true) {
                    for (Metadata entry : result.getEntries()) {
                        // Files and other entry types are skipped, so only folders are listed.
                        if (entry instanceof FolderMetadata) {
                            paths.add(entry.getPathDisplay());
                        }
                    }
                    // Results come in pages. A root that spans 3 pages takes one listFolder and
                    // two listFolderContinue calls before getHasMore is false.
                    if (!result.getHasMore()) {
                        return paths;
                    }
                    result = client.files().listFolderContinue(result.getCursor());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> paths) {
                        // Clearing and then adding replaces the contents in place, and the adapter
                        // keeps reading the same list.
                        folders.clear();
                        folders.addAll(paths);
                        // Runs on the main thread because of observeOn, so touching the adapter is
                        // allowed here.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // If the fragment is detached, even an expired token falls through to
                        // logging instead of finishing the activity.
                        if (error instanceof InvalidAccessTokenException && getActivity() != null) {
                            getActivity().setResult(DropboxFolderActivity.RESULT_TOKEN_EXPIRED);
                            getActivity().finish();
                        } else {
                            timber.log.Timber.e(error, "error listing Dropbox folders");
                        }
                    }
                });
    }

    private class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            // An anonymous holder is enough, because binding works directly on itemView.
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final CheckedTextView row = (CheckedTextView) holder.itemView;
            final String folder = folders.get(position);
            row.setText(folder);
            // The check state comes from selected and not from the recycled row, so reused rows
            // show their own folder's state.
            row.setChecked(selected.contains(folder));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns true when the folder was already picked, so that click
                    // unpicks it; otherwise the folder is added. Clicking /Photos twice leaves it
                    // out of selected.
                    if (!selected.remove(folder)) {
                        selected.add(folder);
                    }
                    row.setChecked(selected.contains(folder));
                }
            });
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }
    }
}

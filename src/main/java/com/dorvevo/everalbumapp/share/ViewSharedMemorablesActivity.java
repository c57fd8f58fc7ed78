/*
 * Shows the shared memorables passed in through the intent as a three-column grid, with a close
 * button in the toolbar; tapping any cell opens the lightbox at that position. When the user is
 * not synced and a stored share invitation exists, onStart opens the signup prompt once per
 * activity instance. When that prompt returns, the activity reveals a create-account call to
 * action and pads the grid so its last row stays clear of it.
 */
package com.dorvevo.everalbumapp.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.adapters.cursor.ListRecyclerAdapter;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.dorvevo.everalbumapp.grid.GridSpacingDecoration;
import com.dorvevo.everalbumapp.lightbox.LightboxActivity;
import com.dorvevo.everalbumapp.onboarding.IntroductionActivity;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.evernet.response.ShareInvitation;
import com.dorvevo.model.Memorable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ViewSharedMemorablesActivity extends BaseActivity {

    private static final String KEY_MEMORABLES = "key_memorables";

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindColor(R.color.dorvevo_gray_3) int statusBarGray;

    @BindView(R.id.create_account_cta_layout) View createAccountCTALayout;
    @BindDimen(R.dimen.full_screen_soft_button_clearance) int clearAccountCTAClearance;

    AppPreferences shareStore;
    UserStore accountStore;
    AnalyticsManager analytics;

    private List<Memorable> memorables;

    boolean hasShownSignupPrompt = false;

    /**
     * ArrayList inputs are put directly; any other list is first copied into one, since the intent
     * extra needs an ArrayList.
     */
    public static Intent createIntent(Context context, List<Memorable> memorables) {
        Intent intent = new Intent(context, ViewSharedMemorablesActivity.class);
        if (memorables instanceof ArrayList) {
            intent.putParcelableArrayListExtra(KEY_MEMORABLES, (ArrayList<Memorable>) memorables);
        } else {
            intent.putParcelableArrayListExtra(KEY_MEMORABLES, new ArrayList<>(memorables));
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: the layout must be set before binding, and memorables must be read
        // before setupToolbar, which uses their count.
        setContentView(R.layout.activity_view_shared_memorables);
        appComponent().inject(this);
        ButterKnife.bind(this);
        memorables = getIntent().getParcelableArrayListExtra(KEY_MEMORABLES);

        setupToolbar();
        setupRecyclerView();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs again when the prompt closes, so the flag is what keeps the prompt from
        // reopening straight after it finishes.
        if (!accountStore.isUserSynced()) {

            ShareInvitation shareAcceptedResponse = shareStore.getShareAcceptedResponse();
            if (shareAcceptedResponse != null && !hasShownSignupPrompt) {

                hasShownSignupPrompt = true;
                Intent intent = ShareSignupPromptModalActivity.createIntent(this, shareAcceptedResponse);
                // Request code 149 ties the prompt's return to onActivityResult below.
                startActivityForResult(intent, 149);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 149) {
            // The result code is ignored, so any return from the prompt, cancelled or not, shows
            // the call to action.
            showCreateAccountCta();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            // The home button shows the close icon and behaves like back.
            onBackPressed();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void showCreateAccountCta() {
        createAccountCTALayout.setVisibility(View.VISIBLE);

        // Bottom padding grows by the clearance on each call, so the last grid row can scroll
        // above the call to action. For example, 8px of padding plus a 48px clearance gives 56px.
        recyclerView.setPadding(
                recyclerView.getPaddingLeft(),
                recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(),
                recyclerView.getPaddingBottom() + clearAccountCTAClearance);
    }

    @OnClick(R.id.create_account_cta)
    void onCreateAccountClick() {
        analytics.logEvent(R.string.analytics_album_share_create_account_cta, "Group");
        startActivity(new Intent(this, IntroductionActivity.class));
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Setting the status bar colour needs API 21 or later; older devices keep the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(statusBarGray);
            }
            toolbar.setBackgroundColor(Color.WHITE);
            toolbar.setTitleTextColor(Color.BLACK);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_gray);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title is a plural form of the photo count, with the count filled in; for
            // example, 1 photo picks the singular string and 12 picks the plural.
            actionBar.setTitle(getResources().getQuantityString(R.plurals.photo_spec, memorables.size(), memorables.size()));
            actionBar.show();
        }
    }

    private void setupRecyclerView() {
        // The span of 3 here, in the spacing decoration and in MemorableVH's cell width must match
        // for cells to fill a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        int gridSpacingPx = getResources().getDimensionPixelSize(R.dimen.list_grid_spacing);
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(3, gridSpacingPx);

        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new MemorableAdapter(this, memorables));
    }

    /**
     * The adapter is static and holds the activity through a weak reference, so pending click
     * listeners do not keep a finished activity alive.
     */
    private static class MemorableAdapter extends ListRecyclerAdapter<Memorable, MemorableVH> {

        private final WeakReference<Activity> activityRef;
        private final long[] memorableIds;

        public MemorableAdapter(Activity activity, List<Memorable> memorables) {
            setItems(memorables);
            // The id array follows list order, so an adapter position indexes it directly.
            memorableIds = extractIds(memorables);
            activityRef = new WeakReference<Activity>(activity);
        }

        private long[] extractIds(List<Memorable> memorables) {
            // An empty list yields an empty array.
            long[] ids = new long[memorables.size()];
            for (int i = 0; i < memorables.size(); i++) {
                ids[i] = memorables.get(i).getMemorableId();
            }
            return ids;
        }

        @Override
        public MemorableVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.memorable_cell, parent, false);
            return new MemorableVH(v);
        }

        @Override
        public void onBindViewHolder(final MemorableVH holder, int position) {
            Memorable memorable = getItem(position);
            holder.bind(memorable);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = activityRef.get();
                    // If the activity has been garbage-collected, the tap does nothing.
                    if (activity != null) {
                        // The position is read at click time rather than bind time, so it reflects
                        // any later moves of the holder.
                        Intent lightboxIntent = LightboxActivity.createIntentForMemorableSelection(activity, holder.getAdapterPosition(), memorableIds);
                        activity.startActivity(lightboxIntent);
                    }
                }
            });
        }
    }

    public static class MemorableVH extends RecyclerView.ViewHolder {

        @BindView(R.id.memorable_image_view)
        public ImageView mMemorableImageView;

        final int cellWidth;

        ImageLoaderProvider imageLoader;
        DisplayHelper deviceInfo;

        public MemorableVH(View itemView) {
            super(itemView);

            // Each holder builds its own ViewsComponent from the app component to get its image
            // loader and display helper.
            ViewsComponent component = ViewsComponent.builder()
                    .appComponent(DorvevoApp.getInstance().getAppComponent())
                    .build();

            component.inject(this);

            ButterKnife.bind(this, itemView);

            // deviceInfo is set by the injection above, so this line must follow it. Integer
            // division gives, for example, 1080px / 3 = 360px per cell.
            cellWidth = deviceInfo.getScreenSize().x / 3;
        }

        public void bind(Memorable memorable) {
            // Images are loaded square at the cell width and centre-cropped, with a grey colour
            // shown until they load.
            imageLoader.with(mMemorableImageView.getContext())
                    .setSource(memorable)
                    .setSize(cellWidth, cellWidth)
                    .asDrawable()
                    .placeholder(R.color.dorvevo_gray_2)
                    .centerCrop()
                    .into(mMemorableImageView);
        }
    }
}

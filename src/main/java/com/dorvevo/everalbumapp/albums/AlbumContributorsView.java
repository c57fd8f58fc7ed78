/*
 * The inflated layout is bound by ButterKnife and the view then injects its store and event bus
 * from the app component. The owner sets the contributors, toggles the spinner and may run the
 * fade-in; a tap on the button posts an AddAlbumContributorEvent on the bus for another part of
 * the app to handle.
 */
package com.dorvevo.everalbumapp.albums;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.presenters.AddAlbumContributorEvent;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.views.ProfileImageView;
import com.dorvevo.model.User;

import java.util.List;

/**
 * The row at the top of an album page: one picture per contributor, a spinner while they load,
 * and the button that asks to add a contributor.
 */
public class AlbumContributorsView extends FrameLayout {

    /**
     * Both fields are filled by the injection in onFinishInflate and stay null before it, so
     * onClickFab must not run earlier.
     */
    UserStore userStore;
    EventBus eventBus;

    @BindView(R.id.progress) ProgressBar progressBar;
    @BindView(R.id.fab) FloatingActionButton fab;
    @BindView(R.id.fab_glow_circle) ImageView fabGlowCircle;
    private LinearLayout contributorsContainer;
    private int imageSize;

    public AlbumContributorsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to come before any use of the progress bar, button or glow circle.
        ButterKnife.bind(this);
        contributorsContainer = (LinearLayout) findViewById(R.id.contributors_container);
        imageSize = getResources().getDimensionPixelSize(R.dimen.album_contributor_image_size);
        ViewsComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);
    }

    public void setProgress(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the pictures shown with one per contributor, in list order.
     */
    public void setContributors(List<User> contributors) {
        // Clearing first means a second call replaces the pictures instead of adding more after
        // them.
        contributorsContainer.removeAllViews();
        for (User contributor : contributors) {
            ProfileImageView imageView = new ProfileImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
            // The gap after each picture is a quarter of its size, using integer division: a 50 px
            // image gets a 12 px margin.
            params.setMarginEnd(imageSize / 4);
            contributorsContainer.addView(imageView, params);
            imageView.setUser(imageSize, contributor, null);
        }
    }

    /**
     * Fades the pictures and the button in one after another.
     */
    public void animateContributors() {
        // Each picture starts 80 ms after the one before it and fades in over 240 ms; the third
        // picture (i = 2) starts at 160 ms and is fully shown at 400 ms.
        for (int i = 0; i < contributorsContainer.getChildCount(); i++) {
            View child = contributorsContainer.getChildAt(i);
            child.setAlpha(0f);
            child.animate().alpha(1f).setStartDelay(i * 80L).setDuration(240).start();
        }
        fabGlowCircle.setAlpha(0f);
        // The glow starts one step after the last picture: with three pictures it waits 240 ms.
        // With none it starts at once.
        fabGlowCircle.animate().alpha(1f).setStartDelay(contributorsContainer.getChildCount() * 80L)
                .setDuration(240).start();
    }

    @OnClick(R.id.fab)
    void onClickFab() {
        eventBus.post(new AddAlbumContributorEvent());
    }
}

/*
 * Shows a popup coachmark under an anchor view that invites the user to add photos to an album. It
 * shows either a horizontal list of suggested photos from a cursor or an empty-state call to
 * action. Callers build it with the constructor, call setPhotos (which also measures the content),
 * then optionally setListener and setOutsideTouchEnabled, and finally show. Each click handler
 * reports analytics, passes the chosen photo ids (or null) to the listener and dismisses. Every
 * dismissal path goes through dismiss, which decides whether to log a dismissal, then releases the
 * view bindings, the listener and the adapter.
 */
package com.dorvevo.everalbumapp.views;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.activities.RelatedPhotosAdapter;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.ViewsComponent;

import java.util.Locale;

public class AddPhotosToAlbumCoachmark extends PopupWindow {
    @BindView(R.id.add_photos_cta_with_related) TextView relatedPhotosCTA;
    @BindView(R.id.related_photos_list) RecyclerView relatedPhotosList;
    @BindView(R.id.no_photos_layout) View noRelatedPhotosLayout;
    @BindView(R.id.related_photos_layout) View relatedPhotosLayout;
    @BindDimen(R.dimen.suggest_related_photos_album_pointer) int pointerOffset;

    AnalyticsManager analytics;

    private View contentView;
    private Unbinder binding;
    private RelatedPhotosAdapter adapter;
    /**
     * Passed to every analytics call so events can tell shared albums from other albums.
     */
    private final boolean sharedAlbum;
    /**
     * True means the next dismiss logs a "dismissed" event; dismiss sets it back to true after
     * every use.
     */
    private boolean trackDismissal = true;

    private OnPhotosSelectedListener listener;

    public AddPhotosToAlbumCoachmark(ViewGroup parent, boolean sharedAlbum) {
        super(parent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.sharedAlbum = sharedAlbum;
        // Dependency injection fills analytics, so this has to run before show or any click
        // handler uses it.
        ViewsComponent.builder().appComponent(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
        inflateContentView(parent);
    }

    private void inflateContentView(ViewGroup parent) {
        this.contentView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_suggest_photos_for_shared_album, parent, false);
        // Fills the @BindView and @BindDimen fields, pointerOffset included, and wires the click
        // handlers; the Unbinder is kept so dismiss can release them.
        binding = ButterKnife.bind(this, this.contentView);
        setContentView(this.contentView);

        // setElevation exists on PopupWindow only from API 21, so older devices show the popup
        // without a shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            setElevation(parent.getResources().getDimensionPixelOffset(R.dimen.button_base_elevation));
        }
    }

    public AddPhotosToAlbumCoachmark setPhotos(Cursor photos) {
        // A null or empty cursor shows the empty-state layout; an empty cursor is closed here
        // because no adapter will take it.
        if (photos == null || photos.getCount() <= 0) {
            if (photos != null) {
                photos.close();
            }
            showNoRelatedPhotos();
        } else {
            showRelatedPhotos(photos);
        }
        // A MeasureSpec of 0 means UNSPECIFIED, so the content takes its natural size; show reads
        // getMeasuredWidth, which stays 0 unless setPhotos ran first.
        contentView.measure(0, 0);
        return this;
    }

    public AddPhotosToAlbumCoachmark setListener(OnPhotosSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public AddPhotosToAlbumCoachmark setOutsideTouchEnabled(boolean enabled) {
        if (enabled) {
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            setOutsideTouchable(false);
            setBackgroundDrawable(null);
        }
        return this;
    }

    public void show(View anchor){
        int xOffset;
        // In LTR, with measured width 300, anchor width 100 and pointerOffset 20, xOffset = -(300
        // - 100 + 20) = -220, so the popup's right edge lands 20 px inside the anchor's right
        // edge. In RTL the same numbers give -100 + 20 = -80.
        switch (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())) {
            case ViewCompat.LAYOUT_DIRECTION_RTL:
                xOffset = -anchor.getWidth() + pointerOffset; break;
            case ViewCompat.LAYOUT_DIRECTION_LTR:
            default:
                xOffset = -(contentView.getMeasuredWidth() - anchor.getWidth() + pointerOffset);
        }
        analytics.trackAddPhotosCoachmarkShown(sharedAlbum);
        showAsDropDown(anchor, xOffset, 0);
    }

    private void showRelatedPhotos(Cursor photos){
        relatedPhotosLayout.setVisibility(View.VISIBLE);
        noRelatedPhotosLayout.setVisibility(View.GONE);

        Context c = contentView.getContext();
        // The photo count picks the plural form and is also the format argument.
        relatedPhotosCTA.setText(
                c.getResources().getQuantityString(R.plurals.add_your_related_photos,
                        photos.getCount(),
                        photos.getCount()));

        relatedPhotosList.setLayoutManager(new LinearLayoutManager(c, LinearLayoutManager.HORIZONTAL, false));

        // A previous adapter from an earlier setPhotos call is closed before the new cursor
        // replaces it.
        if (adapter != null) adapter.close();
        adapter = new RelatedPhotosAdapter(photos);
        relatedPhotosList.setAdapter(adapter);
    }

    private void showNoRelatedPhotos() {
        relatedPhotosLayout.setVisibility(View.GONE);
        noRelatedPhotosLayout.setVisibility(View.VISIBLE);
    }

    private void notifyListener(long[] photos) {
        if (listener != null) listener.onPhotosSelected(photos);
    }

    @OnClick(R.id.dismiss) void onDismissClick() {
        dismissTracked(true);
    }

    /**
     * The empty-state button passes null to the listener, which marks that no suggested photos
     * were chosen.
     */
    @OnClick(R.id.add_photos_cta) void onNoRelatedPhotosClick() {
        analytics.trackAddPhotosCoachmarkClicked(sharedAlbum);
        notifyListener(null);
        // false, because a click is logged as a click, not as a dismissal.
        dismissTracked(false);
    }

    @OnClick(R.id.add_photos_cta_with_related) void onRelatedPhotosClick() {
        analytics.trackAddPhotosCoachmarkClicked(sharedAlbum);
        notifyListener(adapter.getSelectedPhotoIds());
        dismissTracked(false);
    }

    /**
     * Stores the flag for the dismiss that follows at once, so code outside this class can close
     * the popup without logging a dismissal.
     */
    public void dismissTracked(boolean trackDismissal) {
        this.trackDismissal = trackDismissal;
        dismiss();
    }

    @Override public void dismiss() {
        // After the check the flag goes back to true, so a later dismiss that does not go through
        // dismissTracked, such as a touch outside the popup, is still logged.
        if (trackDismissal) analytics.trackAddPhotosCoachmarkDismissed(sharedAlbum);
        trackDismissal = true;
        try {
            // unbind throws IllegalStateException when the bindings were already cleared, so
            // calling dismiss a second time does nothing harmful here.
            binding.unbind();
        } catch (IllegalStateException ignored) {}
        listener = null;
        if (adapter != null) adapter.close();
        super.dismiss();
    }

    public interface OnPhotosSelectedListener {
        void onPhotosSelected(long[] photos);
    }
}

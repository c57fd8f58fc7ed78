/*
 * Collapsible drawer panel holding a two-column grid of four import source tiles: gallery,
 * Facebook, Instagram and Google. The tile holders need the row's width, so the constructor
 * registers a pre-draw listener that sizes and creates them on the first pass with a positive
 * width. Until then they are null, and the upload and permission methods do nothing. The header
 * button toggles isExpanded, and config reapplies that state on each bind, hiding the grid when
 * collapsed.
 */
package com.dorvevo.everalbumapp.drawer;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.drawer.importsources.FacebookImportSourceVH;
import com.dorvevo.everalbumapp.drawer.importsources.GalleryImportSourceVH;
import com.dorvevo.everalbumapp.drawer.importsources.GoogleImportSourceVH;
import com.dorvevo.everalbumapp.drawer.importsources.InstagramImportSourceVH;

public class DrawerImportSourcesPanelViewHolder extends DrawerViewHolder {
    /**
     * Number of tile columns. The width formula reserves COLUMN_CT + 1 margins: one on each side
     * and one between each pair of tiles.
     */
    private static final int COLUMN_CT = 2;

    @Bind(R.id.ib_disclose) ImageButton ibDisclose;
    @Bind(R.id.import_sources_grid) ViewGroup importSourcesGrid;
    @BindDimen(R.dimen.import_grid_spacing_horz) int horzGridSpacing;
    @BindDimen(R.dimen.import_grid_spacing_vert) int vertGridSpacing;

    /**
     * Created in onPreDraw, so each of these stays null until the panel has been measured.
     */
    GalleryImportSourceVH galleryImportSource;
    FacebookImportSourceVH facebookImportSource;
    InstagramImportSourceVH instagramImportSource;
    GoogleImportSourceVH googleImportSource;

    public DrawerImportSourcesPanelViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Get the width of the container after it's been laid out so that we can calculate the
        // grid cell size
        itemView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        final int itemW = DrawerImportSourcesPanelViewHolder.this.itemView.getWidth();
                        // A zero width means layout has not happened yet, so the listener stays
                        // registered and tries again on the next pre-draw.
                        if (0 < itemW) {
                            final int spacerW = DrawerImportSourcesPanelViewHolder.this.itemView.getResources()
                                    .getDimensionPixelSize(R.dimen.drawer_margin_horz);
                            // Example: a 1000px width and a 16px margin give (1000 - 16*3) / 2 =
                            // 476px per tile, and a height of round(476 * 1.4) = 666px.
                            final int itemWidth = (itemW - spacerW * (COLUMN_CT + 1)) / COLUMN_CT;
                            final float ratio = 1.4f;
                            final int itemHeight = Math.round(itemWidth * ratio);
                            // The listener is removed before the tiles are built, so sizing and
                            // creation run at most once per holder.
                            DrawerImportSourcesPanelViewHolder.this.itemView.getViewTreeObserver().removeOnPreDrawListener(this);

                            galleryImportSource = new GalleryImportSourceVH(
                                    ButterKnife.findById(DrawerImportSourcesPanelViewHolder.this.itemView, R.id.gallery_source), itemWidth, itemHeight);
                            facebookImportSource = new FacebookImportSourceVH(
                                    ButterKnife.findById(DrawerImportSourcesPanelViewHolder.this.itemView, R.id.facebook_source), itemWidth, itemHeight);
                            instagramImportSource = new InstagramImportSourceVH(
                                    ButterKnife.findById(DrawerImportSourcesPanelViewHolder.this.itemView, R.id.instagram_source), itemWidth, itemHeight);
                            googleImportSource = new GoogleImportSourceVH(
                                    ButterKnife.findById(DrawerImportSourcesPanelViewHolder.this.itemView, R.id.google_source), itemWidth, itemHeight);
                        }
                        // Returning true lets the current frame draw whether or not sizing
                        // happened.
                        return true;
                    }
                });
    }

    @Override
    public void config(int position) {
        setDiscloseState();
    }

    @OnClick(R.id.ib_disclose)
    public void onClickHeader(View v) {
        // isExpanded starts true, so the grid is visible until the first tap.
        isExpanded = !isExpanded;
        setDiscloseState();
    }

    private void setDiscloseState() {
        ibDisclose.setImageResource(isExpanded ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_expand_more_black_24dp);
        importSourcesGrid.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
    }

    private boolean isExpanded = true;
    public void setGalleryUploadPosition(int pos) {
        if (null != galleryImportSource) {
            galleryImportSource.setCurrentUploadPosition(pos);
            galleryImportSource.updateStatus();
        }
    }
    public void setGalleryUploadCount(int ct) {
        if (null != galleryImportSource) {
            galleryImportSource.setTotalUploadCount(ct);
            galleryImportSource.updateStatus();
        }
    }
    public void setGalleryUploadComplete() {
        if (null != galleryImportSource) {
            // The total count is reset to zero before the gallery tile is marked complete.
            galleryImportSource.setTotalUploadCount(0);
            galleryImportSource.setStatusComplete();
        }
    }

    public void onContactsPermissionsGranted() {
        if (null != googleImportSource) {
            // The row's context is cast to FragmentActivity, so this panel must be hosted in one.
            // The Google tile's click handling runs now that contacts permission is granted.
            googleImportSource.onImportSourceClicked((FragmentActivity) itemView.getContext());
        }
    }
}

/*
 * Drawer tile for backing up the device gallery, which needs storage permission rather than a
 * social login. On tap, it asks HomeActivity for permission if it is missing. Otherwise it
 * dispatches the sync action, or only reports it when a backup already shows as running. Its
 * status follows the upload counters set on the base holder: a positive total shows the
 * in-progress text with the current position.
 */
package com.dorvevo.everalbumapp.drawer.importsources;

import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.HomeActivity;

public class GalleryImportSourceVH extends ImportSourceViewHolder {

    /**
     * Set to true by setStatusInProgress and to false by setStatusReady; a tap reads it so that a
     * second sync is not dispatched. Its initializer runs after the base constructor's config(),
     * so it starts as false.
     */
    private boolean isBackingUpCurrently = false;

    public GalleryImportSourceVH(View view, int width, int height) {
        super(view, width, height);
    }

    @StringRes
    @Override
    protected int getTitleRes() {
        return R.string.gallery;
    }

    @DrawableRes
    @Override
    protected int getIconRes() {
        return R.drawable.gallery_icon;
    }

    @Override
    public void onImportSourceClicked(FragmentActivity fragActivity) {
        // The cast assumes the tile is hosted by HomeActivity; any other host throws
        // ClassCastException.
        HomeActivity activity = (HomeActivity) fragActivity;
        if (activity.isStoragePermGranted()) {
            if (isBackingUpCurrently) {
                Snackbar.make(tvName, R.string.backup_in_progress, Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(tvName, R.string.backup_enabled, Snackbar.LENGTH_SHORT).show();
                actionCreator.dispatch("a_trigger_sync");
            }
        } else {
            activity.requestStoragePermissions();
        }
    }

    @Override
    public void updateStatus() {
        // Example: with a total of 5 and a position of 2, backup_photos_spec is formatted with 2
        // and 5. A total of 0 or less shows the ready state.
        if (totalUploadCount > 0) {
            setStatusInProgress();
        } else {
            setStatusReady();
        }
    }

    @Override
    protected void setStatusReady() {
        super.setStatusReady();
        Resources res = tvName.getResources();
        tvStatus.setTextColor(colorMedGray);
        isBackingUpCurrently = false;
        String status;
        // Without storage permission, the tile offers to enable backup instead of backing up now.
        if (permissionsManager.isStorageGranted()) {
            status = backupNow;
        } else {
            status = res.getString(R.string.enable_backup);
        }
        tvStatus.setText(status);
    }

    @Override
    protected void setStatusInProgress() {
        super.setStatusInProgress();
        isBackingUpCurrently = true;
        Resources res = tvName.getResources();
        tvStatus.setTextColor(colorBlue);
        String sUploadCt = res.getString(R.string.backup_photos_spec, currentPosition, totalUploadCount);
        tvStatus.setText(sUploadCt);
    }
}

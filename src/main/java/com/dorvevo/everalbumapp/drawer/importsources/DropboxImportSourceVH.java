/*
 * Drawer tile for the Dropbox import source. It gives its title and icon to the base holder, and
 * on tap it shows the in-progress state and passes the activity to SocialImporter.
 */
package com.dorvevo.everalbumapp.drawer.importsources;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.social.SocialImporter;

public class DropboxImportSourceVH extends ImportSourceViewHolder {

    public DropboxImportSourceVH(View view, int width, int height) {
        super(view, width, height);
    }

    @Override
    protected int getTitleRes() {
        return R.string.dropbox;
    }

    @Override
    protected int getIconRes() {
        return R.drawable.dropbox_dark;
    }

    @Override
    public void onImportSourceClicked(FragmentActivity fragActivity) {
        // The status is set before the import starts, and this class never moves it back to ready
        // or complete itself.
        setStatusInProgress();
        SocialImporter.get(fragActivity).importDropbox(fragActivity);
    }
}

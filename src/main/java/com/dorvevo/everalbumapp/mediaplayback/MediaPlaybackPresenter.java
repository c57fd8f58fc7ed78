package com.dorvevo.everalbumapp.mediaplayback;

import com.dorvevo.everalbumapp.R;

/**
 * Maps a selected menu item id to one MediaPlaybackView call and reports whether the id was
 * recognised.
 */
public class MediaPlaybackPresenter {
    private final MediaPlaybackView view;

    public MediaPlaybackPresenter(MediaPlaybackView view) {
        this.view = view;
    }

    public boolean onOptionsItemSelected(int itemId) {
        boolean handled = true;
        switch (itemId) {
            case android.R.id.home:
                view.onBackPress();
                break;
            case R.id.action_share_media:
                view.shareMemorable();
                break;
            case R.id.action_delete_media:
                view.showDeleteDialog();
                break;
            default:
                // Unrecognised ids return false, so the caller can leave the item to other
                // handlers.
                handled = false;
        }
        return handled;
    }
}

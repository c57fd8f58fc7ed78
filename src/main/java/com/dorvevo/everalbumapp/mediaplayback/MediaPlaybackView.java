/*
 * Actions the presenter triggers: back navigation, sharing, and delete confirmation.
 */
package com.dorvevo.everalbumapp.mediaplayback;

public interface MediaPlaybackView {
    void onBackPress();

    void shareMemorable();

    void showDeleteDialog();
}

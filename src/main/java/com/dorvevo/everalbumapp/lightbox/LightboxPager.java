package com.dorvevo.everalbumapp.lightbox;

/**
 * What the lightbox's pages need from their adapter: when no video page is visible enough,
 * playback pauses.
 */
public final class LightboxPager {
    private LightboxPager() {
    }

    public interface ViewTypeCallbacks extends VisibleVideoScrollListener.VideoVisibilityListener {
        void pausePlayback();

        @Override
        default void onNoVideoVisible() {
            pausePlayback();
        }
    }
}

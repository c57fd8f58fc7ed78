/*
 * Declares one inject overload for each view-layer type: custom views, list view holders, one
 * adapter, two elevation listeners and a view holder nested in ViewSharedMemorablesActivity. As
 * with the other injector interfaces, the overload is picked at compile time from the argument's
 * declared type and returns nothing, so any effect shows only on the object passed in.
 */
package com.dorvevo.everalbumapp.di;

import com.dorvevo.everalbumapp.AppBarElevationListener;
import com.dorvevo.everalbumapp.ScrollElevationListener;
import com.dorvevo.everalbumapp.albums.AlbumContributorsView;
import com.dorvevo.everalbumapp.drawer.DrawerHeaderViewHolder;
import com.dorvevo.everalbumapp.drawer.DrawerMenuViewHolder;
import com.dorvevo.everalbumapp.drawer.importsources.FacebookImportSourceVH;
import com.dorvevo.everalbumapp.drawer.importsources.GoogleImportSourceVH;
import com.dorvevo.everalbumapp.albums.AlbumCreateNueView;
import com.dorvevo.everalbumapp.albums.AlbumNueView;
import com.dorvevo.everalbumapp.albums.AlbumShareNueView;
import com.dorvevo.everalbumapp.albums.adapters.ChangeAlbumCoverPhotoAdapter;
import com.dorvevo.everalbumapp.albums.viewholders.AlbumHeaderViewHolder;
import com.dorvevo.everalbumapp.albums.viewholders.AlbumsItemViewHolder;
import com.dorvevo.everalbumapp.explore.ExploreCategoryFeaturedItemViewHolder;
import com.dorvevo.everalbumapp.explore.ExploreCategoryItemViewHolder;
import com.dorvevo.everalbumapp.explore.ExploreFeaturedItemViewHolder;
import com.dorvevo.everalbumapp.home.PulsatingFabView;
import com.dorvevo.everalbumapp.lightbox.PhotoLightboxViewHolder;
import com.dorvevo.everalbumapp.lightbox.VideoLightboxViewHolder;
import com.dorvevo.everalbumapp.mediaplayback.VideoPlayerViewHolder;
import com.dorvevo.everalbumapp.settings.device_folders.DeviceFolderItemViewHolder;
import com.dorvevo.everalbumapp.share.ViewSharedMemorablesActivity;
import com.dorvevo.everalbumapp.views.AddPhotosToAlbumCoachmark;
import com.dorvevo.everalbumapp.views.FastScroller;
import com.dorvevo.everalbumapp.views.KenBurnsViewSwitcher;
import com.dorvevo.everalbumapp.views.ProfileImageView;
import com.dorvevo.everalbumapp.views.TapToEditAwareEditText;
import com.dorvevo.everalbumapp.views.passcode.PasscodePatternView;

public interface ViewInjector {
    void inject(AlbumContributorsView view);
    void inject(AlbumCreateNueView view);
    void inject(AlbumNueView view);
    void inject(AlbumShareNueView view);
    /**
     * ChangeAlbumCoverPhotoAdapter is the only adapter in the list; it sits among the album view
     * holders.
     */
    void inject(ChangeAlbumCoverPhotoAdapter adapter);
    void inject(AlbumHeaderViewHolder viewHolder);
    void inject(AlbumsItemViewHolder viewHolder);
    void inject(ExploreCategoryFeaturedItemViewHolder viewHolder);
    void inject(ExploreCategoryItemViewHolder viewHolder);
    void inject(ExploreFeaturedItemViewHolder viewHolder);
    void inject(PulsatingFabView pulsatingFabView);
    /**
     * The two elevation listeners are unrelated overloads, so each must be passed under its own
     * declared type.
     */
    void inject(AppBarElevationListener elevationListener);
    void inject(PhotoLightboxViewHolder viewHolder);
    void inject(VideoLightboxViewHolder viewHolder);
    void inject(ScrollElevationListener elevationListener);
    /**
     * The parameter is declared with the type argument Object, so at compile time only a
     * VideoPlayerViewHolder<Object>, or a raw one with an unchecked warning, matches; a holder
     * declared with another type argument needs a cast, and a second overload for it would clash
     * with this one after erasure.
     */
    void inject(VideoPlayerViewHolder<Object> viewHolder);
    void inject(DeviceFolderItemViewHolder viewHolder);
    /**
     * The nested type is named through its outer class, so only the holder declared inside
     * ViewSharedMemorablesActivity matches.
     */
    void inject(ViewSharedMemorablesActivity.MemorableVH viewHolder);
    void inject(FastScroller fastScroller);
    void inject(AddPhotosToAlbumCoachmark coachmark);
    void inject(KenBurnsViewSwitcher kenBurnsViewSwitcher);
    void inject(ProfileImageView profileImageView);
    void inject(TapToEditAwareEditText tapToEditAwareEditText);
    void inject(PasscodePatternView passcodePatternView);
    void inject(DrawerHeaderViewHolder viewHolder);
    void inject(DrawerMenuViewHolder viewHolder);
    /**
     * The two import-source holders each have their own overload, one per source.
     */
    void inject(FacebookImportSourceVH viewHolder);
    void inject(GoogleImportSourceVH viewHolder);
}

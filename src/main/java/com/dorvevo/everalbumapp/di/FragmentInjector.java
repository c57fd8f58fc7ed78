/*
 * Declares the inject methods through which a component fills the fields of each listed fragment
 * type. SocialImporter is also accepted, so any implementation must handle it as well. Six
 * fragment types can be reached both by a named method and by an overload.
 * BaseSelectableMemorableFragment can be reached only by its named method.
 */
package com.dorvevo.everalbumapp.di;

import com.dorvevo.everalbumapp.albums.MemorableSelectionFragment;
import com.dorvevo.everalbumapp.drawer.NavDrawerFragment;
import com.dorvevo.everalbumapp.signup.SignUpFragment;
import com.dorvevo.everalbumapp.social.SocialImporter;
import com.dorvevo.everalbumapp.albums.fragments.AlbumCreateFragment;
import com.dorvevo.everalbumapp.albums.fragments.AlbumsFragment;
import com.dorvevo.everalbumapp.explore.ExploreFragment;
import com.dorvevo.everalbumapp.feed.FeedFragment;
import com.dorvevo.everalbumapp.fragments.BaseSelectableMemorableFragment;
import com.dorvevo.everalbumapp.home.PhotosVideosFavoritesFragment;
import com.dorvevo.everalbumapp.home.photos.PhotosFragment;
import com.dorvevo.everalbumapp.home.videos.VideosFragment;
import com.dorvevo.everalbumapp.onboarding.IntroductionFragment;
import com.dorvevo.everalbumapp.onboarding.LoginFragment;
import com.dorvevo.everalbumapp.onboarding.UnableToAccessPhotosFragment;
import com.dorvevo.everalbumapp.settings.debug.DebugConsoleFragment;
import com.dorvevo.everalbumapp.settings.debug.DebugFreeSpaceFragment;
import com.dorvevo.everalbumapp.settings.debug.DebugUploadSyncFragment;
import com.dorvevo.everalbumapp.settings.debug.DebugUserInfoFragment;
import com.dorvevo.everalbumapp.signup.EmailSignUpFragment;
import com.dorvevo.everalbumapp.social.dropbox.DropboxFolderFragment;

/**
 * Injects the members of the app's fragments.
 */

public interface FragmentInjector {

    /**
     * Overloads of one inject method; a few fragments also have a named injector, which does the
     * same. For an overload, the argument's static type decides which fragment type's members are
     * filled.
     */
    void inject(MemorableSelectionFragment target);
    void inject(AlbumCreateFragment target);
    void inject(AlbumsFragment target);
    void injectExploreFragment(ExploreFragment target);
    void inject(ExploreFragment target);
    /**
     * Named after a feed screen rather than the fragment, but it takes the same FeedFragment type
     * as the overload below, so either call fits a FeedFragment.
     */
    void injectFeedScreen(FeedFragment target1);
    void inject(FeedFragment target1);
    /**
     * BaseSelectableMemorableFragment has no inject overload, so callers with a reference of this
     * type must use this name.
     */
    void injectBaseSelectableMemorableFragment(BaseSelectableMemorableFragment target);
    void inject(PhotosVideosFavoritesFragment target);
    void inject(PhotosFragment target);
    void inject(VideosFragment target);
    void injectIntroductionFragment(IntroductionFragment target);
    void inject(IntroductionFragment target);
    void injectLoginFragment(LoginFragment target);
    void inject(LoginFragment target);
    void injectUnableToAccessPhotosFragment(UnableToAccessPhotosFragment target);
    void inject(UnableToAccessPhotosFragment target);
    /**
     * The four debug settings screens each have an overload. Their differing parameter names play
     * no part in which overload is chosen.
     */
    void inject(DebugConsoleFragment debugConsoleFragment);
    void inject(DebugFreeSpaceFragment freeSpaceFragment);
    void inject(DebugUploadSyncFragment uploadSyncFragment);
    void inject(DebugUserInfoFragment userInfoFragment);

    void inject(EmailSignUpFragment emailSignUpFragment);

    void injectDropboxFolderFragment(DropboxFolderFragment fragment);
    void inject(DropboxFolderFragment fragment);

    void inject(NavDrawerFragment fragment);
    void inject(SignUpFragment fragment);
    /**
     * Written fully qualified because the onboarding LoginFragment is already imported. This
     * overload takes the separate signup LoginFragment, and the two overloads never clash because
     * resolution goes by parameter type.
     */
    void inject(com.dorvevo.everalbumapp.signup.LoginFragment fragment);
    /**
     * SocialImporter sits in this list of fragments, so whatever implements this interface must be
     * able to fill it too.
     */
    void inject(SocialImporter fragment);
}

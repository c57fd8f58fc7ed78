package com.dorvevo.everalbumapp.di;

import com.dorvevo.everalbumapp.albums.MemorableSelectionFragment;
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
     * Each method has its own name instead of overloading one inject method. The method called,
     * not the argument's static type, decides which fragment type's members are filled.
     */
    void injectMemorableSelectionFragment(MemorableSelectionFragment target);
    void injectAlbumCreateFragment(AlbumCreateFragment target);
    void injectAlbumsFragment(AlbumsFragment target);
    void injectExploreFragment(ExploreFragment target);
    void injectFeedScreen(FeedFragment target1);
    /**
     * Declared for the base type, so the compiler accepts any subclass instance here.
     */
    void injectBaseSelectableMemorableFragment(BaseSelectableMemorableFragment target);
    void injectPhotosVideosFavoritesFragment(PhotosVideosFavoritesFragment target);
    void injectPhotosFragment(PhotosFragment target);
    void injectVideosFragment(VideosFragment target);
    void injectIntroductionFragment(IntroductionFragment target);
    void injectLoginFragment(LoginFragment target);
    void injectUnableToAccessPhotosFragment(UnableToAccessPhotosFragment target);
    void injectDebugConsoleFragment(DebugConsoleFragment debugConsoleFragment);
    void injectDebugFreeSpaceFragment(DebugFreeSpaceFragment freeSpaceFragment);
    void injectDebugUploadSyncFragment(DebugUploadSyncFragment uploadSyncFragment);
    void injectDebugUserInfoFragment(DebugUserInfoFragment userInfoFragment);

    void injectEmailSignUpFragment(EmailSignUpFragment emailSignUpFragment);

    void injectDropboxFolderFragment(DropboxFolderFragment fragment);
}
